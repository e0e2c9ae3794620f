package app.workout.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

/**
 * Warns the user after a set was logged with zero weight.
 */
public class ZeroWeightAlertRunnable2 implements Runnable {
    public final RestTimerFragment workoutFragment;

    public ZeroWeightAlertRunnable2(RestTimerFragment workoutFragment) {
        this.workoutFragment = workoutFragment;
    }

    @Override
    public void run() {
        // Without keepHistory, no dialog is shown.
        if (workoutFragment.keepHistory) {
            c.b.c.d_2.a_2 builder = new g.g.a.d.p.b_2(workoutFragment.t0());
            AlertController.b_2 params = builder.a;
            params.e = "Zero Weight";
            params.g =
                    "You recorded that you lifted zero weight in the last set. " +
                            "That is most likely not the case. Try to think how much weight you actually " +
                            "moved and enter that value after your rest period is finished.";
            // The OK button only closes the dialog and changes nothing.
            DialogInterface.OnClickListener onClickListener = new EmptyDialogClickListener2(workoutFragment);
            params.h = "OK";
            params.i = onClickListener;
            builder.c();
        }
    }
}
