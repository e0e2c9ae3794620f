package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Use this class for events that should be handled only once (e.g. launch a purchase flow, or
 * display an error message). Only one observer is notified of each value.
 *
 * @param <T> The type of data held by this instance
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // All observers share one pending flag, so only the first wrapper to run after a set
        // delivers the value.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only once after it was set
        super.observe(owner, t -> {
            // Clearing the flag makes each setValue call deliver at most once. A value set while no
            // observer is active stays pending until the next dispatch.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        // The flag must be set before super.setValue, so the wrapper sees it during dispatch.
        pending.set(true);
        super.setValue(t);
    }
}
