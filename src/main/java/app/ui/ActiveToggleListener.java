/*
 * Saves a switch change for one alarm row, but only while a one-slot flag in the handled array is
 * raised, and clears that flag first so each raised flag lets one change through.
 * ActiveTouchListener raises such a flag on touch, so a change made in code with no touch first
 * saves nothing.
 */
package app.ui;

import android.widget.CompoundButton;

public class ActiveToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final AlarmAdapter adapter;
    public final boolean[] handled;
    public final int position;

    public ActiveToggleListener(AlarmAdapter alarmAdapter, boolean[] handled, int position) {
        this.adapter = alarmAdapter;
        this.handled = handled;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to changes started by a touch on the switch
        if (handled[0])  {
            handled[0] = false;
            // Either branch stores isChecked in pmOn, puts the same object back at its index and
            // saves the row.
            if (isChecked) {
                AlarmItem pastItem = adapter.items.get(position);
                pastItem.pmOn = true;
                adapter.items.set(position, pastItem);
                AlarmAdapter.saveAlarm(adapter, pastItem);
            } else {
                AlarmItem pastItem = adapter.items.get(position);
                pastItem.pmOn = false;
                adapter.items.set(position, pastItem);
                AlarmAdapter.saveAlarm(adapter, pastItem);
            }
        }
    }
}
