package app.workout.edit;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets the field handle the touch for focus and cursor placement while the system keyboard stays
 * closed; the constructor argument is not stored.
 */
public class NoKeyboardTouchListener2 implements View.OnTouchListener {
  public NoKeyboardTouchListener2(WorksetAdapter editExerciseDoneListener) { }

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
