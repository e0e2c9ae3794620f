/*
 * Dialog click listener that takes a HeartRateFragment, ignores it, and does nothing on click.
 */
package app.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(HeartRateFragment fragment) {
        
    }
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
