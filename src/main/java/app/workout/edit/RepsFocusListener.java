/*
 * Focus listener for the reps field of a WorkoutSetAdapter row. Gaining focus shows the adapter's
 * keyboard and points its target fields at this holder, set and position. Losing focus hides the
 * keyboard and stores the typed reps in the set.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

public class RepsFocusListener implements View.OnFocusChangeListener {
    public final WorkoutSetAdapter adapter;
    public final WorkoutSetAdapter.WorkSetViewHolder holder;
    public final ExerciseSet set;
    public final int position;

    public RepsFocusListener(WorkoutSetAdapter preferenceAdapter, WorkoutSetAdapter.WorkSetViewHolder repsHolder, ExerciseSet referenceSet, int referencePosition) {
        adapter = preferenceAdapter;
        holder = repsHolder;
        set = referenceSet;
        position = referencePosition;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.keyboard.showKeyboard(v);
            adapter.keyboard.editHolder = null;
            adapter.keyboard.workHolder = holder;
            adapter.keyboard.set = set;
            // Each focus gain overwrites these fields, so they always name the row focused most
            // recently.
            adapter.keyboard.position = position;


            // Places the cursor after the last character.
            holder.repsEdit.setSelection(holder.repsEdit.getText().length());
        } else {
            adapter.keyboard.hideKeyboard(v);

            String repsString = holder.repsEdit.getText().toString();
            // An empty field leaves targetReps unchanged; non-numeric text makes parseInt throw
            // NumberFormatException, which nothing here catches.
            if (repsString.length() > 0) {
                set.targetReps = Integer.parseInt(repsString);
            }
        }
    }
}
