/*
 * Error handler for a reactive stream that logs each failure at info level, tagged with the host
 * fragment's simple class name.
 */
package app.workout.ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class FailureLogConsumer implements Consumer {
   public final ConnectionFragment host;

   public FailureLogConsumer(ConnectionFragment var1) {
      this.host = var1;
   }

   void logFailure(Throwable var1) {
      String var2 = this.host.getClass().getSimpleName();
      StringBuilder var3 = new StringBuilder();
      var3.append("NOTIFY FAILURE ");
      // Appends the throwable's toString, so the log line shows its class and message.
      var3.append(var1);
      Log.i(var2, var3.toString());
   }

   @Override
   public final void accept(Object var1) { this.logFailure((Throwable)var1); }
}
