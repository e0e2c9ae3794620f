/*
 * Dialog button listener that keeps the CoachFragment it is built with and calls
 * startSheikoWorkout on it for any button clicked.
 */
package app.ui;

import android.content.DialogInterface;

public class PromptClickListener implements DialogInterface.OnClickListener {
    public final CoachFragment owner;

    public PromptClickListener(CoachFragment dashboardFragment) {
        owner = dashboardFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.startSheikoWorkout();
    }
}
