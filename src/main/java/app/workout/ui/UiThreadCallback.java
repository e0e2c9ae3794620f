/*
 * RxJava consumer that, for each emitted Observable, runs a SetupLogRunnable for its
 * ConnectionFragment on that fragment's activity UI thread; other argument types throw
 * ClassCastException.
 */
package app.workout.ui;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public final class UiThreadCallback implements Consumer {
    public final ConnectionFragment screen;

    public UiThreadCallback(ConnectionFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object o) {
        ConnectionFragment this_ = this.screen;
        Observable event = (Observable) o;
        this_.getActivity().runOnUiThread(new SetupLogRunnable(this_));
    }
}
