/*
 * Removes a set from an ExerciseAdapter's list, renumbers repCount from 1, rebinds all rows and
 * calls onSetsChanged on the host; owner.context must be a WorkoutActivity, or the cast throws
 * after the list has already changed.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

import com.weldedor.sheikogold.workout.WorkoutActivity;

public class RemoveWorkoutSetClickListener implements View.OnClickListener {
    public final ExerciseAdapter owner;
    public final ExerciseSet set;

    public RemoveWorkoutSetClickListener(ExerciseAdapter owner, ExerciseSet set) {
        this.owner = owner;
        this.set = set;
    }

    @Override
    public void onClick(View v) {
        // For example, removing the second of three sets leaves repCounts 1 and 2.
        owner.sets.remove(set);
        for(int i = 0; i < owner.sets.size(); i++) {
            owner.sets.get(i).repCount = i + 1;
        }
        owner.notifyDataSetChanged();
        ((WorkoutActivity) owner.context).onSetsChanged();
    }

}
