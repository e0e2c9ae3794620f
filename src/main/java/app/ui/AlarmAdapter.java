/*
 * Binds a list of AlarmItem rows, one per day, into a RecyclerView and saves them.
 * onCreateViewHolder inflates a row, and AlarmViewHolder caches its day label, two time fields and
 * four switches. onBindViewHolder fills these from items and attaches listeners. Each listener
 * gets the adapter and the row index, and the time-field listeners also get the holder. saveAlarm
 * writes an item's AM and PM slots to the default SharedPreferences held in prefs, then posts an
 * AlarmsRefresher to the owning fragment's RecyclerView.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.TextHelpers;
import com.google.android.material.textfield.TextInputEditText;
import com.weldedor.sheikogold.AlarmsFragment;
import com.weldedor.sheikogold.R;

import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that can display a {@link AlarmItem}.
 */
public class AlarmAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference rather than copied. getItemCount and every bind read it directly, so
     * changes made elsewhere appear once the adapter is notified.
     */
    public final List<AlarmItem> items;
    public Context context;
    public AlarmsFragment fragment;

    public AlarmAdapter(List<AlarmItem> items, Context ctx, AlarmsFragment frag) {
        this.items = items;
        this.context = ctx;
        this.fragment = frag;
        // prefs is set here although it is declared below; saveAlarm writes through it, so it must
        // be non-null before any save.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    public SharedPreferences prefs;

    /**
     * Stores each half under its own key, day plus -AM or -PM, as hour-minute-type-state with
     * unpadded numbers. For example, day Mon with amHour 6, amMinute 5, amRest false and amOn true
     * gives key Mon-AM and value 6-5-Workout-On.
     */
    public static void saveAlarm(AlarmAdapter adapter, AlarmItem alarm) {
        String uidAM = alarm.day + "-AM";
        String AMString = "Rest";
        if(!alarm.amRest) {
            AMString = "Workout";
        }
        String AMActive = "On";
        if(!alarm.amOn) {
            AMActive = "Off";
        }
        String rawString = alarm.amHour + "-" + alarm.amMinute + "-" + AMString + "-" + AMActive;
        adapter.prefs.edit().putString(uidAM, rawString).apply();
        String uidPM = alarm.day + "-PM";
        // The PM branch starts from the opposite default to the AM branch, but both map a true
        // rest flag to Rest and a false one to Workout.
        String PMString = "Workout";
        if(alarm.pmRest) {
            PMString = "Rest";
        }
        String PMActive = "On";
        if(!alarm.pmOn) {
            PMActive = "Off";
        }
        rawString = alarm.pmHour + "-" + alarm.pmMinute + "-" + PMString + "-" + PMActive;
        adapter.prefs.edit().putString(uidPM, rawString).apply();
        // The refresh is posted to the RecyclerView's message queue instead of running here, so it
        // happens after the current callback returns.
        adapter.fragment.recyclerView.post(new AlarmsRefresher(adapter.fragment));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int index) {
        final AlarmViewHolder holder = (AlarmViewHolder) viewHolder;
        holder.dayOfWeekText.setText(items.get(index).day);
        // Times are zero-padded to two digits, unlike the stored form; hour 6 and minute 5 show as
        // 06:05.
        String amTime = String.format(Locale.getDefault(),"%02d:%02d",items.get(index).amHour,items.get(index).amMinute);
        String pmTime = String.format(Locale.getDefault(),"%02d:%02d",items.get(index).pmHour,items.get(index).pmMinute);
        holder.amSlotInput.setText(amTime);
        holder.pmSlotInput.setText(pmTime);

        holder.amTypeSwitch.setChecked(items.get(index).amRest);
        if(items.get(index).amRest) {
            holder.amTypeSwitch.setText("Rest");
        } else {
            holder.amTypeSwitch.setText("Workout");
        }
        // A fresh one-element array per bind is shared by the touch listener and the
        // checked-change listener built with it, giving both a mutable flag they can see. A
        // recycled holder gets a new flag rather than the previous row's.
        final boolean[] mamSwitchAdjustTypeUser = {false};
        holder.amTypeSwitch.setOnTouchListener(new TouchLockListener(this,mamSwitchAdjustTypeUser));
        holder.amTypeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, mamSwitchAdjustTypeUser, index));

        holder.pmTypeSwitch.setChecked(items.get(index).pmRest);
        if(items.get(index).pmRest) {
            holder.pmTypeSwitch.setText("Rest");
        } else {
            holder.pmTypeSwitch.setText("Workout");
        }
        final boolean[] mpmSwitchAdjustTypeUser = {false};
        holder.pmTypeSwitch.setOnTouchListener(new TouchLockListener(this,mpmSwitchAdjustTypeUser));
        holder.pmTypeSwitch.setOnCheckedChangeListener(new CheckedChangeListener2(this, mpmSwitchAdjustTypeUser, index));

        holder.amOnSwitch.setChecked(items.get(index).amOn);
        if(items.get(index).amOn) {
            holder.amOnSwitch.setText("On");
        } else {
            holder.amOnSwitch.setText("Off");
        }
        final boolean[] mamSwitchUser = {false};
        holder.amOnSwitch.setOnTouchListener(new ActiveTouchListener(this,mamSwitchUser));
        holder.amOnSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, mamSwitchUser, index));

        holder.pmOnSwitch.setChecked(items.get(index).pmOn);
        if(items.get(index).pmOn) {
            holder.pmOnSwitch.setText("On");
        } else {
            holder.pmOnSwitch.setText("Off");
        }
        final boolean[] mpmSwitchUser = {false};
        holder.pmOnSwitch.setOnTouchListener(new TouchFlagListener4(this,mpmSwitchUser));
        holder.pmOnSwitch.setOnCheckedChangeListener(new ActiveToggleListener(this, mpmSwitchUser, index));

        // Hides the soft keyboard for the window holding the AM field each time a row is bound.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(holder.amSlotInput.getWindowToken(), 0);

        // Each time field gets its own click listener carrying this bind's index and holder.
        holder.amSlotInput.setOnClickListener(new TimePickerClickListener(this, index, holder));
        holder.pmSlotInput.setOnClickListener(new TimePickerClickListener2(this, index, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the fragment_alarms layout; viewType is not consulted.
        View view = TextHelpers.inflateView(parent, R.layout.fragment_alarms, parent, false);
        return new AlarmViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        public final TextView dayOfWeekText;
        public final TextView amSlotLabel;
        public SwitchCompat amTypeSwitch;
        public SwitchCompat pmTypeSwitch;
        public SwitchCompat amOnSwitch;
        public SwitchCompat pmOnSwitch;
        public TextInputEditText amSlotInput;
        public TextInputEditText pmSlotInput;

        public AlarmViewHolder(View view) {
            super(view);
            dayOfWeekText = (TextView) view.findViewById(R.id.day_of_week);
            // amSlotLabel and amSlotInput resolve the same am_slot id, so both refer to the AM
            // time view, and toString reports that view's text.
            amSlotLabel = (TextView) view.findViewById(R.id.am_slot);
            amTypeSwitch = (SwitchCompat) view.findViewById(R.id.am_switch_type);
            pmTypeSwitch = (SwitchCompat) view.findViewById(R.id.pm_switch_type);
            amOnSwitch = (SwitchCompat) view.findViewById(R.id.am_switch_on);
            pmOnSwitch = (SwitchCompat) view.findViewById(R.id.pm_switch_on);
            amSlotInput = (TextInputEditText) view.findViewById(R.id.am_slot);
            pmSlotInput = (TextInputEditText) view.findViewById(R.id.pm_slot);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + amSlotLabel.getText() + "'";
        }
    }
}
