/*
 * Cancel action for the restore confirmation: clicking does nothing, and the dialog button closes
 * the dialog itself.
 */
package app.ui;

import android.content.DialogInterface;

public class IgnoreBackupClickListener implements DialogInterface.OnClickListener {
    public IgnoreBackupClickListener(BackupFragment backupFragment) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
