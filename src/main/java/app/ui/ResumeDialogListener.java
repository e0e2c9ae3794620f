/*
 * Dialog click handler that ends the running workout whatever button index is pressed. It clears
 * the workout-tracking values in the coach session's preferences, stamps today's date as the last
 * readiness, and switches the workout type to Freestyle. It then opens a fresh readiness screen on
 * the dashboard.
 */
package app.ui;

import android.content.DialogInterface;

import com.weldedor.sheikogold.MainActivity;
import app.workout.Screen;

import app.ui.helpers.TextHelpers;

public class ResumeDialogListener
        implements DialogInterface.OnClickListener {

    public final CoachFragment session;

    public ResumeDialogListener(CoachFragment session) {
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        /*
        * Reset the shared preference values
        * that track the running workout.
        */
        TextHelpers
                .putIntPref(session.prefs, "ResumeRunningWorkout",
                        0);

        TextHelpers
                .putIntPref(session.prefs, "RunningStandard", 1);

        TextHelpers
                .putIntPref(session.prefs, "WorkoutInProgress", 0);


        // Today's date, formatted with the session's dateFormat, is stored as the last readiness
        // date.
        session.prefs.edit()
                .putString("LastReadiness", session.dateFormat.format(session.today))
                .apply();

        // "Started" and "Saved" are cleared to empty strings rather than removed.
        TextHelpers
                .putStringPref(session.prefs, "Started", "");

        TextHelpers
                .putStringPref(session.prefs, "Saved", "");

        session.prefs.edit()
                .putString("WorkoutType", "Freestyle")
                        .apply();

        // restDay is set to false before the fragment is shown, so the readiness screen opens for
        // a training day.
        ReadinessFragment2 readinessFragment = new ReadinessFragment2();
        readinessFragment.restDay = false;

        ((MainActivity)session.requireActivity())
                                .fragmentNavigator
                                .showFragment(Screen.DASHBOARD, readinessFragment, true);
    }
}
