/*
 * Holds two executors for background work: serialExecutor runs tasks one at a time on a single
 * thread, and poolExecutor runs up to three at once.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    public Executor serialExecutor;
    public Executor poolExecutor;

    public AppExecutors() {
        // These are created and immediately discarded
        Executors.newSingleThreadExecutor();
        Executors.newFixedThreadPool(3);
        new Handler(Looper.getMainLooper());
        serialExecutor = Executors.newSingleThreadExecutor();
        poolExecutor = Executors.newFixedThreadPool(3);
    }
}
