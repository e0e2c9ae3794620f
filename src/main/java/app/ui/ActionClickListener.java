/*
 * Dialog click listener that starts the Sheiko workout on its coach fragment, whichever dialog
 * button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

public class ActionClickListener implements DialogInterface.OnClickListener {
    public final CoachFragment fragment;

    public ActionClickListener(CoachFragment coachFragment) {
        this.fragment = coachFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.startSheikoWorkout();
    }
}
