/*
 * Click handler that removes one set from the WorkoutSetAdapter, renumbers the remaining sets,
 * refreshes the list and notifies the hosting WorkoutActivity.
 */
package app.workout.edit;

import android.view.View;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.model.ExerciseSet;

public class RemoveWorkoutClickListener implements View.OnClickListener {
    public final ExerciseSet exerciseSet;
    public final WorkoutSetAdapter presenter;

    public RemoveWorkoutClickListener(WorkoutSetAdapter presenter, ExerciseSet exerciseSet) {
        this.presenter = presenter;
        this.exerciseSet = exerciseSet;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WorkoutSetAdapter presenter = this.presenter;
        // Removes the first element equal to the captured set; if it is no longer in the list,
        // nothing is removed and the loop only renumbers.
        presenter.sets.remove(this.exerciseSet);
        // Renumber the remaining sets starting at 1
        int i = 0;
        while (i < presenter.sets.size()) {
            ExerciseSet set = presenter.sets.get(i);
            i++;
            // Example: sets numbered 1, 2, 3 with set 2 removed become 1, 2.
            set.setNumber = i;
        }
        // presenter.context must be a WorkoutActivity, otherwise the cast on the next line throws
        // ClassCastException.
        presenter.notifyDataSetChanged();
        ((WorkoutActivity) presenter.context).onSetsChanged();
    }
}
