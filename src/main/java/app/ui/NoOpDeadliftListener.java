/*
 * Lets Cancel close the schedule change dialog; the dialog dismisses itself and the due lift stays
 * as it was.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * "Cancel" in the schedule change dialog; keeps no reference to the fragment and does nothing.
 */
public class NoOpDeadliftListener implements DialogInterface.OnClickListener {
    public NoOpDeadliftListener(ReadinessFragment3 fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing
    }
}
