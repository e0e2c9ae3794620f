/*
 * Keeps the user's purchase rows in the Parse "Purchases" class and mirrors them into LiveData.
 * registerPurchase works out an expiry date, looks up the row by order id and hands off to
 * PurchaseQueryCallback. That callback updates or creates the row, then UpdateSaveCallback or
 * CreateSaveCallback merges the result into subscriptions through mergeSubscription.
 * refreshSubscriptions replaces the whole list from a query by the current user's email. Server
 * calls go through startRequest and finishRequest, which share pendingRequests to drive
 * loadingState.
 */
package app.billing.repository;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import app.workout.ExerciseEntity;
import app.workout.PurchaseResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingRepositoryImpl implements BillingRepository {
    public static volatile BillingRepository instance;

    /**
     * Posted true while counted requests are pending and false when the count returns to exactly
     * zero; it is written only through postValue, so background callbacks can update it.
     */
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Last known list of purchases; refreshSubscriptions replaces it wholesale, while the save
     * callbacks merge one entry into it by SKU.
     */
    public MutableLiveData<List<ExerciseEntity>> subscriptions = new MutableLiveData<>();
    public MutableLiveData<PurchaseResult> skuResult = new MutableLiveData<>();
    public MutableLiveData<PurchaseResult> purchaseResult = new MutableLiveData<>();
    public FirebaseFunctions functions;
    /**
     * Number of server requests started but not yet finished, shared by startRequest and
     * finishRequest.
     */
    public AtomicInteger pendingRequests;

    public BillingRepositoryImpl() {
        // Functions instance for the "us-central1" region, created once per component
        functions = FirebaseFunctions.getInstance();
        pendingRequests = new AtomicInteger();
    }


    @Override
    public LiveData<PurchaseResult> getPurchaseResult() {
        return purchaseResult;
    }

    @Override
    public void registerPurchase(Purchase purchase) {

        // Counted before the lookup; PurchaseQueryCallback.done calls finishRequest for it.
        startRequest();
        // Default term of one month, kept when none of the SKUs below matches.
        int months = 1;

        // The first match in this order wins: 1 month for the one-month SKU, 6 for quarterly, 12
        // for yearly, 60 for lifetime.
        if(purchase.getSkus().contains("com.weldedor.onemonthsub")) {
            months = 1;
        } else if(purchase.getSkus().contains("com.weldedor.quarterly")) {
            months = 6;
        } else if(purchase.getSkus().contains("com.weldedor.yearly")) {
            months = 12;
        }else if(purchase.getSkus().contains("com.weldedor.lifetime")) {
            months = 60;
        }

        Date purchaseTime = new Date(purchase.getPurchaseTime());
        Calendar c = Calendar.getInstance();
        c.setTime(purchaseTime);
        // Calendar.add clamps to the month's last day, so a purchase on 31 January plus 1 month
        // ends on 28 or 29 February at the same time of day.
        c.add(Calendar.MONTH, months);
        Date validUntil = c.getTime();
        long ts = validUntil.getTime();

        Log.d("Registering: ", purchase.getSkus().toString());

        // The order id is the key: a found row is updated in place, anything else leads to a new
        // row in PurchaseQueryCallback.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Purchases");
        query.whereEqualTo("orderId", purchase.getOrderId());
        query.getFirstInBackground(new PurchaseQueryCallback(this, purchase, purchaseTime, validUntil, ts));
    }

    @Override
    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @Override
    public LiveData<List<ExerciseEntity>> getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void refreshSubscriptions() {

        startRequest();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Purchases");

        // Requires a logged-in Parse user, since getCurrentUser is dereferenced directly.
        query.whereEqualTo("email", ParseUser.getCurrentUser().getEmail());
        query.findInBackground((productList, e) -> {
            // Counted down first, so the loading flag clears even when the query fails.
            finishRequest(BillingRepositoryImpl.this);
            if(productList != null && e == null) {
                ArrayList<ExerciseEntity> purchases = new ArrayList<>();
                for(ParseObject productObj: productList) {
                    // Each row needs validUntil, productId, purchaseToken and autoRenewing set; a
                    // missing one throws a NullPointerException on the callback thread.
                    Date validUntil = (Date) productObj.get("validUntil");
                    ExerciseEntity purchase = new ExerciseEntity();
                    purchase.sku = productObj.get("productId").toString();
                    purchase.purchaseToken = productObj.get("purchaseToken").toString();
                    purchase.willRenew = ((Boolean) productObj.get("autoRenewing")).booleanValue();
                    purchase.willRenew = ((Boolean) productObj.get("autoRenewing")).booleanValue();
                    purchase.activeUntil = validUntil.getTime();
                    // Trial, grace and hold flags are not stored in the row, so they are always
                    // false here.
                    purchase.freeTrial = false;
                    purchase.gracePeriod = false;
                    purchase.accountHold = false;
                    purchases.add(purchase);
                }

                // Replaces the whole list; a non-null empty result posts an empty list rather than
                // keeping old entries.
                subscriptions.postValue(purchases);
            } else {
                // On error the previous subscriptions value is left as it is.
                Log.e("Update Subs Error:", String.valueOf(e));
            }
        });
    }

    @Override
    public void registerInstanceId(String instanceId) {
        startRequest();
        Log.d("ServerImpl", "Calling: instanceId_register");
        // The callable is invoked with no data; its outcome is only logged, and the loading flag
        // is the only LiveData it changes.
        functions.getHttpsCallable("instanceId_register").call()
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                            @Override
                            public void onComplete(Task<HttpsCallableResult> task) {
                                finishRequest(BillingRepositoryImpl.this);
                                if (task.isSuccessful()) {
                                    Log.d("ServerImpl", "Instance ID registration successful");
                                } else {
                                    Log.e("ServerImpl", "Unknown error during Instance ID registration");
                                }
                            }
                        });
    }

    private void startRequest() {
        // Example: with one request pending, a new one makes the count 2 and posts true again.
        int nowPending = pendingRequests.incrementAndGet();
        Log.d("ServerImpl", "Pending Server Requests: " + nowPending);
        // A count at or below zero after incrementing means more finishes than starts; it is
        // logged and the flag is left unchanged.
        if (nowPending <= 0) {
            Log.wtf("ServerImpl", "Unexpectedly low request count after new request: " + nowPending);
        } else {
            loadingState.postValue(true);
        }
    }

    /**
     * Static so the nested and top-level callbacks can count down a given repository. With two
     * pending, the first finish leaves 1 and loading stays true; the second reaches 0 and posts
     * false. A negative count only logs.
     */
    public static void finishRequest(BillingRepositoryImpl impl) {
        int nowPending = impl.pendingRequests.decrementAndGet();
        Log.d("ServerImpl", "Pending Server Requests: " + nowPending);
        if (nowPending < 0) {
            Log.wtf("ServerImpl", "Unexpectedly negative request count: " + nowPending);
        } else if (nowPending == 0) {
            impl.loadingState.postValue(false);
        }
    }

    @Override
    public LiveData<PurchaseResult> getSkuResult() {
        return skuResult;
    }

    /**
     * Builds a new list and leaves the input untouched. Every entry whose SKU equals the
     * purchase's is replaced in place, and TextUtils.equals treats two null SKUs as equal. Other
     * entries keep their order, and the purchase is appended only if nothing matched. Example: [A,
     * B] with B' gives [A, B'], with C gives [A, B, C], and null or empty gives [C].
     */
    public static List mergeSubscription(BillingRepositoryImpl impl, List<ExerciseEntity> subscriptions, ExerciseEntity purchase) {
        ArrayList<ExerciseEntity> output = new ArrayList<>();

        if(subscriptions != null && !subscriptions.isEmpty()) {
            boolean found = false;
            for(ExerciseEntity sub: subscriptions) {
                if(TextUtils.equals(sub.sku, purchase.sku)) {
                    output.add(purchase);
                    found = true;
                } else {
                    output.add(sub);
                }
            }
            if(!found) {
                output.add(purchase);
            }
        } else {
            output.add(purchase);
        }

        return output;
    }

    /**
     * Updates the stored purchase with the same order id, or stores a new one.
     */
    public static class PurchaseQueryCallback implements GetCallback<ParseObject> {
        public final BillingRepositoryImpl repository;
        public final Purchase purchase;
        public final Date purchaseTime;
        public final Date validUntil;
        /**
         * Expiry in epoch milliseconds, copied by the save callbacks into
         * ExerciseEntity.activeUntil.
         */
        public final long validUntilMillis;

        public PurchaseQueryCallback(BillingRepositoryImpl repository, Purchase purchase, Date purchaseTime,
                                     Date validUntil, long validUntilMillis) {
            this.repository = repository;
            this.purchase = purchase;
            this.purchaseTime = purchaseTime;
            this.validUntil = validUntil;
            this.validUntilMillis = validUntilMillis;
        }

        @Override
        public void done(ParseObject object, ParseException e) {
            // Finishes the lookup request counted in registerPurchase before deciding what to
            // save.
            finishRequest(repository);
            // Only a found row with no error is updated; any error, including no match, takes the
            // create branch.
            if (object != null && e == null) {
                // Only expiry and state fields are refreshed; email, productId, purchaseToken and
                // purchaseTime stay as first stored.
                object.put("validUntil", validUntil);
                object.put("purchaseState", purchase.getPurchaseState());
                object.put("autoRenewing", purchase.isAutoRenewing());
                object.put("acknowledged", purchase.isAcknowledged());
                object.saveInBackground(new UpdateSaveCallback(this));
            } else {
                ParseObject newObject = new ParseObject("Purchases");
                // Needs a logged-in Parse user, as in refreshSubscriptions.
                newObject.put("email", ParseUser.getCurrentUser().getEmail());
                newObject.put("orderId", purchase.getOrderId());
                newObject.put("packageName", purchase.getPackageName());
                // Stores only the first SKU; the purchase must have at least one SKU or get(0)
                // throws.
                newObject.put("productId", purchase.getSkus().get(0));
                newObject.put("purchaseTime", purchaseTime);
                newObject.put("validUntil", validUntil);
                newObject.put("purchaseState", purchase.getPurchaseState());
                newObject.put("purchaseToken", purchase.getPurchaseToken());
                newObject.put("autoRenewing", purchase.isAutoRenewing());
                newObject.put("acknowledged", purchase.isAcknowledged());
                newObject.saveInBackground(new CreateSaveCallback(this));
            }
        }
    }

}
