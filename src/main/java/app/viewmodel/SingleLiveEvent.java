package app.viewmodel;

import android.util.Log;

import c.q.k_2;
import c.q.q_2;
import c.q.r;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Use this class for events that should be handled only once (e.g. launch a purchase flow, or
 * display an error message). Only one observer is notified of each value.
 *
 * @param <T> The type of data held by this instance
 */
public class SingleLiveEvent<T> extends q_2<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(k_2 owner, final r<? super T> observer) {
        // All observers share one pending flag, so only the first wrapper to run after a set
        // delivers the value.
        if (e()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only once after it was set
        super.f(owner, t -> {
            // Clearing the flag makes each k call deliver at most once. A value set while no
            // observer is active stays pending until the next dispatch.
            if (pending.compareAndSet(true, false)) {
                observer.d(t);
            }
        });
    }

    @Override
    public void k(T t) {
        // The flag must be set before super.k, so the wrapper sees it during dispatch.
        pending.set(true);
        super.k(t);
    }
}
