/*
 * A dialog click handler that does nothing; it takes the fragment but never stores it.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class EmptyClickListener implements DialogInterface.OnClickListener
{
    public EmptyClickListener(WorkoutFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
