package app.ui;

/**
 * Each call to accept posts a VelocityUiTask for host to the UI thread.
 */
public final class UiThreadSubscriber implements io.reactivex.functions.Consumer {
    public final VelocityManageFragment host;

    @Override
    public final void accept(Object t) {
        io.reactivex.Observable cte = (io.reactivex.Observable)t;
        host.getActivity().runOnUiThread(new SetupNotifier(host));
    }

    public UiThreadSubscriber(VelocityManageFragment host) {
        this.host = host;
    }
}
