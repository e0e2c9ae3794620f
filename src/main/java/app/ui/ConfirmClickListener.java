/*
 * Dialog button listener that starts the workout through the owning CoachFragment's
 * startSheikoWorkout on any button, whichever one was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

   public final CoachFragment owner;


   public ConfirmClickListener(CoachFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      CoachFragment fragment = owner;
      int unset = CoachFragment.UNSET_INDEX;
      fragment.startSheikoWorkout();
   }
}
