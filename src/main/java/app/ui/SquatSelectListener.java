/*
 * Records the squat choice on the fragment, then asks it to redraw the schedule from that state.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * "Squat" in the schedule change dialog: makes squat the due lift, so updateScheduleLabels
 * relabels the rows and stores "Last Day" to match.
 */
public class SquatSelectListener implements DialogInterface.OnClickListener {
    public final ReadinessFragment3 fragment;

    public SquatSelectListener(ReadinessFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.lastDay = "Squat";
        fragment.rotateDay = true;
        // Runs last so the relabel sees both lastDay and rotateDay already set.
        fragment.updateScheduleLabels();
    }
}
