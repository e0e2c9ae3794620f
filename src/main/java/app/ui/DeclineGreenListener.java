/*
 * Pressing the dialog button this listener is attached to turns off the coach's wish for more
 * green. It stores "false" under WantsMoreGreen, saves the profile, resets the status image and
 * clears the in-memory flag.
 */
package app.ui;

import android.content.DialogInterface;

import com.weldedor.sheikogold.R;

public class DeclineGreenListener implements DialogInterface.OnClickListener {
    public final CoachFragment coach;

    public DeclineGreenListener(CoachFragment coach) {
        this.coach = coach;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The profile map stores the flag as the string "false", not as a boolean.
        coach.profileMap.put("WantsMoreGreen", "false");
        coach.saveProfile();
        coach.statusImage.setImageResource(R.drawable.ai_coach_default);
        coach.wantsMoreGreen = false;
    }
}
