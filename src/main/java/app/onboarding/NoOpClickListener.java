package app.onboarding;

import android.content.DialogInterface;

/**
 * The constructor argument is ignored, and the dialog closes by itself when OK is pressed.
 */
public class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener(MainGoalFragment mainGoalFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Nothing to do here...user can set it later
    }
}
