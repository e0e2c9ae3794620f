/*
 * Dialog button handler that closes the dialog and restarts the app at LoginActivity as the root
 * of a new task, clearing every activity from the old task so back cannot return to the logged-out
 * screens.
 */
package app.onboarding;

import android.content.DialogInterface;
import android.content.Intent;

import com.weldedor.sheikogold.registration.LoginActivity;
import com.weldedor.sheikogold.registration.LogoutActivity;

public class LogoutDialogListener implements DialogInterface.OnClickListener {

    public final LogoutActivity activity;

    public LogoutDialogListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // Launch LoginActivity rooted at a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
