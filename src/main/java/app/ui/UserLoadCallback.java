/*
 * Receives the result of a Parse user fetch for the backup screen. On success it stores the user
 * in the fragment and posts a BackupVisibilityTask to the view; on an error it does nothing.
 */
package app.ui;

import android.view.View;

import com.parse.GetCallback;
import com.parse.ParseObject;
import com.parse.ParseException;
import com.parse.ParseUser;

public class UserLoadCallback implements GetCallback {
    public final BackupFragment fragment;
    public final View view;

    public UserLoadCallback(BackupFragment backupFragment, View view) {
        this.fragment = backupFragment;
        this.view = view;
    }

    @Override // com.parse.GetCallback
    public void done(Object obj, Throwable th) {
        ParseUser parseUser = (ParseUser) obj;
        ParseException parseException = (ParseException) th;
        if (parseException == null) {
            BackupFragment backupFragment = this.fragment;
            backupFragment.currentUser = parseUser;
            // Posting queues the follow-up on the view's message queue, so it runs after this
            // callback returns.
            this.view.post(new BackupVisibilityTask(this));
        }
    }

    /** The typed form GetCallback declares; hands the call to done(Object, Throwable). */
    public void done(ParseObject obj, ParseException e) {
        done((Object) obj, (Throwable) e);
    }
}
