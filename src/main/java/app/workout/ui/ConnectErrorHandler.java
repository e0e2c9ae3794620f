/*
 * Logs an RxJava connection error under the owning ConnectionFragment's class name, with the
 * error's string form in a "CONNECT FAILURE" message, and does nothing else.
 */
package app.workout.ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ConnectErrorHandler implements Consumer {
    public final ConnectionFragment owner;

    public ConnectErrorHandler(ConnectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object error) {
        final ConnectionFragment it = owner;
        int ignored = ConnectionFragment.ZERO;
        Log.i(it.getClass().getSimpleName(), "CONNECT FAILURE " + error);
    }
}
