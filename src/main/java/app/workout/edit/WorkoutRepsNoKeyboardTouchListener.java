package app.workout.edit;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touch handler for a reps field: the touch is handled with the input type set to TYPE_NULL so no
 * soft keyboard is requested, then the type is restored; the owner argument is not stored.
 */
public class WorkoutRepsNoKeyboardTouchListener implements View.OnTouchListener {

    public WorkoutRepsNoKeyboardTouchListener(ExerciseAdapter owner) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText view = (EditText) v;
        int inputType = view.getInputType();
        view.setInputType(InputType.TYPE_NULL);
        view.onTouchEvent(event);
        view.setInputType(inputType);
        return true;
    }


}
