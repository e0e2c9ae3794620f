package app.workout.ui;

/**
 * Callbacks may arrive off the main thread, so the log update is posted to the UI thread.
 */
public final class UiThreadCallback implements j.a.w.d_2 {
    public final ConnectionFragment screen;

    public UiThreadCallback(ConnectionFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void f(Object o) {
        ConnectionFragment this_ = this.screen;
        // Any event of another type throws ClassCastException here.
        j.a.i_2 event = (j.a.i_2) o;
        this_.k().runOnUiThread(new SetupLogRunnable(this_));
    }
}
