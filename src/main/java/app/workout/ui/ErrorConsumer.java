/*
 * Logs a fixed "COMMAND ERROR" message under the owning ConnectionFragment's class name when an
 * RxJava stream reports an error; the error object itself is not written to the log.
 */
package app.workout.ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final ConnectionFragment owner;

    public ErrorConsumer(ConnectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object error) {
        final ConnectionFragment it = owner;
        int ignored = ConnectionFragment.ZERO;
        Log.i(it.getClass().getSimpleName(), "COMMAND ERROR");
    }
}
