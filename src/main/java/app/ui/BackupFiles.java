/*
 * When its callback fires, writes preferences through AdminListAdapter.backupPrefs, gathers
 * whichever of six fixed data files exist in the app's files directory, and passes them to the
 * adapter's zipAndUpload with a backup.dat path in that same directory. The same steps run
 * whatever success and error hold.
 */
package app.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lib.util.callback.ResultCallback;

public class BackupFiles implements ResultCallback {

    public final AdminListAdapter fragment;

    public BackupFiles(AdminListAdapter fragment){
        this.fragment=fragment;
    }

    @Override
    public void onResult(boolean success, String error) {
        // Runs before the file checks below; a FileNotFoundException is printed and the method
        // carries on.
        try {
            AdminListAdapter.backupPrefs(fragment);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Missing files are skipped, so the list holds zero to six files in the order profile,
        // room, prefs, maxes, awl, sheiko.
        List<File> files = new ArrayList<File>();
        File file = new File(fragment.getContext().getFilesDir(), "profile.dat");
        if (file.exists()){
            files.add(file);
        }
        file = new File(fragment.getContext().getFilesDir(), "room.dat");
        if (file.exists()){
            files.add(file);
        }
        file = new File(fragment.getContext().getFilesDir(), "prefs.dat");
        if (file.exists()){
            files.add(file);
        }
        file = new File(fragment.getContext().getFilesDir(), "maxes.dat");
        if (file.exists()){
            files.add(file);
        }
        file = new File(fragment.getContext().getFilesDir(), "awl.dat");
        if (file.exists()){
            files.add(file);
        }
        file = new File(fragment.getContext().getFilesDir(), "sheiko.dat");
        if (file.exists()){
            files.add(file);
        }

        // The target path is the files directory joined with a slash by string concatenation; an
        // IOException is only printed.
        try {
            fragment.zipAndUpload(files, fragment.getContext().getFilesDir()+"/backup.dat");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
