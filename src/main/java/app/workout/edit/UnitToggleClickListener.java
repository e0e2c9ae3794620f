/*
 * On click, flips the exercise's weight unit between KG and LB, rescales every set's weight in the
 * ExerciseSetAdapter by 2.2, stores the new unit in exercise.status and refreshes the list.
 */
package app.workout.edit;

import android.view.View;

import app.workout.WeightUnit;

public class UnitToggleClickListener implements View.OnClickListener {
    public final ExerciseSetAdapter editor;
    public final String unitName;

    public UnitToggleClickListener(ExerciseSetAdapter editor, String unitName) {
        this.editor = editor;
        this.unitName = unitName;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Switch to the other unit and convert every weight
        WeightUnit current = WeightUnit.valueOf(unitName.toUpperCase());
        WeightUnit target = WeightUnit.KG;
        // Only KG flips to LB; any other current unit flips to KG.
        if (current == target) {
            target = WeightUnit.LB;
        }
        for (int i = 0; i < this.editor.sets.size(); i++) {
            if (target.toString().toLowerCase().equals("kg")) {
                // Example: weight 220 becomes 100 when converting to KG; converting back
                // multiplies by 2.2.
                this.editor.sets.get(i).weight /= 2.2;
            } else {
                this.editor.sets.get(i).weight *= 2.2;
            }
        }
        ExerciseSetAdapter editor = this.editor;
        // The adapter now reports the target unit, while unitName here keeps the old one until the
        // listener is recreated.
        editor.exercise.status = target;
        editor.notifyDataSetChanged();
    }
}
