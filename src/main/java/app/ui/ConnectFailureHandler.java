/*
 * Serves as an RxJava error callback; the raw Consumer takes Object and casts it to Throwable.
 */
package app.ui;

import android.util.Log;

/**
 * Error consumer of the device connection: logs the failure under the fragment's class name. It
 * does not rethrow.
 */
public final class ConnectFailureHandler implements io.reactivex.functions.Consumer {
    public final VelocityManageFragment owner;

    public ConnectFailureHandler(VelocityManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // The stream has already ended with this error when it arrives. A non-Throwable argument
        // would fail the cast with ClassCastException.
        Log.i(owner.getClass().getSimpleName(), "CONNECTION FAILURE " + error);
    }
}
