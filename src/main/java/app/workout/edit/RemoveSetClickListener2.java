/*
 * Removes one set from a WorksetAdapter's list, renumbers the remaining sets and redraws the list.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

public class RemoveSetClickListener2 implements View.OnClickListener {
    public final WorksetAdapter adapter;
    public final app.workout.model.ExerciseSet set;

    public RemoveSetClickListener2(WorksetAdapter preferenceAdapter, ExerciseSet requestSet) {
        adapter = preferenceAdapter;
        set = requestSet;
    }

    @Override
    public void onClick(View v) {
        adapter.sets.remove(set);

        // Update order numbers
        for (int i = 0; i < adapter.sets.size(); i++) {
            // Numbers are 1-based by index: removing the second of three sets leaves repCount 1
            // and 2.
            adapter.sets.get(i).repCount = i+1;
        }

        adapter.notifyDataSetChanged();
    }
}
