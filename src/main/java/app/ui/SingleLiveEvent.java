package app.ui;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each value set through setValue reaches at most one observer call.
 */
public class SingleLiveEvent<T> extends androidx.lifecycle.MutableLiveData<T> {
    private static final String TAG = "SingleLiveEvent";

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(androidx.lifecycle.LifecycleOwner owner, final androidx.lifecycle.Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // compareAndSet lets only the first wrapped observer to see a pending value forward it, so
        // a later observer cannot deliver it again.
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        // The flag must be set before super.setValue so the wrapped observer finds it pending.
        pending.set(true);
        super.setValue(t);
    }
}
