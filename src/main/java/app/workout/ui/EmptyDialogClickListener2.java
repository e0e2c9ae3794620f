/*
 * Dialog button listener whose click does nothing; the fragment passed to the constructor is not
 * kept, so pressing the button only closes the dialog.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener2(RestTimerFragment workoutFragment) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // no-op
    }
}
