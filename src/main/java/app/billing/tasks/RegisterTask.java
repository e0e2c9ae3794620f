/*
 * Runnable that passes an instance id to the repository's registration, holding the
 * BillingManager.class lock shared with the other billing tasks only while issuing the call.
 */
package app.billing.tasks;

public class RegisterTask implements Runnable {
    public final BillingManager manager;
    public final String instanceId;

    public RegisterTask(BillingManager manager, String instanceId) {
        this.manager = manager;
        this.instanceId = instanceId;
    }

    @Override
    public void run() {
        synchronized (BillingManager.class) {
            manager.repository.registerInstanceId(instanceId);
        }
    }
}
