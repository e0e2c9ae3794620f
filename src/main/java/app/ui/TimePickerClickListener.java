/*
 * Click listener for one alarm row that opens a time picker preset to the item's amHour and
 * amMinute, with a 12-hour display because the last argument is false. When the user sets a time,
 * the row's input shows it as HH:mm, the item at the captured index receives the new hour and
 * minute, and AlarmAdapter.saveAlarm persists that item.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

public class TimePickerClickListener implements View.OnClickListener {

   public final int index;
   public final AlarmAdapter.AlarmViewHolder holder;
   public final AlarmAdapter owner;


   public TimePickerClickListener(AlarmAdapter owner, int index, AlarmAdapter.AlarmViewHolder holder) {
      this.owner = owner;
      this.index = index;
      this.holder = holder;
   }

   public void onClick(View view) {
      // index is fixed at construction, so it must still point at the same item in owner.items
      // when the click and the later time selection arrive.
      int hour = owner.items.get(index).amHour;
      int minute = owner.items.get(index).amMinute;
      (new TimePickerDialog(owner.context, new TimePickerDialog.OnTimeSetListener() {
         public void onTimeSet(TimePicker picker, int hourOfDay, int minuteOfHour) {
            // %02d pads to two digits, so 7 and 5 show as 07:05. hourOfDay arrives in the range 0
            // to 23 even though the picker displays a 12-hour clock.
            holder.amSlotInput.setText(String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minuteOfHour)}));
            Log.d("time:", String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minuteOfHour));
            // The item is updated before saveAlarm, so the saved item carries the new time.
            owner.items.get(index).amHour = hourOfDay;
            owner.items.get(index).amMinute = minuteOfHour;
            AlarmAdapter.saveAlarm(owner, owner.items.get(index));
         }
      }, hour, minute, false)).show();
   }
}
