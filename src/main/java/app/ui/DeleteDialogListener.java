/*
 * Dialog click listener that takes an ExerciseEditFragment, ignores it, and does nothing on click.
 */
package app.ui;

import android.content.DialogInterface;

public class DeleteDialogListener implements DialogInterface.OnClickListener {
    public DeleteDialogListener(ExerciseEditFragment fragment) {
        
    }
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
