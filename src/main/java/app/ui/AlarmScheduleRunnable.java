package app.ui;

import androidx.fragment.app.Fragment;

import com.weldedor.sheikogold.service.AlarmReceiver;

import app.alarm.Alarm;
import app.workout.AlarmScheduleBuilder;

import java.util.ArrayList;

public final class AlarmScheduleRunnable implements Runnable {
    public final HomeFragment fragment;

    public AlarmScheduleRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        Fragment homeFragment = this.fragment;
        // Rebuilds the whole alarm list on each run and passes it with the fragment's getContext() to
        // AlarmReceiver.scheduleAlarms.
        ArrayList<Alarm> alarms = AlarmScheduleBuilder.buildAlarmSchedules();
        AlarmReceiver.scheduleAlarms(homeFragment.getContext(), alarms);
    }
}
