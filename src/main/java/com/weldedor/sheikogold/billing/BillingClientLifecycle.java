/*
 * Wraps one Play Billing client that an observed lifecycle drives: ON_CREATE builds and connects
 * it, and ON_DESTROY closes a ready connection. Once setup reports OK, it asks for product details
 * for the subscription SKUs and the one-time SKUs, and for the user's existing purchases of both
 * types. Answers arrive on billing threads and are posted to LiveData, so observers receive them
 * on the main thread. Purchases from queries and from finished purchase flows go to the same
 * LiveData.
 */
package com.weldedor.sheikogold.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one Play Billing client, tied to MainActivity's lifecycle: connects on create, asks
 * Play for the plans and the user's purchases, and hands them on as LiveData.
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {
    private static final String TAG = "BillingLifecycle";
    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList(
            "com.weldedor.onemonthsub", "com.weldedor.quarterly", "com.weldedor.yearly");
    private static final List<String> INAPP_SKUS = Collections.singletonList("com.weldedor.lifetime");

    /** The purchases Play reports, from a query or a finished purchase flow. */
    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /** The same purchases, as the repository follows them. */
    public final MutableLiveData<List<Purchase>> purchaseEvents = purchases;
    /** The plans Play offers, by SKU. */
    public final MutableLiveData<Map<String, SkuDetails>> skuDetails = new MutableLiveData<>();

    private final Application app;
    private BillingClient billingClient;

    public BillingClientLifecycle(Application app) {
        this.app = app;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // A new client is built on every ON_CREATE, with this class as its purchases listener. The
        // library requires enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Log.d(TAG, "onBillingSetupFinished: " + result.getResponseCode() + " " + result.getDebugMessage());
        // Any non-OK result leaves skuDetails and purchases unset. Nothing here retries, and
        // onBillingServiceDisconnected only logs, so a lost connection is not reopened until the
        // next ON_CREATE.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            querySkuDetails(BillingClient.SkuType.SUBS, SUBSCRIPTION_SKUS);
            querySkuDetails(BillingClient.SkuType.INAPP, INAPP_SKUS);
            querySubscriptionPurchases();
            queryInAppPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails(String type, List<String> skus) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build(),
                (result, list) -> {
                    // A null list leaves the map as it is. Otherwise the current map is copied and
                    // this answer's SKUs are added to the copy, so entries already set from the
                    // other SKU type are kept, and a SKU seen again is overwritten with the newer
                    // details.
                    if (list == null) return;
                    Map<String, SkuDetails> details = skuDetails.getValue() == null
                            ? new HashMap<>() : new HashMap<>(skuDetails.getValue());
                    for (SkuDetails d : list) details.put(d.getSku(), d);
                    skuDetails.postValue(details);
                });
    }

    public void querySubscriptionPurchases() {
        queryPurchases(BillingClient.SkuType.SUBS);
    }

    public void queryInAppPurchases() {
        queryPurchases(BillingClient.SkuType.INAPP);
    }

    private void queryPurchases(String type) {
        // A query made before the connection is ready is skipped with only a log entry;
        // onBillingSetupFinished runs both queries once setup succeeds.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            return;
        }
        billingClient.queryPurchasesAsync(type, (result, list) -> {
            // Only an OK result is posted; on any other code the earlier value stays.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) purchases.postValue(list);
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        Log.d(TAG, "onPurchasesUpdated: " + result.getResponseCode() + " " + result.getDebugMessage());
        // Cancellations, errors, and an OK with a null list are logged but leave purchases
        // unchanged.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            purchases.postValue(list);
        }
    }

    /** Opens Play's purchase sheet; the result says why it could not, as here without Play. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return billingClient.launchBillingFlow(activity, params);
    }

    /**
     * The result is only logged; callers get no signal of whether the acknowledgement succeeded.
     */
    public void acknowledgePurchase(String purchaseToken) {
        billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                result -> Log.d(TAG, "acknowledgePurchase: " + result.getResponseCode() + " " + result.getDebugMessage()));
    }
}
