/*
 * Runs after a new Purchases row is saved and counts that request down. On success it turns the
 * purchase into an ExerciseEntity and adds it to the repository's subscriptions, or replaces the
 * entry with the same SKU.
 */
package app.billing.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.workout.ExerciseEntity;

import java.util.ArrayList;
import java.util.List;

public class CreateSaveCallback implements SaveCallback {
    public final BillingRepositoryImpl.PurchaseQueryCallback callback;

    public CreateSaveCallback(BillingRepositoryImpl.PurchaseQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(ParseException e) {
        BillingRepositoryImpl.finishRequest(callback.repository);
        if (e == null) {
            ExerciseEntity purchase = new ExerciseEntity();
            purchase.sku = callback.purchase.getSkus().get(0);
            purchase.purchaseToken = callback.purchase.getPurchaseToken();
            purchase.willRenew = callback.purchase.isAutoRenewing();
            purchase.willRenew = callback.purchase.isAutoRenewing();
            purchase.activeUntil = callback.validUntilMillis;
            purchase.freeTrial = false;
            purchase.gracePeriod = false;
            purchase.accountHold = false;

            // getValue returns the last value delivered on the main thread, so a list still
            // pending from another postValue is not merged in.
            List<ExerciseEntity> list = callback.repository.subscriptions.getValue();

            // The else branch yields the same single-entry list that mergeSubscription returns for
            // null or empty input.
            if(list != null && list.size() > 0) {
                List merged = BillingRepositoryImpl.mergeSubscription(callback.repository, list, purchase);
                callback.repository.subscriptions.postValue(merged);
            } else {
                ArrayList<ExerciseEntity> candidates = new ArrayList<>();
                candidates.add(purchase);
                callback.repository.subscriptions.postValue(candidates);
            }
        } else {
            // On failure subscriptions stays unchanged.
            Log.e("Register Subs Error:", String.valueOf(e));
        }
    }
}
