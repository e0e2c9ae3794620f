/*
 * Builds the alarm schedule and hands it to AlarmReceiver.scheduleAlarms together with the coach
 * fragment's Context. requireNonNull makes a missing fragment fail with a NullPointerException
 * before any alarms are built.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import app.alarm.Alarm;
import app.workout.AlarmScheduleBuilder;

import com.weldedor.sheikogold.service.AlarmReceiver;

import java.util.ArrayList;
import java.util.Objects;

public final class AlarmScheduleTask implements Runnable {
    public final CoachFragment fragment;

    public AlarmScheduleTask(CoachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        ArrayList<Alarm> alarms = AlarmScheduleBuilder.buildAlarmSchedules();
        AlarmReceiver.scheduleAlarms(fragment.getContext(), alarms);
    }
}
