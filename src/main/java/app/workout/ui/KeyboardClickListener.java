/*
 * Click listener that forwards each click to WorkoutKeyboardController2.showKeyboard with the
 * clicked view, which brings up the custom keypad.
 */
package app.workout.ui;

import android.view.View;

public class KeyboardClickListener implements View.OnClickListener {
    public final WorkoutKeyboardController2 delegate;

    public KeyboardClickListener(WorkoutKeyboardController2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        delegate.showKeyboard(view);
    }

}
