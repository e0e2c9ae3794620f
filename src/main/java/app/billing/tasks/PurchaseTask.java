/*
 * Runnable that registers one purchase with the manager's repository.
 */
package app.billing.tasks;

import com.android.billingclient.api.Purchase;

public class PurchaseTask implements Runnable {
    public final BillingManager manager;
    public final Purchase purchase;

    public PurchaseTask(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        // The class lock only serializes issuing the request; the repository's background
        // callbacks run after it is released.
        synchronized (BillingManager.class) {
            manager.repository.registerPurchase(purchase);
        }
    }
}
