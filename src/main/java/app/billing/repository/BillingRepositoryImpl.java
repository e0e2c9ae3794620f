package app.billing.repository;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import c.q.q_2;

import com.android.billingclient.api.Purchase;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import g.g.a.c.k.g_2;
import g.g.a.c.k.h_2;
import g.g.b.m.f_2;
import g.g.b.m.i_2;
import g.g.b.m.j_2;
import g.g.b.m.m_2;
import g.g.b.m.o_2;
import app.workout.ExerciseEntity;
import app.workout.PurchaseResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingRepositoryImpl implements BillingRepository {
    public static volatile BillingRepository instance;

    public q_2<Boolean> loadingState = new q_2<>();
    public q_2<List<ExerciseEntity>> subscriptions = new q_2<>();
    public q_2<PurchaseResult> skuResult = new q_2<>();
    public q_2<PurchaseResult> purchaseResult = new q_2<>();
    public i_2 functions;
    public AtomicInteger pendingRequests;

    public BillingRepositoryImpl() {
        h_2<Void> providerInstalled = i_2.a;
        // Functions instance for the "us-central1" region, created once per component
        g.g.b.c_2 app = g.g.b.c_2.c();
        g.e.a.a.d_2.l(app, "You must call FirebaseApp.initializeApp first.");
        app.a();
        j_2 component = app.g_3.a(j_2.class);
        g.e.a.a.d_2.l(component, "Functions component does not exist.");
        i_2 regionFunctions;
        synchronized (component) {
            regionFunctions = component.a.get("us-central1");
            if (regionFunctions == null) {
                regionFunctions = new i_2(component.b, component.d, "us-central1", component.c);
                component.a.put("us-central1", regionFunctions);
            }
        }
        functions = regionFunctions;
        pendingRequests = new AtomicInteger();
    }


    @Override
    public LiveData<PurchaseResult> getPurchaseResult() {
        return purchaseResult;
    }

    @Override
    public void registerPurchase(Purchase purchase) {

        startRequest();
        int months = 1;

        if(purchase.b().contains("com.weldedor.onemonthsub")) {
            months = 1;
        } else if(purchase.b().contains("com.weldedor.quarterly")) {
            months = 6;
        } else if(purchase.b().contains("com.weldedor.yearly")) {
            months = 12;
        }else if(purchase.b().contains("com.weldedor.lifetime")) {
            months = 60;
        }

        Date purchaseTime = new Date(purchase.c.optLong("purchaseTime"));
        Calendar c = Calendar.getInstance();
        c.setTime(purchaseTime);
        c.add(Calendar.MONTH, months);
        Date validUntil = c.getTime();
        long ts = validUntil.getTime();

        Log.d("Registering: ", purchase.b().toString());

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Purchases");
        query.whereEqualTo("orderId", purchase.c.optString("orderId"));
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

        query.whereEqualTo("email", ParseUser.getCurrentUser().getEmail());
        query.findInBackground((productList, e) -> {
            finishRequest(BillingRepositoryImpl.this);
            if(productList != null && e == null) {
                ArrayList<ExerciseEntity> purchases = new ArrayList<>();
                for(ParseObject productObj: productList) {
                    Date validUntil = (Date) productObj.get("validUntil");
                    ExerciseEntity purchase = new ExerciseEntity();
                    purchase.productId = productObj.get("productId").toString();
                    purchase.purchaseToken = productObj.get("purchaseToken").toString();
                    purchase.autoRenewing = ((Boolean) productObj.get("autoRenewing")).booleanValue();
                    purchase.willRenew = ((Boolean) productObj.get("autoRenewing")).booleanValue();
                    purchase.activeUntil = validUntil.getTime();
                    purchase.freeTrial = false;
                    purchase.gracePeriod = false;
                    purchase.accountHold = false;
                    purchases.add(purchase);
                }

                subscriptions.i(purchases);
            } else {
                Log.e("Update Subs Error:", String.valueOf(e));
            }
        });
    }

    @Override
    public void registerInstanceId(String instanceId) {
        startRequest();
        Log.d("ServerImpl", "Calling: instanceId_register");
        m_2 options = new m_2();
        i_2.a.a.m(new g.g.b.m.e_2(functions))
                .m(new f_2(functions, "instanceId_register", null, options))
                .c(new g.g.a.c.k.c_2<o_2>() {
                            @Override
                            public void a(g_2<o_2> task) {
                                finishRequest(BillingRepositoryImpl.this);
                                if (task.t()) {
                                    Log.d("ServerImpl", "Instance ID registration successful");
                                } else {
                                    Log.e("ServerImpl", "Unknown error during Instance ID registration");
                                }
                            }
                        });
    }

    private void startRequest() {
        int nowPending = pendingRequests.incrementAndGet();
        Log.d("ServerImpl", "Pending Server Requests: " + nowPending);
        if (nowPending <= 0) {
            Log.wtf("ServerImpl", "Unexpectedly low request count after new request: " + nowPending);
        } else {
            loadingState.i(true);
        }
    }

    public static void finishRequest(BillingRepositoryImpl impl) {
        int nowPending = impl.pendingRequests.decrementAndGet();
        Log.d("ServerImpl", "Pending Server Requests: " + nowPending);
        if (nowPending < 0) {
            Log.wtf("ServerImpl", "Unexpectedly negative request count: " + nowPending);
        } else if (nowPending == 0) {
            impl.loadingState.i(false);
        }
    }

    @Override
    public LiveData<PurchaseResult> getSkuResult() {
        return skuResult;
    }

    public static List mergeSubscription(BillingRepositoryImpl impl, List<ExerciseEntity> subscriptions, ExerciseEntity purchase) {
        ArrayList<ExerciseEntity> output = new ArrayList<>();

        if(subscriptions != null && !subscriptions.isEmpty()) {
            boolean found = false;
            for(ExerciseEntity sub: subscriptions) {
                if(TextUtils.equals(sub.productId, purchase.productId)) {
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
            finishRequest(repository);
            if (object != null && e == null) {
                object.put("validUntil", validUntil);
                object.put("purchaseState", purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2);
                object.put("autoRenewing", purchase.d());
                object.put("acknowledged", purchase.c());
                object.saveInBackground(new UpdateSaveCallback(this));
            } else {
                ParseObject newObject = new ParseObject("Purchases");
                newObject.put("email", ParseUser.getCurrentUser().getEmail());
                newObject.put("orderId", purchase.c.optString("orderId"));
                newObject.put("packageName", purchase.c.optString("packageName"));
                newObject.put("productId", purchase.b().get(0));
                newObject.put("purchaseTime", purchaseTime);
                newObject.put("validUntil", validUntil);
                newObject.put("purchaseState", purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2);
                newObject.put("purchaseToken", purchase.a());
                newObject.put("autoRenewing", purchase.d());
                newObject.put("acknowledged", purchase.c());
                newObject.saveInBackground(new CreateSaveCallback(this));
            }
        }
    }

}
