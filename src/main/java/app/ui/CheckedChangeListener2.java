/*
 * Saves an alarm item's pmRest value when its switch changes. The save is guarded by a one-shot
 * flag that is shared through a one-element array, so the code that created the listener can
 * re-arm it.
 */
package app.ui;

import android.widget.CompoundButton;

public class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener{

    public final AlarmAdapter adapter;
    public final boolean[] pending;
    public final int position;

    public CheckedChangeListener2(final AlarmAdapter adapter,
                                  final boolean[] pending,
                                  final int position) {
        this.adapter = adapter;
        this.pending = pending;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // only the first change after the flag is armed is saved
        if (pending[0]) {
            pending[0] = false;
            // Both branches differ only in the stored value. For example, if pending is true and
            // checked is false, pmRest becomes false and is saved; an immediate toggle back to
            // true is then ignored.
            if (checked) {
                AlarmItem temp = adapter.items.get(position);
                temp.pmRest = true;
                adapter.items.set(position, temp);
                AlarmAdapter.saveAlarm(adapter,temp);
            } else {
                AlarmItem temp = adapter.items.get(position);
                temp.pmRest = false;
                adapter.items.set(position, temp);
                AlarmAdapter.saveAlarm(adapter,temp);
            }
        }
    }
}
