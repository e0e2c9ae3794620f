package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchFlagListener4 implements View.OnTouchListener{
    public final boolean[] flags;

    public TouchFlagListener4(AlarmAdapter adapter, boolean[] f) {
        this.flags = f;
    }

    // marks that the view was touched without consuming the event
    @Override
    public boolean onTouch(View v, MotionEvent evt) {
        // Only flags[0] is written. The array is shared by reference, so the caller sees the
        // change.
        flags[0] = true;

        return false;
    }

}
