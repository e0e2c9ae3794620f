/*
 * Asks for confirmation before clearing one exercise's technical rating history. Each click builds
 * a Material dialog on the screen's context; its Yes button passes the screen and the exercise to
 * ReadinessResetListener, and its Cancel button passes the screen to NoOpClickListener4.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.workout.model.PurchaseRecord;

public class ResetRatingClickListener implements View.OnClickListener
{
    public final PurchaseRecord exercise;
    public final ReadinessScreen fragment;

    public ResetRatingClickListener(ReadinessScreen fragment, PurchaseRecord exercise)
    {
        this.fragment = fragment;
        this.exercise = exercise; // associate the reset with the specific exercise for which the rating option was chosen
    }

    @Override
    public void onClick(View v)
    {
        ReadinessScreen instance = fragment;

        PurchaseRecord item = exercise;

        // The dialog is rebuilt on every click, and the fields fixed at construction decide which
        // exercise a Yes applies to.
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(instance.context);


        builder.setTitle("Reset Rating");
        builder.setMessage("Are you sure that you want to clear your technical rating history for this exercise?");

        ReadinessResetListener listener = new ReadinessResetListener(instance, item);

        builder.setPositiveButton("Yes", listener);
        NoOpClickListener4 listener2 = new NoOpClickListener4(instance);

        builder.setNeutralButton("Cancel", listener2);
        builder.show();
    }
}
