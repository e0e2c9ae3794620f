/*
 * Saves a plate switch change into the adapter's checked list and into SharedPreferences under the
 * plate's name, then refreshes every row.
 */
package app.ui;

import android.widget.CompoundButton;

public class PlateCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PlateAdapter adapter;
    /**
     * Shared with the touch listener set in PlateAdapter.onBindViewHolder.
     */
    public final boolean[] handled;
    public final int position;

    public PlateCheckListener(PlateAdapter adapter, boolean[] handled, int position) {
        this.adapter = adapter;
        this.handled = handled;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A change is acted on only while the flag is set. Clearing it first means each set flag
        // lets through exactly one change.
        if (handled[0]) {
            handled[0] = false;
            // Save the new checked state of the weight in shared prefs
            if (isChecked) {
                adapter.checked.set(position, true);
                adapter.prefs.edit().putBoolean(adapter.names.get(position), true).apply();
                // A full refresh rebinds every row, and each rebind creates a fresh flag for it.
                adapter.notifyDataSetChanged();
            } else {
                adapter.checked.set(position, false);
                adapter.prefs.edit().putBoolean(adapter.names.get(position), false).apply();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
