/*
 * Holds the executor and repository shared by the billing tasks, which reach the repository
 * through their manager reference.
 */
package app.billing.tasks;

import app.billing.repository.BillingRepository;

import java.util.concurrent.Executor;

public class BillingManager {
    public static volatile BillingManager instance;
    public Executor executor;
    public BillingRepository repository;


    public BillingManager(Executor executor, BillingRepository repository) {
        this.executor = executor;
        this.repository = repository;
    }



}
