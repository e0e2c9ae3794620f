/*
 * Dialog button listener whose click does nothing; it ignores the WorkoutFragment passed to its
 * constructor.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class NoOpWorkoutDialogListener implements DialogInterface.OnClickListener {
    public NoOpWorkoutDialogListener(WorkoutFragment workoutFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // no-op
    }
}
