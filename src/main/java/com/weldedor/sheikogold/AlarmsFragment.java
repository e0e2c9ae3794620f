/*
 * Shows the week's reminder settings as a vertical list. onCreateView sets the shared action bar
 * to a title and a Back button. If the inflated root is a RecyclerView, it then fills an
 * AlarmAdapter with the seven AlarmItem rows built by loadAlarms, passing the context and this
 * fragment as well. loadAlarms reads each day's morning and evening entries from the default
 * preferences, falls back to fixed defaults, and parses each entry into an hour, a minute and two
 * flags.
 */
package com.weldedor.sheikogold;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.ui.AlarmAdapter;
import app.ui.AlarmItem;

import java.util.ArrayList;

/**
 * A fragment showing the weekly workout reminders: one row per day with a morning and an evening
 * time, each a rest or workout reminder, switched on or off. Rows are read from and written to
 * the default preferences (MONDAY-AM = "6-30-Workout-Off" and so on).
 */
public class AlarmsFragment extends Fragment {

    public RecyclerView recyclerView;
    public AlarmAdapter adapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AlarmsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarms_list, container, false);

        // This assumes the host is MainActivity and that it has a support action bar; any other
        // host fails the cast.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);
        TextView actionBarTitle = (TextView)actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button actionBarLeft = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button actionBarRight = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        actionBarTitle.setText("REMINDERS");
        actionBarTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));

        actionBarLeft.setVisibility(View.VISIBLE);
        actionBarLeft.setText("Back");
        actionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's own back handling, so it leaves this screen the
                // same way the system back key does.
                getActivity().onBackPressed();
            }
        });

        // INVISIBLE hides the right button and its clicks but keeps its space in the layout.
        actionBarRight.setVisibility(View.INVISIBLE);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new AlarmAdapter(loadAlarms(context), context, this);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Reads the seven days from the preferences, with the same defaults as
     * AlarmScheduleBuilder.buildAlarmSchedules: mornings 6:30, evenings 18:30, all off, and only
     * Monday, Wednesday, Friday and Saturday mornings marked as workouts.
     */
    private ArrayList<AlarmItem> loadAlarms(Context context) {
        String[] days = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<AlarmItem> items = new ArrayList<>();
        for (String day : days) {
            AlarmItem item = new AlarmItem();
            item.day = day;
            // The defaults are 6:30 and 18:30, rest, off; the four days tested below switch only
            // the morning default to a workout.
            String am = "6-30-Rest-Off";
            String pm = "18-30-Rest-Off";
            if (day.equals("MONDAY") || day.equals("WEDNESDAY") || day.equals("FRIDAY") || day.equals("SATURDAY")) {
                am = "6-30-Workout-Off";
            }
            // Entries are split on '-'. For example, "6-30-Workout-Off" gives hour 6 and minute
            // 30, amRest false because the type is not "Rest", and amOn false because the state is
            // not "On". A value with fewer than four parts, or with a non-numeric hour or minute,
            // throws here.
            String[] amParts = prefs.getString(day + "-AM", am).split("-");
            item.amHour = Integer.parseInt(amParts[0]);
            item.amMinute = Integer.parseInt(amParts[1]);
            item.amRest = amParts[2].equals("Rest");
            item.amOn = amParts[3].equals("On");
            String[] pmParts = prefs.getString(day + "-PM", pm).split("-");
            item.pmHour = Integer.parseInt(pmParts[0]);
            item.pmMinute = Integer.parseInt(pmParts[1]);
            item.pmRest = pmParts[2].equals("Rest");
            item.pmOn = pmParts[3].equals("On");
            items.add(item);
        }
        return items;
    }
}
