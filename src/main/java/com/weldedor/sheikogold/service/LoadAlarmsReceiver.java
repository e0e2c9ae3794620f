package com.weldedor.sheikogold.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.Alarm;
import app.workout.AlarmScheduleBuilder;

import java.util.List;

public final class LoadAlarmsReceiver extends BroadcastReceiver {
    static final String ALARMS_EXTRA = "alarms_extra";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Senders must put the alarm list under ALARMS_EXTRA, which is package-private and so only
        // nameable inside this package.
        List<Alarm> alarms = intent.getParcelableArrayListExtra(LoadAlarmsReceiver.ALARMS_EXTRA);
        // After a restart (BOOT_COMPLETED) no list comes with the intent: the week's reminders are
        // built again from the saved settings, as the Setup tab does.
        if (alarms == null) {
            alarms = AlarmScheduleBuilder.buildAlarmSchedules();
        }
        AlarmReceiver.scheduleAlarms(context, alarms);
    }
}
