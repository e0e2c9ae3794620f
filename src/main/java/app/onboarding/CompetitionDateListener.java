/*
 * Receives the date picked in MainGoalFragment's date dialog, stores it on the fragment's shared
 * Calendar and profile, and, when the date is not in the past, picks a training period from the
 * number of days left. It writes through the fragment's public fields and calls its saveProfile
 * and showSyncedDialog, so the fragment's profile must already be loaded. Choosing a period stores
 * it under "Period" and "Comp Date", saves the file and then shows the synced dialog, whose OK
 * button advances onboarding.
 */
package app.onboarding;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.workout.WorkoutUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CompetitionDateListener implements DatePickerDialog.OnDateSetListener {

    public final MainGoalFragment fragment;

    public CompetitionDateListener(MainGoalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        // Writing into the fragment's Calendar means the picker opens at this date the next time
        // it is shown.
        fragment.c.set(Calendar.YEAR, year);
        fragment.c.set(Calendar.MONTH, monthOfYear);
        fragment.c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Save event to profile
        fragment.profile.put("Competition Date", fragment.c.getTime());

        fragment.competitionDate = fragment.dateFormat.format(fragment.c.getTime());
        // This first save keeps the picked date even when no period is chosen below.
        fragment.saveProfile();

        if (fragment.competitionDate.equals("")) {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());

            // Add the buttons
            builder.setTitle("Competition Date")
                    .setMessage("You first need to set a competition date before your training " +
                            "periods can automatically progress towards that date")
                    .setPositiveButton("OK", new NoOpClickListener(fragment));

            // Create the AlertDialog
            AlertDialog dialog = builder.create();

            // Show the AlertDialog
            dialog.show();
        } else {
            // Automatically set the training prep to align with meet date
            Date meetDate = new Date();
            try {
                // Parses the string that was just formatted; on a ParseException meetDate keeps
                // the current time set just above.
                meetDate = fragment.dateFormat.parse(fragment.competitionDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date today = new Date();

            // If meet date is after today's date, set up training program
            int daysUntilMeet = WorkoutUtils.daysBetween(meetDate, today);
            // Thresholds: 0 to 30 days gives period 3, 31 to 71 gives period 2, and 72 or more
            // gives period 1, so 45 days falls in the middle branch. A negative count changes
            // nothing further and shows no dialog.
            if (daysUntilMeet >= 0) {
                if (daysUntilMeet <= 30) {
                    fragment.profile.put("Period", 3);
                    fragment.profile.put("Comp Date", meetDate);
                    fragment.saveProfile();
                    fragment.showSyncedDialog();
                } else if (daysUntilMeet < 72) {
                    fragment.profile.put("Period", 2);
                    fragment.profile.put("Comp Date", meetDate);
                    fragment.saveProfile();
                    fragment.showSyncedDialog();
                } else {
                    fragment.profile.put("Period", 1);
                    fragment.profile.put("Comp Date", meetDate);
                    fragment.saveProfile();
                    fragment.showSyncedDialog();
                }
            }

        }
    }
}
