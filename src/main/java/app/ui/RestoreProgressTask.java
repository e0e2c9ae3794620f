/*
 * Serves as the last step of a restore, pairing the preference import with closing the progress
 * dialog.
 */
package app.ui;

import android.app.ProgressDialog;

import java.io.FileNotFoundException;

/**
 * Runs after the backup has been unzipped into the files directory: loads the restored
 * preferences from prefs.dat back into the default preferences, then closes the progress dialog.
 */
public class RestoreProgressTask implements Runnable {
    public final BackupFragment fragment;
    public final ProgressDialog dialog;

    public RestoreProgressTask(BackupFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // A missing prefs.dat is only printed. The dialog is dismissed either way, so a backup
            // without preferences still ends the progress.
            BackupFragment.importPrefs(fragment);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
