/*
 * Click listener tied to one PurchaseRecord: a click hands that record to showInstructions on the
 * owning adapter's clickListener, so each row opens its own exercise.
 */
package app.ui;

import android.view.View;

import app.workout.model.PurchaseRecord;

public class ExerciseClickListener implements View.OnClickListener{

    public final PurchaseRecord exercise;
    public final ExerciseListAdapter owner;

    public ExerciseClickListener(ExerciseListAdapter owner, PurchaseRecord exercise) {
        this.owner = owner;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        owner.clickListener.showInstructions(exercise);
    }
}
