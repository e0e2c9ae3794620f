/*
 * Click handler that writes the harder-coach choice into the fragment's shared profile map,
 * persists it, and updates the shown image and the in-memory flag.
 */
package app.ui;

import android.content.DialogInterface;

import com.weldedor.sheikogold.R;

/**
 * "Harder" in the coach's personality dialog: stores WantsMoreGreen "true" in the profile and
 * shows the hard coach image.
 */
public class WantsMoreGreenListener implements DialogInterface.OnClickListener {
    public final CoachFragment coach;

    public WantsMoreGreenListener(CoachFragment coach) {
        this.coach = coach;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        coach.profileMap.put("WantsMoreGreen", "true");
        // Persists the map only after the new key is in it.
        coach.saveProfile();
        coach.statusImage.setImageResource(R.drawable.ai_coach_hard);
        coach.wantsMoreGreen = true;
    }
}
