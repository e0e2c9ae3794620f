/*
 * Asks for confirmation before reactivating, keeping the adapter and exercise for the dialog's OK
 * handler.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.workout.model.PurchaseRecord;

/**
 * The enable option of an inactive exercise row: asks for confirmation, then
 * ReadinessConfirmListener2 puts the exercise back on the active list.
 */
public class ReactivateClickListener implements View.OnClickListener {
    public final ExerciseListAdapter owner;
    public final PurchaseRecord exercise;

    public ReactivateClickListener(ExerciseListAdapter owner, PurchaseRecord exercise) {
        this.owner = owner;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(owner.context);
        builder.setTitle("Reactivate Exercise");
        builder.setMessage("This exercise will be placed back on the active exercise list.");
        // The exercise changes only when OK is pressed, inside ReadinessConfirmListener2.
        builder.setPositiveButton("OK", new ReadinessConfirmListener2(owner, exercise, true));
        // Cancel has no listener, so the dialog just closes and the exercise stays inactive.
        builder.setNeutralButton("Cancel", null);
        builder.show();
    }
}
