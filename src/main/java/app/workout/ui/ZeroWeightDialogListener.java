/*
 * OK handler for the zero-weight dialog; it ignores clicks and keeps no reference to the fragment
 * passed in.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class ZeroWeightDialogListener implements DialogInterface.OnClickListener {

    public ZeroWeightDialogListener(RestFragment restFragment) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
