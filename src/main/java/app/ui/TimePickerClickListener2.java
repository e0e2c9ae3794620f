/*
 * Opens a time picker for one alarm row's PM slot, starting from that alarm's stored pmHour and
 * pmMinute. When the user confirms, the row's text field shows the new time as zero-padded hours
 * and minutes. The alarm item gets the new hour and minute and is saved through
 * AlarmAdapter.saveAlarm.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

public class TimePickerClickListener2 implements View.OnClickListener {
    public final AlarmAdapter adapter;

    public final int position;

    public final AlarmAdapter.AlarmViewHolder holder;

    public TimePickerClickListener2(AlarmAdapter adapter, int position, AlarmAdapter.AlarmViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
                // position is fixed when the listener is built, but the item is looked up again in
                // adapter.items on each click and each confirm. position must still be a valid
                // index at those moments.
                int hour = adapter.items.get(position).pmHour;
                int minute = adapter.items.get(position).pmMinute;

                // The final false opens the picker in 12-hour mode. The text written back still
                // uses hourOfDay on the 0 to 23 scale.
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        adapter.context,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Example: hourOfDay 7 and minute 5 give "07:05", and 19 and 30
                                // give "19:30".
                                holder.pmSlotInput.setText(String.format(
                                        Locale.getDefault(),
                                        "%02d:%02d",
                                        hourOfDay,
                                        minute
                                ));
                                // The model is updated before saveAlarm, so the saved item carries
                                // the chosen time.
                                adapter.items.get(position).pmHour = hourOfDay;
                                adapter.items.get(position).pmMinute = minute;
                                AlarmAdapter.saveAlarm(adapter, adapter.items.get(position));
                            }
                        },
                        hour,
                        minute,
                        false
                );
                timePickerDialog.show();
            }
}
