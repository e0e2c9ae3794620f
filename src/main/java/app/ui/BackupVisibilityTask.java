/*
 * Shows the restore button when the current user's "backup" field holds a ParseFile. Otherwise the
 * button's visibility is left as it was.
 */
package app.ui;

import android.view.View;

import com.parse.ParseFile;

public class BackupVisibilityTask implements Runnable {
    public final UserLoadCallback holder;

    public BackupVisibilityTask(UserLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ParseFile parseFile = (ParseFile) holder.fragment.currentUser.get("backup");
        if (parseFile != null) {
            holder.fragment.restoreButton.setVisibility(View.VISIBLE);
        }
    }
}
