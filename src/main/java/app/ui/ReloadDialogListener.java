/*
 * Dialog button listener that calls startSheikoWorkout on the given CoachFragment, whichever
 * button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public class ReloadDialogListener implements DialogInterface.OnClickListener {
    public final CoachFragment host;

    public ReloadDialogListener(final CoachFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        host.startSheikoWorkout();
    }
}
