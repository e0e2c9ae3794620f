/*
 * Completion action for the BLE stream in VelocityManageFragment. The log tag is the fragment's
 * simple class name.
 */
package app.ui;

import android.util.Log;

import io.reactivex.functions.Action;

public final class FinishLogRunnable implements Action {

    public final VelocityManageFragment fragment;

    public FinishLogRunnable(VelocityManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Log.i(fragment.getClass().getSimpleName(), "FINISHED");
    }
}
