/*
 * On click, clears the given set's warmup and failed flags and flips the exercise's weight unit.
 * It rescales the volume of every set in the ExerciseAdapter by 2.2, relabels each set's unit,
 * stores the new unit in exerciseData.status, refreshes the list and notifies the hosting
 * WorkoutActivity.
 */
package app.workout.edit;

import android.view.View;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.WeightUnit;
import app.workout.model.ExerciseSet;

public class UnitConvertClickListener implements View.OnClickListener {
    public final ExerciseAdapter editor;
    public final ExerciseSet set;
    public final String unitName;

    public UnitConvertClickListener(ExerciseAdapter editor, ExerciseSet set, String unitName) {
        this.editor = editor;
        this.set = set;
        this.unitName = unitName;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.set.warmup = false;
        this.set.failed = false;
        // Switch to the other unit and convert every weight
        WeightUnit current = WeightUnit.valueOf(unitName.toUpperCase());
        // Only KG flips to LB; any other unit named by unitName flips to KG. WeightUnit.valueOf
        // throws IllegalArgumentException when the uppercased name matches no constant.
        WeightUnit target = WeightUnit.KG;
        if (current == target) {
            target = WeightUnit.LB;
        }
        for (int i = 0; i < this.editor.sets.size(); i++) {
            if (target.toString().toLowerCase().equals("kg")) {
                ExerciseSet converted = this.editor.sets.get(i);
                // Example: volume 110 in pounds becomes 110 / 2.2 = 50 in kilograms; the reverse
                // branch multiplies by the same factor.
                converted.volume /= 2.2;
                converted.nameLower = "kg";
            } else {
                ExerciseSet converted = this.editor.sets.get(i);
                converted.volume *= 2.2;
                converted.nameLower = "lb";
            }
        }
        ExerciseAdapter editor = this.editor;
        // The stored status must match the new labels, so this listener should be rebuilt with the
        // new unitName before the next click.
        editor.exerciseData.status = target;
        editor.notifyDataSetChanged();
        ((WorkoutActivity) this.editor.context).onSetsChanged();
    }
}
