/*
 * Shows the zero-weight warning for a RestFragment. RestFragment posts it five seconds after
 * building its view, and dismissRest removes it if rest ends first. When run, it builds a Material
 * dialog only if the fragment's zeroWeightWarning flag is set, with an OK button whose listener
 * does nothing.
 */
package app.workout.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ZeroWeightAlertRunnable implements Runnable {

    public final RestFragment fragment;

    public ZeroWeightAlertRunnable(RestFragment restFragment) {
        this.fragment = restFragment;
    }

    @Override
    public void run() {
        if (fragment.zeroWeightWarning) {
            // The dialog uses the fragment's activity as it is at run time, five seconds after
            // posting.
            AlertDialog.Builder alert = new MaterialAlertDialogBuilder(fragment.getActivity());
            AlertDialog.Builder alertParams = alert;
            alertParams.setTitle("Zero Weight");
            alertParams.setMessage("You recorded that you lifted zero weight in the last set. " +
                    "That is most likely not the case. Try to think how much weight you actually " +
                    "moved and enter that value after your rest period is finished.");
            DialogInterface.OnClickListener dialogListener = new ZeroWeightDialogListener(fragment);
            alertParams.setPositiveButton("OK", dialogListener);
            alert.show();
        }
    }
}
