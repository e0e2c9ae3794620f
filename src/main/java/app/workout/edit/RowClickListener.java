/*
 * Forwards a row click to WorkoutSetAdapter.saveSetInput, passing the view holder, the set and the
 * position captured when this listener was created.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

public class RowClickListener implements View.OnClickListener {
    public final ExerciseSet exerciseSet;
    public final WorkoutSetAdapter presenter;
    public final WorkoutSetAdapter.WorkSetViewHolder row;
    public final int position;

    public RowClickListener(WorkoutSetAdapter presenter, WorkoutSetAdapter.WorkSetViewHolder row, ExerciseSet exerciseSet, int position) {
        this.presenter = presenter;
        this.row = row;
        this.exerciseSet = exerciseSet;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The position is the one stored at construction, not the holder's current adapter
        // position.
        this.presenter.saveSetInput(this.row, this.exerciseSet, this.position);
    }
}
