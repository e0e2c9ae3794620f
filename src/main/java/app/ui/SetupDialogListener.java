/*
 * Listener for the Finish Setup dialog's OK button; a click runs nothing beyond the dialog
 * closing.
 */
package app.ui;

import android.content.DialogInterface;

public class SetupDialogListener implements DialogInterface.OnClickListener {

    public SetupDialogListener(ExerciseActiveListFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
