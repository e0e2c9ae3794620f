/*
 * Dialog button listener built with an ExerciseSearchAdapter. Its onClick leaves both the adapter
 * and the dialog untouched.
 */
package app.workout.edit;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(ExerciseSearchAdapter adapter) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
