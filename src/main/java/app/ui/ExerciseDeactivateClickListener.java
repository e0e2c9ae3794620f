/*
 * Responds to a click on an exercise's deactivate control in the readiness screen. When the
 * screen's exercise list has more than one entry, it shows a confirmation dialog. Its OK button
 * goes to a ReadinessConfirmListener built with the screen and the record, and Cancel does
 * nothing. Otherwise it shows a dialog saying that an exercise must stay active, and it offers
 * only OK.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.workout.model.PurchaseRecord;

public class ExerciseDeactivateClickListener
implements View.OnClickListener {
public final PurchaseRecord exercise;
public final ReadinessScreen owner;

public ExerciseDeactivateClickListener(ReadinessScreen screen, PurchaseRecord purchaseRecord) {
    this.owner = screen;
    this.exercise = purchaseRecord;
}

public void onClick(View view) {
    ReadinessScreen screen = this.owner;
    PurchaseRecord purchaseRecord = this.exercise;
    // With one or no exercises in the list, the else branch shows only a message and creates no
    // confirm listener, so nothing for this record can follow.
    if (screen.exercises.size() > 1) {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(screen.context);
        builder.setTitle("Deactivate Exercise");
        builder.setMessage("This exercise will be placed on the inactive exercise list. Sheiko Gold will ignore this exercise when creating your workouts. You can reactivate it at any time. ");
        // The record goes to this listener, so any work on it happens only if the user presses OK.
        ReadinessConfirmListener confirmListener = new ReadinessConfirmListener(screen, purchaseRecord);
        builder.setPositiveButton("OK", confirmListener);
        DialogNoOpListener cancelListener = new DialogNoOpListener(screen);
        builder.setNeutralButton("Cancel", cancelListener);
        builder.show();
    } else {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(screen.context);
        builder.setTitle("Wait...");
        builder.setMessage("At least one exercise needs to be active for each category. If you have an injury you want to work around, consider creating a rehab exercise here you can use instead.");
        NoOpClickListener4 okListener = new NoOpClickListener4(screen);
        builder.setPositiveButton("OK", okListener);
        builder.show();
    }
}

}
