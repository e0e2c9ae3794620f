/*
 * Lets an EditText handle a touch (cursor placement, selection) while its input type is briefly 0,
 * so the soft keyboard is not raised, and then restores the original type.
 */
package app.workout.edit;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class NoKeyboardTouchListener implements View.OnTouchListener {
    public NoKeyboardTouchListener(ExerciseSetAdapter adapter) {
    }

    public NoKeyboardTouchListener(WorksetAdapter adapter) {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText = (EditText) view;
        int inputType = editText.getInputType();
        editText.setInputType(0);
        editText.onTouchEvent(motionEvent);
        editText.setInputType(inputType);
        // Returning true consumes the event, so the view's normal touch handling does not run a
        // second time with the keyboard-enabled type.
        return true;
    }
}
