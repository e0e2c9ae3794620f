/*
 * Dialog button listener that does nothing when clicked; the adapter passed to its constructor is
 * ignored.
 */
package app.ui;

import android.content.DialogInterface;

public class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    public NoOpDialogListener2(AdminListAdapter adminListAdapter) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
