/*
 * View click listener whose constructor discards its PlateAdapter argument, so clicks have no
 * effect.
 */
package app.ui;

import android.view.View;

public class NoOpClickListener2 implements View.OnClickListener {
    public NoOpClickListener2(PlateAdapter activity) {
    }
    /** Handle click events. */
    @Override
    public void onClick(View v) {
        // Does nothing
    }
}
