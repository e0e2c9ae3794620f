/*
 * Records that a touch happened by setting element 0 of a shared one-element array, and returns
 * false so the view still handles the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchFlagListener implements View.OnTouchListener {
    public final boolean[] touched;

    public TouchFlagListener(PlateAdapter plateAdapter, boolean[] touchedFlag) {
        touched = touchedFlag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touched[0] = true;
        return false;
    }
};
