package app.ui;

import android.content.DialogInterface;

/**
 * Ignores which button was pressed. Every click calls onBackPressed on whatever host.getActivity() returns.
 */
public class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final ExerciseEditFragment host;

    public BackPressDialogListener(final ExerciseEditFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        host.getActivity().onBackPressed();
    }
}
