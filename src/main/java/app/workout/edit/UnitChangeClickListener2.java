/*
 * Toggles the weight unit of every set in a WorkoutSetAdapter between kg and lb using the factor
 * 2.2. It then records the new unit on adapter.exercise and refreshes the list and the activity.
 */
package app.workout.edit;

import android.view.View;

import app.workout.WeightUnit;
import app.workout.model.ExerciseSet;

import com.weldedor.sheikogold.workout.WorkoutActivity;

public class UnitChangeClickListener2 implements View.OnClickListener {
    public final WorkoutSetAdapter adapter;
    public final ExerciseSet set;
    public final String unit;

    public UnitChangeClickListener2(WorkoutSetAdapter preferenceAdapter, ExerciseSet requestSet, String requestUnit) {
        adapter = preferenceAdapter;
        set = requestSet;
        unit = requestUnit;
    }

    @Override
    public void onClick(View v) {
        // Only the tapped set has its warmup and failed flags cleared; the other rows keep theirs.
        set.warmup = false;
        set.failed = false;

        // change weight unit
        WeightUnit weightUnit = WeightUnit.valueOf(unit.toUpperCase()) == WeightUnit.KG ? WeightUnit.LB : WeightUnit.KG;

        // Convert all rows to given unit
        for (int i = 0; i < adapter.sets.size(); i++) {
            // The target is the opposite of unit. From 'kg', each volume is multiplied, so 100
            // becomes 220 lb; from 'lb', 220 becomes 100 kg. Every set is converted and relabelled
            // whatever its own nameLower was.
            if (weightUnit.toString().toLowerCase().equals("kg")) {
                adapter.sets.get(i).volume /= 2.2;
                adapter.sets.get(i).nameLower = "kg";
            } else {
                adapter.sets.get(i).volume *= 2.2;
                adapter.sets.get(i).nameLower = "lb";
            }
        }

        adapter.exercise.status = weightUnit;
        adapter.adapter.notifyDataSetChanged();
        ((WorkoutActivity)adapter.context).onSetsChanged();
    }
}
