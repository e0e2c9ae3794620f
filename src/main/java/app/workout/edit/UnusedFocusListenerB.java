/*
 * Focus listener taking a WorksetAdapter that it ignores; focus changes have no effect.
 */
package app.workout.edit;

import android.view.View;

public class UnusedFocusListenerB implements View.OnFocusChangeListener {
    public UnusedFocusListenerB(WorksetAdapter editExerciseDoneListener) { }

    @Override
    public void onFocusChange(View v, boolean hasFocus) { }
}
