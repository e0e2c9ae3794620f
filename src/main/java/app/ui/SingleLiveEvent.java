package app.ui;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each value set through k reaches at most one observer call.
 */
public class SingleLiveEvent<T> extends c.q.q_2<T> {
    private static final String TAG = "SingleLiveEvent";

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(c.q.k_2 owner, final c.q.r<? super T> observer) {

        if (e()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // compareAndSet lets only the first wrapped observer to see a pending value forward it, so
        // a later observer cannot deliver it again.
        super.f(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.d(t);
            }
        });
    }

    @Override
    public void k(T t) {
        // The flag must be set before super.k so the wrapped observer finds it pending.
        pending.set(true);
        super.k(t);
    }
}
