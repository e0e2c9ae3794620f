/*
 * Stores a switch's new checked state into the AlarmItem at a fixed position of an AlarmAdapter's
 * list and saves it through AlarmAdapter.saveAlarm. This happens only while the shared flag in
 * checkedFlag[0] is true. The first change clears that flag, so later changes do nothing until
 * some other holder of the same array sets it back to true.
 */
package app.ui;

import android.widget.CompoundButton;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * One-element array, so the flag can be read and reset through any reference to the same
     * array.
     */
    public final boolean[] checkedFlag;
    public final AlarmAdapter owner;
    public final int position;

    public CheckChangeListener(AlarmAdapter alarmAdapter, boolean[] checkedFlag, int position) {
        this.owner = alarmAdapter;
        this.checkedFlag = checkedFlag;
        this.position = position;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // If the flag is false, the item is neither changed nor saved.
        if (this.checkedFlag[0]) {
            this.checkedFlag[0] = false;
            if (isChecked) {
                AlarmItem alarmItem = this.owner.items.get(this.position);
                alarmItem.amOn = true;
                this.owner.items.set(this.position, alarmItem);
                AlarmAdapter.saveAlarm(this.owner, alarmItem);
            } else {
                AlarmItem alarmItem2 = this.owner.items.get(this.position);
                alarmItem2.amOn = false;
                this.owner.items.set(this.position, alarmItem2);
                AlarmAdapter.saveAlarm(this.owner, alarmItem2);
            }
        }
    }
}
