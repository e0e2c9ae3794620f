/*
 * Dialog button listener whose click does nothing. The constructor ignores its argument, and the
 * dialog closes on its own.
 */
package app.ui;

import android.content.DialogInterface;

public class NoOpDialogListener3 implements DialogInterface.OnClickListener {

    public NoOpDialogListener3(VelocityManageFragment velocitymanage) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        return;
    }
}
