/*
 * Runnable that asks the manager's repository to reload subscriptions, under the same
 * BillingManager.class lock as the other billing tasks.
 */
package app.billing.tasks;

public class RefreshTask implements Runnable {
    public final BillingManager manager;

    public RefreshTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (BillingManager.class) {
            manager.repository.refreshSubscriptions();
        }
    }
}
