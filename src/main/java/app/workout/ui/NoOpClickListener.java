/*
 * Dialog click listener that does nothing for any button, and does not keep the host it is given.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener(AddEditExerciseFragment host) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
