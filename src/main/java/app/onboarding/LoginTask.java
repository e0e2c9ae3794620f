/*
 * Logs in with Parse in the background and, in the callback, decides where the user goes next. On
 * success it checks internal storage for maxes.dat: if no maxes map can be read, the user starts
 * onboarding at UnitsFragment inside this LoginActivity; otherwise MainActivity opens in a fresh
 * task. On failure it logs out, shows the error message and re-enables the login button.
 */
package app.onboarding;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.registration.LoginActivity;

import app.workout.Screen;
import app.workout.TabNavigator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class LoginTask implements Runnable {

    public final LoginActivity activity;
    public final String email;
    public final String password;
    /**
     * Progress dialog shown by the caller; both branches of the callback dismiss it.
     */
    public final ProgressDialog dialog;

    public LoginTask(LoginActivity activity, String email, String password, ProgressDialog dialog) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ParseUser.logInInBackground(email, password, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                Map<String, Object> maxes = null;
                if (user != null) {
                    dialog.dismiss();
                    // Enable the button again, we're done.
                    activity.loginButton.setEnabled(true);
                    // Read maxes data from internal storage
                    try {
                        FileInputStream fis = new FileInputStream(activity.getApplicationContext()
                                .getFilesDir() + "/maxes.dat");
                        ObjectInputStream ois = new ObjectInputStream(fis);
                        // Any read failure, including a missing file, leaves maxes null and
                        // therefore sends the user into onboarding.
                        maxes = (Map<String, Object>) ois.readObject();
                    } catch (ClassNotFoundException | IOException | ClassCastException err) {
                        err.printStackTrace();
                    }

                    if(maxes == null){
                        Map<Screen, Fragment> onboardingMap = new HashMap<>();

                        onboardingMap.put(Screen.ONBOARD, new UnitsFragment());

                        // Replaces the activity's presenter with one that hosts onboarding in the
                        // content view; the onboarding fragments advance by calling
                        // switchTabSlideLeft on this same field, so it must be set before their
                        // clicks arrive.
                        activity.loginPresenter = new TabNavigator(
                                activity,
                                android.R.id.content,
                                onboardingMap
                        );

                        activity.loginPresenter.selectTab(Screen.ONBOARD);
                    }else{
                        Intent intent = new Intent(activity, MainActivity.class);
                        // Start MainActivity in a fresh task without animation
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // NEW_TASK with CLEAR_TASK removes LoginActivity from the back stack, so
                        // pressing back does not return to the login screen.
                        activity.startActivity(intent);
                    }
                } else {
                    dialog.dismiss();
                    // Logging out after a failed attempt leaves no cached current user behind.
                    ParseUser.logOut();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                    activity.loginButton.setEnabled(true);
                }
            }
        });
    }
}
