package app.ui;

import android.content.DialogInterface;

public class BackPressListener implements DialogInterface.OnClickListener {

    public final ExerciseEditFragment activity;

    public BackPressListener(ExerciseEditFragment activity) {
        this.activity = activity;
    }

    /**
     * Every button index i behaves the same: it calls onBackPressed on activity.getActivity().
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.getActivity().onBackPressed();
    }
}
