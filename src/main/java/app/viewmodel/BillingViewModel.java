/*
 * Exposes billing state to the UI and turns a purchase request into a one-shot event. The
 * constructor casts the Application to Gold and takes the purchases and skuDetails LiveData from
 * its billing client lifecycle, and the subscriptions LiveData from its repository, so this
 * ViewModel reads the same objects those owners update. launchBillingFlow reads current snapshots
 * of the subscription list and the purchases to decide ownership. When the id is owned anywhere it
 * logs and stops; otherwise it finds the SkuDetails for the id and posts BillingFlowParams on
 * purchaseFlowEvent.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Log;

import app.billing.BillingUtils;
import app.workout.ExerciseEntity;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.weldedor.sheikogold.Gold;

import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A ViewModel exposing the user's purchases, SKU details and subscriptions, and relaying
 * purchase requests to the billing flow.
 */
public class BillingViewModel extends AndroidViewModel {

    /**
     * Purchases reported by the billing client lifecycle; launchBillingFlow treats an id found
     * here as owned on the device.
     */
    public MutableLiveData<List<Purchase>> purchases;
    /**
     * Subscriptions from the repository; an id found here counts as owned on the server.
     */
    public MediatorLiveData<List<ExerciseEntity>> subscriptionList;
    /** Emits the billing flow parameters for a requested purchase once. */
    public SingleLiveEvent<BillingFlowParams> purchaseFlowEvent =
            new SingleLiveEvent<>();
    public SingleLiveEvent<String> messageEvent =
            new SingleLiveEvent<>();

    /**
     * SkuDetails keyed by the same id passed as exerciseEntityId; a purchase can only start once
     * this map holds an entry for that id.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetails;

    /**
     * The application must be the Gold class, or each cast throws ClassCastException.
     */
    public BillingViewModel(Application application) {
        super(application);
        purchases = ((Gold) application).getBillingClientLifecycle()
                                    .purchases;
        skuDetails = ((Gold) application).getBillingClientLifecycle()
                                    .skuDetails;
        subscriptionList = ((Gold) application).getRepository().subscriptions;
    }

    /** Checks that the SKU is not owned yet, builds the billing flow parameters and
     *  relays them to the UI layer, which launches the purchase. */
    public final void launchBillingFlow(String exerciseEntityId, String sku) {
        // getValue returns the latest snapshot without observing, so it may be null if a source
        // has not emitted yet.
        boolean isSkuOnServer = BillingUtils.isSkuOnServer(subscriptionList.getValue(), exerciseEntityId);
        boolean isSkuOnDevice = BillingUtils.isSkuOnDevice(purchases.getValue(), exerciseEntityId);
        Log.d("Billing", exerciseEntityId + " - " +
                "isSkuOnServer: " + isSkuOnServer + ", " +
                "isSkuOnDevice: " + isSkuOnDevice
        );
        // The four branches cover every pairing of the two flags, and only the last one, owned
        // neither on the server nor on the device, posts an event. For example, an id owned on the
        // device but not on the server lands in the second branch, which only logs an error.
        if (isSkuOnDevice && isSkuOnServer) {
            Log.e("Billing",
                    "You cannot buy a SKU that is already owned: " + exerciseEntityId +
                            "This is an error in the application trying to use Google Play Billing."
            );
        } else if (isSkuOnDevice && !isSkuOnServer) {
            Log.e("Billing",
                    "The Google Play Billing Library APIs indicate that" +
                            "this SKU is already owned, but the purchase token is not registered" +
                            " with the server. There might be an issue registering the purchase" +
                            " token."
            );
        } else if (!isSkuOnDevice && isSkuOnServer) {
            Log.w("Billing",
                    "WHOA! The server says that the user already owns this item: $sku. This" +
                            " could be from another Google account. You should warn the user that" +
                            " they are trying to buy something from Google Play that they might" +
                            " already have access to from another purchase, possibly from a" +
                            " different Google account on another device.\n" +
                            "You can choose to block this purchase.\n" +
                            "If you are able to cancel the existing subscription on the server," +
                            " you should allow the user to subscribe with Google Play, and then" +
                            " cancel the subscription after this new subscription is complete." +
                            " This will allow the user to seamlessly transition their payment" +
                            " method from an existing payment method to this Google Play account."
            );
        } else {
            // Now we know this SKU isn't on the server, nor on the device, so it's safe to buy.
            List<ExerciseEntity> subscribeExs = subscriptionList.getValue();
            List<Purchase> purchase = purchases.getValue();
            // oldSkus is never set, so only the last branch can be taken.
            String oldSkus = null;
            // These checks only choose a log message; the parameters built below are the same
            // whichever branch runs.
            if (exerciseEntityId.equals(oldSkus)) {
                Log.i("Billing", "Re-subscribe.");
            } else if ("com.weldedor.quarterly".equals(exerciseEntityId) &&
                    "com.weldedor.onemonthsub".equals(oldSkus)) {
                Log.i("Billing", "Upgrade!");
            } else if ("com.weldedor.yearly".equals(exerciseEntityId) &&
                    ("com.weldedor.onemonthsub".equals(oldSkus) ||
                            "com.weldedor.quarterly".equals(oldSkus))) {
                Log.i("Billing", "Upgrade!");
            } else if ("com.weldedor.onemonthsub".equals(exerciseEntityId) &&
                    ("com.weldedor.yearly".equals(oldSkus) ||
                            "com.weldedor.quarterly".equals(oldSkus))) {
                Log.i("Billing", "Downgrade...");
            } else {
                Log.i("Billing", "Regular purchase.");
            }
            SkuDetails skuDetailsResult;
            // A map that has not loaded yet is treated like a missing key, so both cases reach the
            // error and return below.
            if (skuDetails.getValue() != null) {
                skuDetailsResult = skuDetails.getValue().get(exerciseEntityId);
            } else {
                skuDetailsResult = null;
            }
            if (skuDetailsResult == null) {
                Log.e("Billing",
                        "Could not find SkuDetails to make purchase." );
                // Returning posts nothing, so no observer is told to start a purchase.
                return;
            }
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsResult).build();

            // postValue lets this run off the main thread. LiveData later applies the value
            // through the overridden setValue on the main thread, which marks it pending, so at
            // most one observer receives these params.
            purchaseFlowEvent.postValue(params);
        }
    }

}
