package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.parse.Parse;
import com.parse.ParseUser;
import com.weldedor.sheikogold.registration.LoginActivity;

/**
 * Logs out the Parse user and opens the login screen.
 */
public class LogoutClickListener implements DialogInterface.OnClickListener{


    public final AdminListAdapter fragment;

    public LogoutClickListener(AdminListAdapter fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Log out the current user
        ParseUser.logOut();

        // Move the user to the login screen
        Intent intent = new Intent(Parse.getApplicationContext(),
                LoginActivity.class);
        // The login screen replaces the task, so back cannot return to the logged-out screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.context.startActivity(intent);
    }
}
