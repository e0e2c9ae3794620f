/*
 * Dialog button listener that, on any button click, sends a back press to the activity of its
 * AddEditExerciseFragment host.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class BackPressDialogListener implements DialogInterface.OnClickListener {

    public final AddEditExerciseFragment host;

    public BackPressDialogListener(AddEditExerciseFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        host.getActivity().onBackPressed();
    }
}
