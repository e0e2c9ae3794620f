/*
 * Click listener that forwards every click to the exercise keyboard controller's showKeyboard,
 * passing along the view that was clicked.
 */
package app.workout.ui;

import android.view.View;

public class DelegatingClickListener implements View.OnClickListener {
    public final ExerciseKeyboardController delegate;

    public DelegatingClickListener(ExerciseKeyboardController delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        delegate.showKeyboard(view);
    }

}
