/*
 * Registers a new Parse account from the username, password and email given at construction, and
 * then drives the sign-up screen from the asynchronous result. run starts the background sign-up.
 * Both outcomes dismiss the progress dialog and re-enable the sign-up button. On success the
 * activity result is set to OK and its content gets a navigator that opens on the units screen. On
 * failure the user is logged out and the server's error text is shown.
 */
package app.onboarding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.weldedor.sheikogold.registration.SignUpActivity;

import app.workout.Screen;
import app.workout.TabNavigator;

import java.util.HashMap;

public class SignUpTask implements Runnable {

    public final SignUpActivity activity;
    public final String username;
    public final String password;
    public final String email;
    public final ProgressDialog progressDialog;

	public SignUpTask(SignUpActivity activity, String username, String password, String email, ProgressDialog progressDialog) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.email = email;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		ParseUser user = new ParseUser();
		user.setUsername(username);
		user.setPassword(password);
		user.setEmail(email);

		user.signUpInBackground(new SignUpCallback() {
			@Override
			public void done(ParseException throwable) {
				ParseException e = (ParseException) throwable;
				if (e == null) {
					progressDialog.dismiss();
					activity.signupButton.setEnabled(true);
					activity.setResult(Activity.RESULT_OK, null);

					// The map handed to the navigator holds only one entry, the ONBOARD screen
					// mapped to a fresh UnitsFragment, and selectTab below opens that screen.
					final HashMap<Screen, Fragment> TOP_LEVEL_SCREENS = new HashMap<>();
					TOP_LEVEL_SCREENS.put(Screen.ONBOARD, new UnitsFragment());

					// init our one and only presenter
					activity.signupPresenter = new TabNavigator(activity, android.R.id.content, TOP_LEVEL_SCREENS);
					activity.signupPresenter.selectTab(Screen.ONBOARD);

				} else {
                    progressDialog.dismiss();

                    // Logging out clears any Parse session left behind by the failed attempt
                    // before the user tries again.
                    ParseUser.logOut();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();

					activity.signupButton.setEnabled(true);
				}
			}
		});
	}
}
