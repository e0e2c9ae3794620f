package app.workout.edit;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

//Custom keyboard logic implementation
public class NoKeyboardTouchListenerC implements View.OnTouchListener {
    /**
     * The field still gets the touch for focus and cursor, but with no input type the system
     * keyboard does not open. The argument is not stored.
     */
    public NoKeyboardTouchListenerC(WorksetAdapter editExerciseDoneListener) { }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText edittext = (EditText) v;
        int inType = edittext.getInputType();       // Backup the input type

        edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
        edittext.onTouchEvent(event);               // Call native handler

        edittext.setInputType(inType);              // Restore input type
        return true; // Consume touch event
    }
}
