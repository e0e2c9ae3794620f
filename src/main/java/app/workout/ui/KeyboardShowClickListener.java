/*
 * Click listener that opens the custom keyboard through its controller, passing the clicked view
 * so the system keyboard for its window is dismissed.
 */
package app.workout.ui;

import android.view.View;

public class KeyboardShowClickListener implements View.OnClickListener {
        public final WorkoutKeyboardController controller;

        public KeyboardShowClickListener(WorkoutKeyboardController keyboardController) {
            controller = keyboardController;
        }
        @Override
        public void onClick(View v) {
            controller.showKeyboard(v);
        }
    }
