/*
 * Writes the choice into the fragment's public fields, then asks the fragment to redraw.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * "Deadlift" in the schedule change dialog: makes deadlift the due lift, so updateScheduleLabels
 * relabels the rows and stores "Last Day" to match.
 */
public class DeadliftSelectListener implements DialogInterface.OnClickListener {
    public final ReadinessFragment3 fragment;

    public DeadliftSelectListener(ReadinessFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both fields are set before updateScheduleLabels runs, so the relabel sees the new day.
        fragment.lastDay = "Deadlift";
        fragment.rotateDay = true;
        fragment.updateScheduleLabels();
    }
}
