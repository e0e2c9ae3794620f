/*
 * Decides on start whether the login form is needed at all. A Parse user who is already present
 * and has the didOnboard preference set to true goes straight to the main screen, and no layout is
 * inflated. Otherwise the form wires login to LoginTask with a progress dialog, and sign-up to
 * SignUpActivity for a result. onOnboardingFinished is the way out to MainActivity, both for that
 * fast path and as the onboarding-complete listener.
 */
package com.weldedor.sheikogold.registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.ParseUser;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.onboarding.LoginTask;
import app.onboarding.OnboardingCompleteFragment;
import app.onboarding.UnitsFragment;
import app.workout.TabNavigator;

/**
 * The launcher: an email and password form that logs in through Parse (LoginTask). A user without
 * stored maxes is then walked through onboarding here, in loginPresenter's ONBOARD screen; a user
 * already logged in and onboarded goes straight to MainActivity.
 */
public class LoginActivity extends AppCompatActivity
        implements UnitsFragment.UnitsListener, OnboardingCompleteFragment.OnboardingCompleteListener {
    private static final int REQUEST_SIGNUP = 0;

    /** Set by LoginTask when onboarding starts; the onboarding screens navigate through it. */
    public TabNavigator loginPresenter;
    public EditText emailText;
    public EditText passwordText;
    public Button loginButton;
    public Button signupButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks are needed: a logged-in user who has not finished onboarding still gets the
        // form, and didOnboard reads false when it was never written.
        if (ParseUser.getCurrentUser() != null
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("didOnboard", false)) {
            onOnboardingFinished();
            // Returning here skips setContentView, so none of the view fields are set on this
            // path.
            return;
        }

        setContentView(R.layout.activity_login);
        emailText = findViewById(R.id.input_email);
        passwordText = findViewById(R.id.input_password);
        loginButton = findViewById(R.id.btn_login);
        signupButton = findViewById(R.id.btn_signup);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, SignUpActivity.class), REQUEST_SIGNUP);
            }
        });
    }

    /** Disables the button and logs in; LoginTask closes the dialog and enables it again. */
    public void login() {
        // Disabling the button first keeps a second tap from starting another login while this one
        // runs.
        loginButton.setEnabled(false);
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authenticating...");
        progressDialog.show();

        String email = emailText.getText().toString();
        String password = passwordText.getText().toString();
        // The fields are read as typed, with no emptiness check here; an empty email or password
        // goes straight to LoginTask.
        new LoginTask(this, email, password, progressDialog).run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SignUpActivity reports RESULT_OK once the account exists; it carries on from there.
        if (requestCode == REQUEST_SIGNUP && resultCode == RESULT_OK) {
            // Only a successful sign-up closes this screen; a cancelled one returns to the form.
            finish();
        }
    }

    /** Opens MainActivity in a fresh task, so back does not return to the login screens. */
    @Override
    public void onOnboardingFinished() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task only when combined with
        // FLAG_ACTIVITY_NEW_TASK, so both flags are needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
