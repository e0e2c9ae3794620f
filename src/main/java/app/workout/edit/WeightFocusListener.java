/*
 * Focus listener for the weight field of a WorkoutSetAdapter row. Gaining focus shows the
 * adapter's keyboard, aims it at this holder, set and position, and moves the cursor to the end.
 * Losing focus hides the keyboard and parses the text into set.volume.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

public class WeightFocusListener implements View.OnFocusChangeListener {
    public final WorkoutSetAdapter adapter;
    public final WorkoutSetAdapter.WorkSetViewHolder holder;
    public final ExerciseSet set;
    public final int position;

    public WeightFocusListener(WorkoutSetAdapter preferenceAdapter, WorkoutSetAdapter.WorkSetViewHolder weightHolder, ExerciseSet referenceSet, int referencePosition) {
        adapter = preferenceAdapter;
        holder = weightHolder;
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
            // Overwritten on each focus gain, so the keyboard's target is always the row focused
            // last.
            adapter.keyboard.position = position;

            // Places the cursor after the last character.
            holder.weightEdit.setSelection(holder.weightEdit.getText().length());
        } else {
            adapter.keyboard.hideKeyboard(v);

            String weightInput = holder.weightEdit.getText().toString();
            if (weightInput.length() > 0) {
                try {
                    // The comma becomes a dot so '102,5' parses as 102.5; an empty field skips the
                    // parse and leaves volume unchanged.
                    set.volume = Double.parseDouble(weightInput.replace(',', '.'));
                } catch (NumberFormatException e) {
                    // Input that is not a number leaves set.volume as it was.
                }
            }
        }
    }
}
