/*
 * Ends the Parse session as soon as the screen is created, then shows a message that back and
 * outside taps cannot dismiss, so its OK button is the only way on.
 */
package com.weldedor.sheikogold.registration;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.parse.ParseUser;

import app.onboarding.LogoutDialogListener;

/**
 * Logs the Parse user out and says so; the dialog's button (LogoutDialogListener) restarts the
 * app at LoginActivity in a new task.
 */
public class LogoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logout happens before the dialog is built, so the user is already signed out while
        // the message shows.
        ParseUser.logOut();
        new AlertDialog.Builder(this)
                .setTitle("Logged out")
                .setMessage("You have been logged out.")
                .setCancelable(false)
                .setPositiveButton("OK", new LogoutDialogListener(this))
                .show();
    }
}
