package app.workout.ui;

import android.util.Log;

/**
 * Logs CONNECT FAILURE with the error, tagged with the owner fragment's class name, and does
 * nothing else.
 */
public final class ConnectErrorHandler implements j.a.w.d_2 {
    public final ConnectionFragment owner;

    public ConnectErrorHandler(ConnectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void f(Object error) {
        final ConnectionFragment it = owner;
        int ignored = ConnectionFragment.ZERO;
        Log.i(it.getClass().getSimpleName(), "CONNECT FAILURE " + error);
    }
}
