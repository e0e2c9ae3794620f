/*
 * Shares a one-element flag array with a touch listener, so the two can pass the touched state
 * between them.
 */
package app.ui;

import android.widget.CompoundButton;

/**
 * Saves the morning rest/workout switch of the alarm at position, but only after the paired touch
 * listener has flagged a touch.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final AlarmAdapter adapter;
    public final boolean[] touched;
    public final int position;

    public CheckedChangeListener(AlarmAdapter adapter, boolean[] touched, int position) {
        this.adapter = adapter;
        this.touched = touched;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // OnCheckedChangeListener also fires when code calls setChecked, such as when the row is
        // bound. Requiring the touch flag and then clearing it means only a user toggle is saved,
        // and only once.
        if (touched[0]) {
            touched[0] = false;
            AlarmItem item = adapter.items.get(position);
            item.amRest = checked;
            adapter.items.set(position, item);
            AlarmAdapter.saveAlarm(adapter, item);
        }
    }
}
