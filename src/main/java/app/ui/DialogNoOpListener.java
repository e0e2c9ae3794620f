/*
 * Dialog click listener whose constructor and onClick both do nothing, for buttons needing no
 * action.
 */
package app.ui;

import android.content.DialogInterface;

public class DialogNoOpListener implements DialogInterface.OnClickListener {

    public DialogNoOpListener(ReadinessScreen readinessScreen) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
