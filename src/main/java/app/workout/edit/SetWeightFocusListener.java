/*
 * Focus handler for an ExerciseAdapter weight field that drives the adapter's shared
 * WorkoutKeyboardController. Gaining focus shows the controller, aims it at this row's holder, set
 * and position, and moves the caret to the end. Losing focus hides it and parses the typed weight
 * into the set's volume. The last field to gain focus is the one the controller edits.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;
import app.workout.ui.WorkoutKeyboardController;

public class SetWeightFocusListener implements View.OnFocusChangeListener {

    public final ExerciseAdapter.ExerciseViewHolder holder;
    public final ExerciseSet set;
    public final int position;
    public final ExerciseAdapter owner;

    public SetWeightFocusListener(ExerciseAdapter owner, ExerciseAdapter.ExerciseViewHolder holder, ExerciseSet set, int position) {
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
            holder.weightEdit.setSelection(holder.weightEdit.getText().length());
        } else {
            owner.hexKeyboard.hideKeyboard(v);
            String newWeight = holder.weightEdit.getText().toString();
            // Empty text keeps the previous volume.
            if(newWeight.length() > 0){
                // A comma decimal separator is accepted, so "62,5" parses as 62.5; other
                // non-numeric text makes Double.parseDouble throw NumberFormatException.
                newWeight = newWeight.replace(',', '.');
                set.volume = Double.parseDouble(newWeight);
            }
        }
    }
}
