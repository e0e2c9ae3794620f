/*
 * Runs after an existing Purchases row is saved with new expiry and state, and counts that request
 * down. On success it replaces the subscription entry with the same SKU, or appends one if none
 * exists.
 */
package app.billing.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.workout.ExerciseEntity;

import java.util.List;

public class UpdateSaveCallback implements SaveCallback {
    public final BillingRepositoryImpl.PurchaseQueryCallback callback;

    public UpdateSaveCallback(BillingRepositoryImpl.PurchaseQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(ParseException e) {
        BillingRepositoryImpl.finishRequest(callback.repository);
        if (e == null) {
            List<ExerciseEntity> list = callback.repository.subscriptions.getValue();
            ExerciseEntity purchase = new ExerciseEntity();
            purchase.sku = callback.purchase.getSkus().get(0);
            purchase.purchaseToken = callback.purchase.getPurchaseToken();
            purchase.willRenew = callback.purchase.isAutoRenewing();
            purchase.willRenew = callback.purchase.isAutoRenewing();
            // activeUntil takes the expiry computed in registerPurchase, not a value read back
            // from the server.
            purchase.activeUntil = callback.validUntilMillis;
            purchase.freeTrial = false;
            purchase.gracePeriod = false;
            purchase.accountHold = false;
            // mergeSubscription handles a null current list itself, returning a list with just
            // this purchase.
            List merged = BillingRepositoryImpl.mergeSubscription(callback.repository, list, purchase);
            callback.repository.subscriptions.postValue(merged);

        } else {
            Log.e("Register Subs Error:", String.valueOf(e));
        }

    }
}
