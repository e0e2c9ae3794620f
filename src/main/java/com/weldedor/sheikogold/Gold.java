/*
 * Sets up process-wide services once, in onCreate, in this order: Parse from string resources, the
 * global RxJava error handler, the executors, the Room database and the BLE client. Other code
 * reaches them through the public fields or through static lookups that cast the application
 * context to this class. The billing lifecycle and the repository are built lazily under the
 * instance lock. The repository reads the executors and the database, so it must not be requested
 * before onCreate has run.
 */
package com.weldedor.sheikogold;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.parse.Parse;
import com.polidea.rxandroidble2.RxBleClient;
import com.weldedor.sheikogold.billing.BillingClientLifecycle;
import com.weldedor.sheikogold.db.AppDatabase;

import app.billing.repository.BillingRepositoryImpl;
import app.billing.tasks.BillingManager;
import app.training.core.data.ExerciseExecutors;
import app.ui.AppExecutors;
import app.ui.UndeliverableErrorHandler;
import app.ui.WorkoutRepository;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's Application: connects Parse to the server named in res/values/parse.xml, installs the
 * RxJava error handler, and holds the one Room database, BLE client, billing client and
 * repository the screens share.
 */
public class Gold extends Application {
    /** The Room database; MainActivity and the onboarding screens read it from here. */
    public AppDatabase database;
    /** The one RxAndroidBle client for the heart-rate strap and the velocity sensor. */
    public RxBleClient bleClient;
    /** serialExecutor for the local database, poolExecutor for the billing server calls. */
    public AppExecutors executors;

    private BillingClientLifecycle billingClientLifecycle;
    private WorkoutRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        // Installed before any Rx work starts, so errors that reach RxJava's global handler go to
        // UndeliverableErrorHandler instead of the default, which passes them to the thread's
        // uncaught exception handler.
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler.INSTANCE);
        executors = new AppExecutors();
        // The screens read the exercise library on the main thread (onboarding's TotalCorrection,
        // the EXERCISES tab, the session's touch listeners), so Room must allow it.
        database = Room.databaseBuilder(this, AppDatabase.class, "sheikogold.db")
                .allowMainThreadQueries().build();
        bleClient = RxBleClient.create(this);
    }

    /** The client the scanners use; the Context may be any of the app's. */
    public static RxBleClient getBleClient(Context context) {
        // Works from any Context because it goes through getApplicationContext; it returns null if
        // called before onCreate has set bleClient.
        return ((Gold) context.getApplicationContext()).bleClient;
    }

    /** The same client, for callers that look a device up by its MAC address. */
    public static RxBleClient getAppGraph(Context context) {
        return getBleClient(context);
    }

    public synchronized BillingClientLifecycle getBillingClientLifecycle() {
        // synchronized makes concurrent first calls share one instance instead of each building
        // its own.
        if (billingClientLifecycle == null) {
            billingClientLifecycle = new BillingClientLifecycle(this);
        }
        return billingClientLifecycle;
    }

    /**
     * The one repository; built on first use from the database, the billing server and Play, and
     * also kept in WorkoutRepository.instance.
     */
    public synchronized WorkoutRepository getRepository() {
        if (repository == null) {
            ExerciseExecutors local = new ExerciseExecutors(executors.serialExecutor, database);
            BillingManager billing = new BillingManager(executors.poolExecutor, new BillingRepositoryImpl());
            // getBillingClientLifecycle takes the same lock this method already holds, which is
            // allowed because Java monitors are reentrant.
            repository = new WorkoutRepository(database, local, billing, getBillingClientLifecycle());
            WorkoutRepository.instance = repository;
        }
        return repository;
    }
}
