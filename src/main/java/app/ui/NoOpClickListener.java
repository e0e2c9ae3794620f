/*
 * Dialog button listener that does nothing when clicked and ignores its ExerciseEditFragment.
 */
package app.ui;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(ExerciseEditFragment fragment) {

    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
