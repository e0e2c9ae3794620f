package app.workout.edit;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

//Custom keyboard logic implementation
public class NoKeyboardTouchListenerD implements View.OnTouchListener {
    /**
     * Same touch handling as the other no-keyboard listeners: the system keyboard stays closed and
     * the input type is restored after the event.
     */
    public NoKeyboardTouchListenerD(WorkoutSetAdapter editExerciseDoneListener) { }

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
