/*
 * Collects an email and password and passes them, together with a progress dialog, to SignUpTask,
 * which creates the account and then runs onboarding. The activity itself implements the listeners
 * that the onboarding fragments call back through. When onboarding reports that it has finished,
 * the activity replaces its whole task with the main screen. Only one sign-up can run at a time,
 * because the button stays disabled while a sign-up is in progress.
 */
package com.weldedor.sheikogold.registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.onboarding.OnboardingCompleteFragment;
import app.onboarding.SignUpTask;
import app.onboarding.UnitsFragment;
import app.workout.TabNavigator;

/**
 * Opened from LoginActivity: an email and password form that signs a new user up through Parse
 * (SignUpTask), then walks the user through onboarding in signupPresenter's ONBOARD screen. The
 * email is also the Parse username, since LoginActivity logs in with the email.
 */
public class SignUpActivity extends AppCompatActivity
        implements UnitsFragment.UnitsListener, OnboardingCompleteFragment.OnboardingCompleteListener {

    /** Set by SignUpTask when onboarding starts; the onboarding screens navigate through it. */
    public TabNavigator signupPresenter;
    public EditText emailText;
    public EditText passwordText;
    public Button signupButton;
    public Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        emailText = findViewById(R.id.input_email);
        passwordText = findViewById(R.id.input_password);
        signupButton = findViewById(R.id.btn_signup);
        loginButton = findViewById(R.id.btn_login);

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to the login screen that opened this one.
                finish();
            }
        });
    }

    /** Disables the button and signs up; SignUpTask closes the dialog and enables it again. */
    public void signup() {
        // Disabled before anything else, so a second tap cannot start a parallel sign-up while the
        // first is still running.
        signupButton.setEnabled(false);
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Creating Account...");
        progressDialog.show();

        // Both fields are read exactly as typed; an empty field is passed on unchanged to
        // SignUpTask.
        String email = emailText.getText().toString();
        String password = passwordText.getText().toString();
        // run() is called on the UI thread; the task receives this activity and the dialog so it
        // can report back to both.
        new SignUpTask(this, email, password, email, progressDialog).run();
    }

    /** Opens MainActivity in a fresh task, so back does not return to the sign-up screens. */
    @Override
    public void onOnboardingFinished() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task,
        // LoginActivity below this one included; finish() then ends this instance too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
