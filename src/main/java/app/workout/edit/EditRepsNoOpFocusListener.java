/*
 * Focus listener for reps fields: the constructor ignores the adapter, and nothing happens on
 * focus gain or loss.
 */
package app.workout.edit;

import android.view.View;

public class EditRepsNoOpFocusListener implements View.OnFocusChangeListener {

    public EditRepsNoOpFocusListener(ExerciseSetAdapter adapter) {
    }

    public void onFocusChange(View v, boolean hasFocus)    {
    }
}
