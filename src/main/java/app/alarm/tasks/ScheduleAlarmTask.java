/*
 * Runnable that, when run, builds the weekly reminder alarms from saved settings and hands them,
 * with its stored context, to AlarmReceiver.scheduleAlarms.
 */
package app.alarm.tasks;

import android.content.Context;

import com.weldedor.sheikogold.service.AlarmReceiver;

import app.workout.AlarmScheduleBuilder;

public final class ScheduleAlarmTask implements Runnable {
    public final Context context;

    @Override
    public final void run() {
        Context context = this.context;
        AlarmReceiver.scheduleAlarms(context, AlarmScheduleBuilder.buildAlarmSchedules());
    }

    public ScheduleAlarmTask(Context context) {
        this.context = context;
    }
}
