/*
 * Runnable that, when run, logs NOTIFY SETUP at info level, tagged with the held fragment's class
 * name.
 */
package app.ui;

import android.util.Log;

public final class SetupNotifier implements Runnable {
    public final VelocityManageFragment fragment;

    public SetupNotifier(VelocityManageFragment velocityManageFragment) {
        fragment = velocityManageFragment;
    }

    @Override public final void run() {
        VelocityManageFragment fragment = this.fragment;
        int i = VelocityManageFragment.DEFAULT_POSITION;
        // getSimpleName reads the runtime class, so a subclass instance would log under its own
        // name.
        Log.i(fragment.getClass().getSimpleName(), "NOTIFY SETUP");
    }
}
