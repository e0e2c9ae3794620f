/*
 * Shows a zero-weight warning dialog on the rest timer screen, but only when the fragment's
 * keepHistory flag is true; otherwise running it has no effect. The dialog has a single OK button
 * whose listener does nothing, so pressing it just closes the dialog.
 */
package app.workout.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ZeroWeightAlertRunnable2 implements Runnable {
    public final RestTimerFragment workoutFragment;

    public ZeroWeightAlertRunnable2(RestTimerFragment workoutFragment) {
        this.workoutFragment = workoutFragment;
    }

    @Override
    public void run() {
        if (workoutFragment.keepHistory) {
            // requireActivity throws if the fragment is no longer attached when this runs.
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(workoutFragment.requireActivity());
            AlertDialog.Builder params = builder;
            params.setTitle("Zero Weight");
            params.setMessage(
                    "You recorded that you lifted zero weight in the last set. " +
                            "That is most likely not the case. Try to think how much weight you actually " +
                            "moved and enter that value after your rest period is finished.");
            DialogInterface.OnClickListener onClickListener = new EmptyDialogClickListener2(workoutFragment);
            params.setPositiveButton("OK", onClickListener);
            builder.show();
        }
    }
}
