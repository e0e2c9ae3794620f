/*
 * Removes its set from the ExerciseSetAdapter list, renumbers repCount from 1 in list order and
 * rebinds every row.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

public class RemoveSetClickListener implements View.OnClickListener {
    public final ExerciseSetAdapter adapter;
    public final ExerciseSet set;

    public RemoveSetClickListener(ExerciseSetAdapter adapter, ExerciseSet set) {
        this.adapter = adapter;
        this.set = set;
    }

    @Override
    public void onClick(View v) {
        // If the set is no longer in the list nothing is removed, but renumbering and the rebind
        // still run.
        adapter.sets.remove(set);
        for(int i = 0; i < adapter.sets.size(); i++) {
            adapter.sets.get(i).repCount = i + 1;
        }
        adapter.notifyDataSetChanged();
    }

}
