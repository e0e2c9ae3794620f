/*
 * On a dialog click, whichever button it was, resets the workout state kept in the host
 * CoachFragment's preferences. It stamps LastReadiness with the host's today formatted by its
 * dateFormat, clears Started and Saved, and only after those writes calls startSheikoWorkout.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.ui.helpers.TextHelpers;

public class ResetWorkoutListener implements DialogInterface.OnClickListener {
    public final CoachFragment host;

    public ResetWorkoutListener(CoachFragment coachFragment) {
        this.host = coachFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        TextHelpers.putIntPref(this.host.prefs, "ResumeRunningWorkout", 0);
        TextHelpers.putIntPref(this.host.prefs, "RunningStandard", 1);
        TextHelpers.putIntPref(this.host.prefs, "WorkoutInProgress", 0);
        SharedPreferences.Editor editor = this.host.prefs.edit();
        editor.putString("LastReadiness", this.host.dateFormat.format(this.host.today)).apply();
        TextHelpers.putStringPref(this.host.prefs, "Started", "");
        TextHelpers.putStringPref(this.host.prefs, "Saved", "");
        this.host.startSheikoWorkout();
    }
}
