/*
 * A touch listener that sets a one-element boolean array shared with the caller on any touch; it
 * returns false so the view still handles the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchLockListener implements View.OnTouchListener {

    public final boolean[] touched;

    public TouchLockListener(AlarmAdapter owner, boolean[] touched) {
        this.touched = touched;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touched[0] = true;
        return false;
    }
}
