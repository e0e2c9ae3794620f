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
        // No intent flags are set, so the current activity stays on the back stack.
        fragment.context.startActivity(intent);
    }
}
