/*
 * Error consumer for an RxJava stream that logs each failure at info level, prefixed with NOTIFY
 * FAILURE and tagged with the fragment's class name.
 */
package app.ui;

import android.util.Log;

public final class FailureLogger implements io.reactivex.functions.Consumer {
   public final VelocityManageFragment owner;

   public final void accept(Object obj) {
      VelocityManageFragment velosManageFragment = this.owner;
      Throwable error = (Throwable)obj;
      int i = VelocityManageFragment.DEFAULT_POSITION;

      // getClass returns the runtime class, so a subclass of VelocityManageFragment logs under its
      // own simple name.
      Class<? extends VelocityManageFragment> cls = velosManageFragment.getClass();
      Log.i(cls.getSimpleName(), "NOTIFY FAILURE " + error);
   }

   public FailureLogger(VelocityManageFragment velosManageFragment) {
      this.owner = velosManageFragment;
   }
}
