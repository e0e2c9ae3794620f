/*
 * Dialog button listener that ignores the fragment passed to its constructor and does nothing on
 * any click.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener(AddEditExerciseFragment addEditExerciseFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }

}
