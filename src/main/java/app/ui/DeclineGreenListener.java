package app.ui;

import android.content.DialogInterface;

import com.weldedor.sheikogold.R;

public class DeclineGreenListener implements DialogInterface.OnClickListener {
    public final DashboardFragment coach;

    public DeclineGreenListener(DashboardFragment coach) {
        this.coach = coach;
    }

    /**
     * The choice is stored as the string "false" and saved before the status image and prompt flag
     * are reset.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        coach.preferenceValues.put("WantsMoreGreen", "false");
        coach.saveProfile();
        coach.statusImage.setImageResource(R.drawable.ai_coach_default);
        coach.greenPromptShown = false;
    }
}
