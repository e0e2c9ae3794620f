/*
 * Shows the restore screen and holds the helpers that undo the backup made from the admin list.
 * onCreateView sets up the action bar, hides the restore button and starts a background Parse
 * query for the current user, handled by UserLoadCallback. It also shows the last backup date
 * stored under LastBackup. The restore button asks for confirmation and leaves the work to
 * RestoreBackupListener. importPrefs reads back the prefs.dat map that backupPrefs wrote, and
 * unzipTo expands an archive into a folder while refusing entries that would land outside it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A simple {@link Fragment} subclass.
 */
public class BackupFragment extends Fragment {
    public Button restoreButton;
    public ParseUser currentUser;

    public static final int DEFAULT_FLAG = 0;

    public BackupFragment() {
        // Required empty public constructor
    }


    /**
     * Opening prefs.dat throws FileNotFoundException to the caller; read, class or I/O errors
     * after that are printed and give false, and true means the map was committed.
     */
    public static boolean importPrefs(BackupFragment f) throws FileNotFoundException {
        boolean result = false;
        FileInputStream fin = new FileInputStream(f.requireContext().getFilesDir() + "/prefs.dat");
        ObjectInputStream ois = null;

        try {
            ois = new ObjectInputStream(fin);
            // Unchecked cast: an object that is not a map throws ClassCastException, which is not
            // caught here; values are still checked one by one below.
            Map<String,?> entries = (Map<String,?>) ois.readObject();
            SharedPreferences.Editor prefsEditor = f.requireContext()
                    .getSharedPreferences("com.weldedor.sheikogold_preferences",
                            Context.MODE_PRIVATE).edit();
            // Clearing first makes the restore a replacement: keys missing from the backup are
            // removed, not kept.
            prefsEditor.clear();
            for (Map.Entry<String,?> entry : entries.entrySet()) {
                Object v = entry.getValue();
                String key = entry.getKey();

                // Each value goes through the setter of its runtime type, so true goes to
                // putBoolean and 3L to putLong; string sets and any other type match no branch and
                // are dropped.
                if (v instanceof Boolean)
                    prefsEditor.putBoolean(key, ((Boolean) v).booleanValue());
                else if (v instanceof Float)
                    prefsEditor.putFloat(key, ((Float) v).floatValue());
                else if (v instanceof Integer)
                    prefsEditor.putInt(key, ((Integer) v).intValue());
                else if (v instanceof Long)
                    prefsEditor.putLong(key, ((Long) v).longValue());
                else if (v instanceof String)
                    prefsEditor.putString(key, ((String) v));
            }

            // commit writes synchronously, so the preferences are stored by the time this returns.
            prefsEditor.commit();
            result = true;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Creates only the last level of destinationFolder, so its parent must already exist. Entries
     * extracted before a rejected one stay on disk.
     */
    public static void unzipTo(InputStream input, String destinationFolder)
            throws IOException
    {


        ZipInputStream zipIn = new ZipInputStream(input);
        File folder = new File(destinationFolder);
        if (!folder.exists())
        {
            folder.mkdir();
        }

        // Canonical paths resolve .. segments and symbolic links, so containment is judged on the
        // real location.
        String destinationPath = folder.getCanonicalPath();
        ZipEntry entry = zipIn.getNextEntry();
        // iterates over entries in the zip file
        while (entry != null)
        {
            String filePath = destinationFolder + File.separator + entry.getName();
            String entryPath = new File(filePath).getCanonicalPath();
            // With destination /data/files, an entry named ../x resolves to /data/x and is
            // rejected; adding the separator also stops /data/files2 from passing as a prefix
            // match.
            if (!entryPath.equals(destinationPath)
                    && !entryPath.startsWith(destinationPath + File.separator)) {
                zipIn.close();
                throw new IOException("Entry is outside of the target folder: " + entry.getName());
            }
            if (!entry.isDirectory())
            {
                // if the entry is a file, extracts it
                File newFile = new File(filePath);
                File parentDir = newFile.getParentFile();
                if (!parentDir.exists()) {
                    // mkdirs creates every missing level for files whose directory entry was
                    // absent or comes later in the archive.
                    boolean success = parentDir.mkdirs();
                    if (!success){
                        throw new IOException("Could not create directory " +parentDir.getAbsolutePath());
                    }
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
                byte[] bytesIn = new byte[4096];
                int read = 0;
                // read returns -1 at the end of the current entry, not of the archive, so each
                // file gets only its own bytes.
                while ((read = zipIn.read(bytesIn)) != -1)
                {
                    bos.write(bytesIn, 0, read);
                }
                bos.close();
            }
            else
            {
                // if the entry is a directory, make the directory
                File dir = new File(filePath);
                dir.mkdir();
            }
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        // Closing the zip stream also closes input.
        zipIn.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_backups, container,
                false);

        // Assumes the host activity is MainActivity with a support action bar.
        ActionBar actionBar = ((MainActivity) getActivity())
                .getSupportActionBar();

        actionBar.setCustomView(R.layout.actionbar);
        TextView actionBarTitle = actionBar.getCustomView().findViewById(R.id.action_bar_title);
        MaterialButton actionBackBarBtn = actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        MaterialButton actionForwardBarBtn = actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        actionBarTitle.setText("RESTORE");
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        actionBarTitle.setTypeface(myTypeface);


        actionBackBarBtn.setText("Back");
        actionBackBarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The right action-bar button keeps its place in the layout but is hidden.
        actionForwardBarBtn.setVisibility(View.INVISIBLE);

        restoreButton = (Button) view.findViewById(R.id.restore_btn);
        // Hidden on creation; nothing in this method makes it visible again.
        restoreButton.setVisibility(View.INVISIBLE);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());
                dialog.setTitle("Caution!");
                dialog.setMessage("This will overwrite all current training data and replace it with the contents of your last backup. Please click to confirm.");
                dialog.setPositiveButton("OK", new RestoreBackupListener(BackupFragment.this));

                dialog.setNegativeButton("Cancel", new IgnoreBackupClickListener(BackupFragment.this));
                dialog.show();
            }
        });

        // Needs a logged-in Parse user; the fetched user is handed to UserLoadCallback along with
        // this fragment and the root view.
        String myObjId = ParseUser.getCurrentUser().getObjectId();

        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo("objectId", myObjId);
        query.getInBackground(myObjId, new UserLoadCallback(BackupFragment.this,view));

        TextView backupDateText = (TextView) view.findViewById(R.id.backup_date_txt);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String myDate = prefs.getString("LastBackup","");
        // An unset or zero-length LastBackup value shows the placeholder text.
        if(myDate.length() > 0) {
            backupDateText.setText(myDate);
        } else {
            backupDateText.setText("No backup records available");
        }


        return view;
    }

}
