/*
 * Serves as a dialog button handler; neither constructor nor onClick uses its arguments, including
 * the fragment.
 */
package app.workout.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
public class NoOpClickListener2 implements DialogInterface.OnClickListener  {

    public NoOpClickListener2(WorkoutFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
