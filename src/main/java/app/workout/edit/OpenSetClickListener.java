/*
 * Click handler for an ExerciseAdapter row that calls saveSetValues with its holder and set,
 * copying the values shown in the row into the set; the stored position is kept but the click does
 * not use it.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

public class OpenSetClickListener implements View.OnClickListener {
    public final int position;
    public final ExerciseAdapter.ExerciseViewHolder holder;
    public final ExerciseSet set;
    public final ExerciseAdapter owner;

    public OpenSetClickListener(ExerciseAdapter owner, ExerciseAdapter.ExerciseViewHolder holder, ExerciseSet set, int position) {
        this.owner = owner;
        this.holder = holder;
        this.set = set;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.saveSetValues(holder, set);
    }

}
