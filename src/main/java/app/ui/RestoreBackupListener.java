/*
 * Restores user data from the backup file stored on the current Parse user when the confirm button
 * of a dialog is clicked. The click posts a RestoreTask 200 ms later on a Handler. The task
 * downloads the file, unzips it into the app's files directory and, on success, shows a progress
 * dialog. A RestoreProgressTask is then posted 100 ms later with the fragment and that dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.weldedor.sheikogold.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Objects;

public class RestoreBackupListener implements DialogInterface.OnClickListener {
    public final BackupFragment fragment;

    public RestoreBackupListener(BackupFragment fragment) {
        this.fragment = fragment;
    }

    private class RestoreTask implements Runnable {

        RestoreTask() {

        }

        @Override
        public void run() {
            // The cast assumes the "backup" field holds a ParseFile.
            ParseFile parseFile = (ParseFile) fragment.currentUser.get("backup");
            // If getData throws a ParseException, the stack trace is printed and data stays this
            // empty array, so an empty stream is unzipped.
            byte[] data = new byte[0];
            try {
                // ParseFile.getData fetches the whole file synchronously into memory.
                data = parseFile.getData();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Write to local filesystem
            ByteArrayInputStream fileStream = new ByteArrayInputStream(data);

            try {

                // Entries are extracted under getFilesDir(), so existing app files there can be
                // overwritten.
                BackupFragment.unzipTo(fileStream, fragment.getContext().getFilesDir().getPath());

                BackupFragment backupFragment = fragment;
                Objects.requireNonNull(backupFragment);
                ProgressDialog progressDialog = new ProgressDialog(backupFragment.getContext(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Restoring Data...");
                progressDialog.show();
                // The progress dialog is passed on to RestoreProgressTask, which receives it 100
                // ms after being shown.
                new Handler().postDelayed(new RestoreProgressTask(backupFragment, progressDialog), 100L);
            } catch (IOException e) {
                e.printStackTrace();
                // The files the unzip wrote before the error stay as written; the user is told.
                MaterialAlertDialogBuilder failed = new MaterialAlertDialogBuilder(fragment.getContext());
                failed.setTitle("Restore failed");
                failed.setMessage("The backup could not be restored, and some of your data may already be replaced by it.");
                failed.setPositiveButton("OK", null);
                failed.show();
            }
        }

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // new Handler() binds to the Looper of the thread handling the click, so RestoreTask runs
        // on that same thread.
        new Handler().postDelayed(new RestoreTask(), 200L);
    }
}
