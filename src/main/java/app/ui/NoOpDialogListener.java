/*
 * Dialog click listener whose click does nothing; the adapter passed to the constructor is not
 * kept.
 */
package app.ui;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(AdminListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
