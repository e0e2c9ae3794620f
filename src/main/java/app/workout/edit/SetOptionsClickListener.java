/*
 * Click listener that passes a WorkoutSetAdapter row's holder, set and position to the adapter's
 * saveSetInput.
 */
package app.workout.edit;

import android.view.View;

public class SetOptionsClickListener implements View.OnClickListener {
    public final WorkoutSetAdapter adapter;
    public final WorkoutSetAdapter.WorkSetViewHolder holder;
    public final app.workout.model.ExerciseSet set;
    public final int position;

    public SetOptionsClickListener(WorkoutSetAdapter preferenceAdapter, WorkoutSetAdapter.WorkSetViewHolder preferenceHolder, app.workout.model.ExerciseSet requestSet, int requestPosition) {
        adapter = preferenceAdapter;
        holder = preferenceHolder;
        set = requestSet;
        position = requestPosition;
    }

    @Override
    public void onClick(View v) {
        // The fields are final, so this always reports the position the listener was built with.
        adapter.saveSetInput(holder, set, position);
    }
}
