/*
 * Receives each new Firebase messaging token and, if it is non-null, queues a RegisterTask for it
 * on the billing manager's executor, so registration runs off the callback thread.
 */
package com.weldedor.sheikogold;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.billing.tasks.BillingManager;
import app.billing.tasks.RegisterTask;

import java.util.concurrent.Executor;

public class InstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        Log.d("NEW_TOKEN",s);
        if (s != null){
            BillingManager billingManager = ((Gold) getApplication()).getRepository().billingSource;
            Executor executor = billingManager.executor;
            RegisterTask task = new RegisterTask(billingManager, s);
            executor.execute(task);
        }
    }
}
