/*
 * Records that its view was touched by setting touched[0] on every touch event; returning false
 * leaves the event unconsumed for the view's own handling.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchFlagListener2 implements View.OnTouchListener {

    /**
     * A one-element array shared with the creator, which reads the flag from it.
     */
    public final boolean[] touched;

    public TouchFlagListener2(ReadinessScreen readinessScreen, boolean[] touched) {
        this.touched = touched;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        touched[0] = true;
        return false;
    }
}
