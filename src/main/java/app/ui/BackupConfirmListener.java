/*
 * Starts the backup from the dialog's confirm button by handing the adapter to a new BackupFiles.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * "Do it" on the Backup Data dialog: collects the data files, zips them and uploads the backup
 * (BackupFiles, then AdminListAdapter.zipAndUpload).
 */
public class BackupConfirmListener implements DialogInterface.OnClickListener {
    public final AdminListAdapter adapter;

    public BackupConfirmListener(AdminListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Calls the result callback directly with true and no data, so the backup proceeds at
        // once. The dialog and button index passed in are ignored.
        new BackupFiles(adapter).onResult(true, null);
    }
}
