/*
 * Dialog button listener that ignores every click; the fragment passed to its constructor is not
 * kept.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class PassiveDialogListener implements DialogInterface.OnClickListener {

    public PassiveDialogListener(AddEditExerciseFragment addEditExerciseFragment) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
