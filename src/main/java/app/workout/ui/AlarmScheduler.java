/*
 * Rebuilds the whole alarm list from AlarmScheduleBuilder and passes it, with the evaluation
 * fragment's context, to AlarmReceiver for scheduling; run it only while the fragment is attached,
 * because a detached fragment has no context.
 */
package app.workout.ui;

import android.content.Context;

import app.alarm.Alarm;
import app.workout.AlarmScheduleBuilder;

import com.weldedor.sheikogold.service.AlarmReceiver;

import java.util.ArrayList;

public final class AlarmScheduler implements Runnable
{
    public final EvaluationFragment fragment;

    @Override
    public final void run()
    {
        final ArrayList<Alarm> alarms = AlarmScheduleBuilder.buildAlarmSchedules();
        final Context context = fragment.getContext();
        AlarmReceiver.scheduleAlarms(context, alarms);
    }

    public AlarmScheduler(EvaluationFragment fragment)
    {
        this.fragment = fragment;
    }
}
