package app.workout.ui;

import android.content.DialogInterface;

public class BackPressClickListener implements DialogInterface.OnClickListener {

    public final AddEditExerciseFragment host;

    public BackPressClickListener(AddEditExerciseFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button, whatever its which value, triggers onBackPressed on host.getActivity().
        host.getActivity().onBackPressed();
    }
}
