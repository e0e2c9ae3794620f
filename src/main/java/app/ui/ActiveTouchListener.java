/*
 * Raises a one-slot flag on every touch of a view, before the view handles the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class ActiveTouchListener implements View.OnTouchListener
{
    public final boolean[] touched;

    public ActiveTouchListener(AlarmAdapter alarmAdapter, boolean[] touched) {
        this.touched = touched;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        touched[0] = true;
        // False leaves the touch unconsumed, so the view still acts on it.
        return false;
    }
}
