package app.ui;

/**
 * Each call to f posts a VelocityUiTask for host to the UI thread.
 */
public final class UiThreadSubscriber implements j.a.w.d_2 {
    public final VelocityManageFragment host;

    @Override
    public final void f(Object t) {
        j.a.i_2 cte = (j.a.i_2)t;
        host.k().runOnUiThread(new VelocityUiTask(host));
    }

    public UiThreadSubscriber(VelocityManageFragment host) {
        this.host = host;
    }
}
