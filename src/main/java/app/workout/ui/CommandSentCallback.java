/*
 * RxJava consumer that logs COMMAND SENT at info level for each emission, tagged with the
 * fragment's class name; a value that is not a byte array throws ClassCastException.
 */
package app.workout.ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class CommandSentCallback implements Consumer {
    public final ConnectionFragment screen;

    public CommandSentCallback(ConnectionFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object o) {
        ConnectionFragment this_ = this.screen;
        //noinspection unused
        byte[] bytes = (byte[]) o;
        Log.i(this_.getClass().getSimpleName(), "COMMAND SENT");
    }
}
