package app.workout.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

/**
 * Shows the zero-weight warning, checking the flag only when the runnable fires.
 */
public class ZeroWeightAlertRunnable implements Runnable {

    public final RestFragment fragment;

    public ZeroWeightAlertRunnable(RestFragment restFragment) {
        this.fragment = restFragment;
    }

    @Override
    public void run() {
        // Nothing is shown when the previous set had a non-zero weight.
        if (fragment.zeroWeightWarning) {
            c.b.c.d_2.a_2 alert = new g.g.a.d.p.b_2(fragment.k());
            AlertController.b_2 alertParams = alert.a;   // AlertController
            alertParams.e = "Zero Weight";
            alertParams.g = "You recorded that you lifted zero weight in the last set. " +
                    "That is most likely not the case. Try to think how much weight you actually " +
                    "moved and enter that value after your rest period is finished.";
            // OK uses a listener that does nothing, so tapping it only closes the dialog.
            DialogInterface.OnClickListener dialogListener = new ZeroWeightDialogListener(fragment);
            alertParams.h = "OK";
            alertParams.i = dialogListener;
            alert.c();
        }
    }
}
