/*
 * Backs the admin menu list: getView turns each position of a string list into either a disabled
 * section header or a clickable row, and picks that row's action by position. The actions open
 * fragments through MainActivity's navigator, show web pages, start store and mail intents, or ask
 * for confirmation in dialogs. Backup work sits alongside. backupPrefs serializes the preference
 * map to prefs.dat, and addFilesToZip and zipAndUpload write a zip archive. A delayed
 * BackupListener then reads backup.dat from the files directory, uploads it as a ParseFile and
 * attaches it to the current user, and every read or upload failure dismisses the progress dialog
 * and ends in showBackupError.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.ui.helpers.TextHelpers;
import app.workout.Screen;
import app.workout.TabNavigator;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.WebViewFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Positions are fixed: getView assumes the item list has section headers at 0, 2 and 9 and actions
 * at 1, 3 to 8 and 10 to 14, so reordering the list changes what each row does.
 */
public class AdminListAdapter extends ArrayAdapter {
    /**
     * Must be a MainActivity for the navigation, web and store rows, which cast it on click; also
     * used for inflation, dialogs and starting intents.
     */
    public Context context;
    /**
     * Same list object handed to ArrayAdapter; getCount, getItem and getView read it directly, so
     * its order decides which action each row gets.
     */
    public List<String> menuItems = null;

    public AdminListAdapter(Context context, List<String> items) {
        super(context, R.layout.fragment_admin_list_row, items);
        this.context = context;
        this.menuItems = items;
    }

    /**
     * Shared failure path for every backup step: Log out is handled by LogoutClickListener and
     * Cancel by NoOpClickListener3, and the dialog is shown on the calling thread.
     */
    public static void showBackupError(final AdminListAdapter a) {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(a.context);
        dialog.setTitle("Error");
        dialog.setMessage("There was an error backing up your data. You can try logging out and then logging back in.");

        dialog.setPositiveButton("Log out", new LogoutClickListener(a));
        dialog.setNegativeButton("Cancel", new NoOpClickListener3(a));
        dialog.show();
    }
    // Write the object to a file
    public static void backupPrefs(final AdminListAdapter a) throws FileNotFoundException {

            // openFileOutput in MODE_PRIVATE replaces any earlier prefs.dat in the app's files
            // directory, where BackupFragment.importPrefs reads it; a failure to open is thrown to
            // the caller, while later write errors are only printed.
            FileOutputStream fout = a.getContext().openFileOutput("prefs.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = null;

            try {
                oos = new ObjectOutputStream(fout);
                SharedPreferences prefs =
                        a.context.
                                getSharedPreferences("com.weldedor.sheikogold_preferences",
                                        Context.MODE_PRIVATE);
                // getAll returns every stored key with a Boolean, Float, Integer, Long, String or
                // string-set value, written here as one serialized map; importPrefs restores only
                // the first five kinds.
                oos.writeObject(prefs.getAll());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // oos stays null when the stream header could not be written, and then there is
                // nothing to flush or close.
                if (oos != null)   {
                    try {
                        oos.flush();
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

    }
    /**
     * Walks source recursively; zipAndUpload calls it only for directories and it recurses only
     * into directories. Each child's name is appended to what TextHelpers.newBuilderPair builds
     * from path and a slash, and that string becomes either a file's entry name or the prefix
     * passed down for a subdirectory. An empty directory yields no entry at all.
     */
    public final void addFilesToZip(File source, String path, ZipOutputStream zos)
            throws FileNotFoundException, IOException {
        for (File file : source.listFiles()) {
            if (file.isDirectory()) {
                addFilesToZip(file, TextHelpers.newBuilderPair(path, "/").append(file.getName()).toString(), zos);
            } else {
                ZipEntry entry = new ZipEntry(TextHelpers.newBuilderPair(path, "/").append(file.getName()).toString());
                // putNextEntry starts a new entry and closeEntry finishes it; the bytes written
                // between the two form that file's content in the archive.
                zos.putNextEntry(entry);
                BufferedInputStream bis = new BufferedInputStream(
                        new FileInputStream(file));
                byte[] bytesIn = new byte[4096];
                int read = 0;
                // read returns up to 4096 bytes and -1 at the end, and only the count read is
                // written, so a 10000-byte file goes out as 4096, 4096 and 1808 bytes.
                while ((read = bis.read(bytesIn)) != -1) {
                    zos.write(bytesIn, 0, read);
                }
                zos.closeEntry();
            }
        }
    }

    /**
     * Writes the listed files into the archive at zipFile, then starts the upload. It must run on
     * a thread with a Looper, normally the UI thread, because it shows a dialog and builds a
     * Handler for the current thread. Zip errors are thrown before any dialog appears, and upload
     * errors arrive later through showBackupError.
     */
    public void zipAndUpload(List<File> files, String zipFile) throws FileNotFoundException, IOException {

        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        // Top-level files take their bare name as entry name, while directories are expanded by
        // addFilesToZip with the directory's own name as the starting prefix.
        for (File file : files) {
            if (file.isDirectory()) {
                addFilesToZip(file, file.getName(), zos);
            } else {
                ZipEntry entry = new ZipEntry(file.getName());
                zos.putNextEntry(entry);
                BufferedInputStream bis = new BufferedInputStream(
                        new FileInputStream(file));
                byte[] bytesIn = new byte[4096];
                int read = 0;
                while ((read = bis.read(bytesIn)) != -1) {
                    zos.write(bytesIn, 0, read);
                }
                zos.closeEntry();
            }
        }
        // Closing the archive writes the zip's central directory, so it has to happen before the
        // upload reads anything from disk.
        zos.flush();
        zos.close();

        // The delayed upload reads the file at this path, built from the files directory and the
        // fixed name backup.dat.
        final String path = getContext().getFilesDir().getPath() + File.separator + "backup.dat";

        final ProgressDialog progress;

        progress = new ProgressDialog(context,R.style.AppTheme_Dark_Dialog);
        progress.setIndeterminate(true);
        progress.setMessage("Uploading...");
        progress.show();

        // A Handler built without a Looper posts to the current thread's Looper, so run executes
        // on this same thread 100 ms later, after zipAndUpload has returned.
        Handler handler = new Handler();
        handler.postDelayed(new BackupListener(progress) {
            @Override
            public void run() {

                byte[] data = new byte[0];
                try {
                    File file = new File(path);
                    // The array is sized to the file's length cast to int, and the whole content
                    // is held in memory for the upload.
                    data = new byte[(int) file.length()];

                    InputStream inputStream = new FileInputStream((file));
                    inputStream.read(data);
                    inputStream.close();
                } catch (FileNotFoundException e)
                {
                    // Both read failures dismiss the dialog, show the error dialog and return
                    // before any upload is attempted.
                    e.printStackTrace();
                    progress.dismiss();
                    showBackupError(AdminListAdapter.this);
                    return;
                } catch(IOException e) {
                    e.printStackTrace();
                    progress.dismiss();
                    showBackupError(AdminListAdapter.this);
                    return;
                }
                // Uploaded under the name backup.arx whatever the local file is called.
                final ParseFile backupFile = new ParseFile("backup.arx", data);
                backupFile.saveInBackground(new ConfirmListener() {
                    @Override
                    public void done(ParseException e) {
                        ParseException parseException = e;
                        // A null exception means the file was stored. Only then is it put in the
                        // current user's backup field and the user saved, with BackupSaveCallback
                        // given this listener, whose parent reaches the dialog and adapter.
                        if (parseException == null) {
                            ParseUser user = ParseUser.getCurrentUser();
                            user.put("backup", backupFile);
                            user.saveInBackground(new BackupSaveCallback(this));
                        } else {
                            // On a failed file save the user object is left unchanged and the
                            // dialog is closed here.
                            progress.dismiss();
                            showBackupError(AdminListAdapter.this);
                        }
                    }
                });
            }
        },100);
    }
    @Override
    public int getCount() {
        // Counts menuItems directly, so the row count follows that list.
        return this.menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds of row are built: section headers and action rows.
        return 2;
    }

    /**
     * convertView is never reused: every call inflates a fresh row and wires its click listener by
     * position.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        // Positions 0, 2 and 9 are section headers: the subtitle is hidden, the row disabled and
        // its click listener cleared, and the switch below has no case for them, so they stay
        // inert.
        if(i == 0 || i == 2 || i == 9) {
            LayoutInflater inflater = (LayoutInflater)LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.section_header_list_row,
                    viewGroup, false);
            TextView textView = (TextView)view.findViewById(R.id.section_header);
            textView.setText(menuItems.get(i));

            View subtitle = (View)view.findViewById(R.id.subtitle);
            subtitle.setVisibility(View.GONE);
            view.setEnabled(false);
            view.setOnClickListener(null);
        } else {
            LayoutInflater inflater = (LayoutInflater)LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.fragment_admin_list_row,
                    viewGroup, false);
            TextView textView = (TextView)view.findViewById(R.id.description);
            textView.setText(menuItems.get(i));
        }
        // Each case attaches its action to the row at that position. Most cases cast the context
        // to MainActivity on click, which throws ClassCastException if the adapter was built with
        // another Context.
        switch(i) {
            case 1:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation rows hand a freshly built fragment to MainActivity's
                        // fragmentNavigator under Screen.ADMIN on every click.
                        MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                        TabNavigator fragmentNavigator = mainActivity.fragmentNavigator;
                        fragmentNavigator.showFragment(Screen.ADMIN, new StorePageFragment(), true);
                    }
                });
                break;
            case 3:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                        TabNavigator fragmentNavigator = mainActivity.fragmentNavigator;
                        fragmentNavigator.showFragment(Screen.ADMIN, new HeartRateFragment(), true);
                    }
                });
                break;
            case 4:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // homeUrl is assigned on the new instance before it goes to the navigator;
                        // cases 5 and 6 follow the same steps for other pages.
                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.homeUrl = "http://coach-site.example/forum/index.php";
                        MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                        TabNavigator fragmentNavigator = mainActivity.fragmentNavigator;
                        fragmentNavigator.showFragment(Screen.ADMIN, webViewFragment, true);
                    }
                });
                break;
            case 5:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.homeUrl = "https://www.facebook.com/groups/123456789012345/";
                        MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                        TabNavigator fragmentNavigator = mainActivity.fragmentNavigator;
                        fragmentNavigator.showFragment(Screen.ADMIN, webViewFragment, true);
                    }
                });
                break;
            case 6:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.homeUrl = "http://coach-site.example";
                        MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                        TabNavigator fragmentNavigator = mainActivity.fragmentNavigator;
                        fragmentNavigator.showFragment(Screen.ADMIN, webViewFragment, true);
                    }
                });
                break;
            case 7:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                        // Throws NullPointerException at once if the context is null, before any
                        // intent is built.
                        Objects.requireNonNull(mainActivity);

                        // The market scheme needs an installed store app; when no activity handles
                        // it, ActivityNotFoundException leads to the https form instead.
                        try {
                            mainActivity.startActivity(mainActivity.createViewIntent("market://details"));
                        } catch (ActivityNotFoundException anfe) {
                            mainActivity.startActivity(mainActivity.createViewIntent("https://play.google.com/store/apps/details"));
                        }
                    }
                });
                break;
            case 8:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chooser lists apps that accept a send intent of this type, with
                        // recipient and subject already filled in.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);

                        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        emailIntent.setType("vnd.android.cursor.item/email");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Sheiko Gold");
                        // The body starts with blank lines for the user's own text, then a
                        // divider, the SDK level, the release name and the device's secure Android
                        // ID.
                        String androidString = "Android: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ") " + "\n" + "U:"
                                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + ":!";

                        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n---------------------------------\n" + "SG:1" + " " + androidString);
                        context.startActivity(Intent.createChooser(emailIntent, "Send mail using..."));

                    }
                });
                break;
            case 10:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                        TabNavigator fragmentNavigator = mainActivity.fragmentNavigator;
                        fragmentNavigator.showFragment(Screen.ADMIN, new BackupFragment(), true);
                    }
                });
                break;
            case 12:
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Shares the CSV export at filesDir/backupDB.csv; the file's existence
                            // is not checked before sharing.
                            String dbPath = TextHelpers.appendPairAndGet(new StringBuilder().append(context.getFilesDir().getPath())
                                    , File.separator, "backupDB.csv");
                            Intent intent = new Intent(Intent.ACTION_SEND);

                            intent.setType("message/rfc822");
                            // Grants the receiving app read access to the content URI, which it
                            // needs because the file sits in this app's private storage.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Sheiko Gold History (CSV)");

                            File backupDb = new File(dbPath);

                            // The authority, package name plus .files, must name a declared
                            // FileProvider whose paths cover the files directory, otherwise
                            // getUriForFile throws IllegalArgumentException.
                            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName()+".files",
                                        backupDb);

                            intent.putExtra(Intent.EXTRA_STREAM,
                                    fileUri);

                            context.startActivity(Intent.createChooser(intent, "Send mail using..."));

                    }
                });
                break;

            case 13:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            MainActivity mainActivity = (MainActivity) AdminListAdapter.this.context;
                            TabNavigator fragmentNavigator = mainActivity.fragmentNavigator;
                            fragmentNavigator.showFragment(Screen.ADMIN,
                                    new VelosScannerFragment(), true);
                    }
                });
                break;

            case 11:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing is backed up until the Do it button runs BackupConfirmListener.
                        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());
                        dialog.setTitle("Backup Data");
                        dialog.setMessage("Do you want to backup your data now? Note: This will replace " +
                                "any prior backup you've made.");
                        dialog.setPositiveButton("Do it", new BackupConfirmListener(AdminListAdapter.this));
                        dialog.setNegativeButton("Cancel", new NoOpDialogListener2(AdminListAdapter.this));
                        dialog.show();
                    }
                });
                break;

            case 14:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Duplicate removal likewise waits for Run it, handled by
                        // SyncExercisesListener.
                        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());
                        dialog.setTitle("Warning");
                        dialog.setMessage("This function will remove exercise duplicates. It's probably a good idea to backup your data before " +
                                "running this.");
                        dialog.setPositiveButton("Run it", new SyncExercisesListener(AdminListAdapter.this));
                        dialog.setNegativeButton("Cancel", new NoOpDialogListener(AdminListAdapter.this));
                        dialog.show();
                    }
                });
                break;
        }
        return view;
    }


    /**
     * The delayed upload of zipAndUpload: it keeps the progress dialog to dismiss when the save
     * ends, and the adapter whose context the result is stored through.
     */
    public abstract class BackupListener implements Runnable {
        public final ProgressDialog dialog;
        public final AdminListAdapter adapter;

        public BackupListener(ProgressDialog dialog) {
            this.dialog = dialog;
            // Captures the enclosing adapter, the same one the anonymous subclass in zipAndUpload
            // reaches as AdminListAdapter.this.
            this.adapter = AdminListAdapter.this;
        }

        /** The save callback of the uploaded backup file; parent is the upload that made it. */
        public abstract class ConfirmListener implements SaveCallback {
            /**
             * Set from the enclosing BackupListener instance, which every ConfirmListener has as
             * an inner class.
             */
            public final BackupListener parent = BackupListener.this;
        }
    }
}
