/*
 * Changes the same PurchaseRecord instance the screen shows, so every holder of that object sees
 * the reset before it is saved.
 */
package app.ui;

import android.content.DialogInterface;

import com.weldedor.sheikogold.MainActivity;

import app.workout.model.PurchaseRecord;

/**
 * The "Yes" button of the reset-rating dialog: clears the exercise's technical rating (orderIndex
 * back to 0), saves the exercise, then reloads the lists as the other row listeners do.
 */
public class ReadinessResetListener implements DialogInterface.OnClickListener {
    public final ReadinessScreen screen;
    public final PurchaseRecord exercise;

    public ReadinessResetListener(ReadinessScreen screen, PurchaseRecord exercise) {
        this.screen = screen;
        this.exercise = exercise;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The object is changed and handed to saveExercise, and only then are the lists reloaded
        // and the adapters refreshed, so the rebuilt rows follow the save.
        exercise.orderIndex = 0;
        MainActivity.appComponent.saveExercise(exercise);
        screen.listener.loadExercises();
        screen.listener.refreshAdapters();
    }
}
