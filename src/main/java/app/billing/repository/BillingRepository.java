/*
 * Contract for the billing repository. Callers observe loading, subscription and result state as
 * LiveData. They trigger server work through the void methods, whose outcomes arrive later through
 * those streams.
 */
package app.billing.repository;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.Purchase;

import app.workout.ExerciseEntity;
import app.workout.PurchaseResult;

import java.util.List;

public interface BillingRepository {

    LiveData<PurchaseResult> getSkuResult();

    void registerPurchase(Purchase purchase);

    LiveData<Boolean> getLoadingState();

    LiveData<List<ExerciseEntity>> getSubscriptions();

    void refreshSubscriptions();

    void registerInstanceId(String instanceId);

    LiveData<PurchaseResult> getPurchaseResult();
}
