/*
 * Focus listener built with an ExerciseSetAdapter. Its onFocusChange takes no action when an
 * EditText gains or loses focus.
 */
package app.workout.edit;

import android.view.View;

public class EditTextFocusListener implements View.OnFocusChangeListener {
    public EditTextFocusListener(ExerciseSetAdapter adapter) {
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
