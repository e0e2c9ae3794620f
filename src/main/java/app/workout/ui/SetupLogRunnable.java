/*
 * Runnable that logs NOTIFY SETUP at info level, tagged with the host fragment's simple class
 * name.
 */
package app.workout.ui;

import android.util.Log;

public final class SetupLogRunnable implements Runnable {
   public final ConnectionFragment host;

   public SetupLogRunnable(ConnectionFragment var1) {
      this.host = var1;
   }

   void logSetup() {
      Log.i(this.host.getClass().getSimpleName(), "NOTIFY SETUP");
   }

   @Override
   public final void run() { this.logSetup(); }
}
