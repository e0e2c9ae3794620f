/*
 * Focus handler for an ExerciseAdapter reps field that drives the adapter's shared
 * WorkoutKeyboardController. Gaining focus shows the controller and aims it at this row's holder,
 * set and position. Losing focus hides it and writes the typed reps into targetReps. Because the
 * controller is shared, it edits whichever field gained focus last.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;
import app.workout.ui.WorkoutKeyboardController;

public class SetRepsFocusListener implements View.OnFocusChangeListener {

    public final ExerciseAdapter.ExerciseViewHolder holder;
    public final ExerciseSet set;
    public final int position;
    public final ExerciseAdapter owner;

    public SetRepsFocusListener(ExerciseAdapter owner, ExerciseAdapter.ExerciseViewHolder holder, ExerciseSet set, int position) {
        this.owner = owner;
        this.holder = holder;
        this.set = set;
        this.position = position;
    }

    public void onFocusChange(View v, boolean hasFocus)    {
        if(hasFocus) {
            // Show the keyboard and point it at this set
            owner.hexKeyboard.showKeyboard(v);
            WorkoutKeyboardController keyboard = owner.hexKeyboard;
            keyboard.holder = holder;
            keyboard.otherHolder = null;
            keyboard.exercise = set;
            keyboard.position = position;
            // Moves the caret to the end so typed digits are appended.
            holder.repsEdit.setSelection(holder.repsEdit.getText().length());
        } else {
            owner.hexKeyboard.hideKeyboard(v);
            String repsTab = holder.repsEdit.getText().toString();
            // Empty text keeps the old targetReps; text that is not a whole number, such as "8.5",
            // makes Integer.parseInt throw NumberFormatException.
            if(repsTab.length() > 0) {
                set.targetReps = Integer.parseInt(repsTab);
            }

        }
    }
}
