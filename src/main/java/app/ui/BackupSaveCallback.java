/*
 * Handles the result of a Parse save started from the admin backup confirmation. On success it
 * closes the dialog, stores today's date under LastBackup in the default shared preferences and
 * sets DidBackup to "No". On failure it closes the same dialog and shows the adapter's backup
 * error.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.parse.ParseException;
import com.parse.SaveCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackupSaveCallback
implements SaveCallback {
public final AdminListAdapter.BackupListener.ConfirmListener outer;

public BackupSaveCallback(AdminListAdapter.BackupListener.ConfirmListener listener) {
    this.outer = listener;
}

public void done(ParseException parseException) {
    if (parseException == null) {
        this.outer.parent.dialog.dismiss();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.outer.parent.adapter.getContext());
        // The saved date is month/day/two-digit year in US locale, for example 03/07/24, with no
        // time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
        sharedPreferences.edit().putString("LastBackup", simpleDateFormat.format(new Date())).apply();
        sharedPreferences.edit().putString("DidBackup", "No").apply();
    } else {
        this.outer.parent.dialog.dismiss();
        AdminListAdapter.showBackupError(this.outer.parent.adapter);
    }
}

}
