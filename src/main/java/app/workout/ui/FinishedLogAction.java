/*
 * Completion action for a reactive stream that writes FINISHED at info level, tagged with the host
 * fragment's simple class name.
 */
package app.workout.ui;

import android.util.Log;

import io.reactivex.functions.Action;

public final class FinishedLogAction implements Action {
   public final ConnectionFragment host;

   public FinishedLogAction(ConnectionFragment var1) {
      this.host = var1;
   }

   void logFinished() {
      String var1 = this.host.getClass().getSimpleName();
      StringBuilder var2 = new StringBuilder();
      var2.append("FINISHED");
      Log.i(var1, var2.toString());
   }

   @Override
   public final void run() { this.logFinished(); }
}
