/*
 * Dialog button listener whose click does nothing; it does not keep the CoachFragment it receives.
 */
package app.ui;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(CoachFragment dashboardFragment) {

    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
