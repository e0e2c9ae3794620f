package app.ui;

import android.util.Log;

import j.a.w.a_2;

/**
 * Logs FINISHED, tagged with the fragment's simple class name. It changes no state.
 */
public final class FinishLogRunnable implements a_2 {

    public final VelocityManageFragment fragment;

    public FinishLogRunnable(VelocityManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Log.i(fragment.getClass().getSimpleName(), "FINISHED");
    }
}
