/*
 * Schedules alarm-clock broadcasts for weekly workout reminders and turns each delivered broadcast
 * into a notification. scheduleAlarm and scheduleAlarms find the next enabled weekday with
 * computeNextTrigger, store it back into the alarm's triggerMillis, and register a broadcast
 * PendingIntent that carries the alarm parcel back to onReceive. cancelAlarm removes the same
 * registration by building a matching PendingIntent. The alarm's id is the request code of every
 * PendingIntent it uses and also the notification id. onReceive unpacks the alarm, creates a
 * notification channel on Android O and later, and picks the text and tap target from the alarm's
 * label.
 */
package com.weldedor.sheikogold.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;

import androidx.core.app.NotificationCompat;

import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.NotificationActivity;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.WorkoutRepository;
import app.alarm.Alarm;
import app.workout.AlarmScheduleBuilder;
import app.ui.helpers.TextHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Runs when the system fires a registration made by scheduleAlarm or scheduleAlarms; the static
 * methods also serve as the scheduling entry points, for example from LoadAlarmsReceiver.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    public static final String TAG = AlarmReceiver.class.getSimpleName();

    
    /**
     * Pairs the system AlarmManager with the Context used to build the alarm clock's show intent.
     */
    public static class AlarmScheduler {
        public final AlarmManager alarmManager;
        public final Context context;
        
        public AlarmScheduler(AlarmManager alarmManager, Context context) {
            this.alarmManager = alarmManager;
            this.context = context;
        }
        
        /**
         * Throws IllegalStateException instead of returning a scheduler with a null manager, so
         * callers can use alarmManager without checking it.
         */
        public static AlarmScheduler fromContext(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                throw new IllegalStateException("AlarmManager is null");
            } else {
                return new AlarmScheduler(alarmManager, context);
            }
        }
    }
    
    /**
     * An alarm with no enabled weekday is cancelled rather than scheduled, so turning every day
     * off also removes a pending registration.
     */
    public static void scheduleAlarm(Context context, Alarm alarm) {
        if (!AlarmScheduleBuilder.hasAnyDayEnabled(alarm)) {
            cancelAlarm(context, alarm);
            return;
        }
        
        // The alarm object is changed in place, so the next call to computeNextTrigger starts its
        // search from this trigger rather than from the old one.
        alarm.triggerMillis = computeNextTrigger(alarm).getTimeInMillis();
        
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // The alarm travels inside a nested Bundle under "bundle_extra" and "alarm_key"; onReceive
        // reads exactly these keys, so both sides must change together.
        Bundle bundle = new Bundle();
        bundle.putParcelable("alarm_key", alarm);
        alarmIntent.putExtra("bundle_extra", bundle);
        
        // Using the alarm id as request code gives each alarm its own PendingIntent, so scheduling
        // one alarm never replaces another's registration.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getId(), alarmIntent, 0x8000000);
        
        AlarmScheduler scheduler = AlarmScheduler.fromContext(context);
        // The show intent of the alarm clock opens MainActivity when the user taps the upcoming
        // alarm in the system UI.
        scheduler.alarmManager.setAlarmClock(
                new AlarmManager.AlarmClockInfo(
                        alarm.triggerMillis,
                        createMainActivityIntent(scheduler.context, alarm)),
                pendingIntent);
    }
    
    /**
     * Does the same per-alarm work as scheduleAlarm for each list entry, except for the show
     * intent; an empty list schedules nothing.
     */
    public static void scheduleAlarms(Context context, List<Alarm> alarms) {
        for (Alarm alarm : alarms) {
            if (!AlarmScheduleBuilder.hasAnyDayEnabled(alarm)) {
                cancelAlarm(context, alarm);
                continue;
            }
            
            alarm.triggerMillis = computeNextTrigger(alarm).getTimeInMillis();
            
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("alarm_key", alarm);
            alarmIntent.putExtra("bundle_extra", bundle);
            
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getId(), alarmIntent, 0x8000000);
            
            AlarmScheduler scheduler = AlarmScheduler.fromContext(context);
            String extra = WorkoutActivity.TAG;
            // The alarm clock info opens the notification screen for these alarms
            PendingIntent showIntent = PendingIntent.getActivity(scheduler.context, alarm.getId(),
                    new Intent(scheduler.context, NotificationActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            scheduler.alarmManager.setAlarmClock(
                    new AlarmManager.AlarmClockInfo(alarm.triggerMillis, showIntent),
                    pendingIntent);
            // Logged once for each alarm that is actually registered; skipped alarms are only
            // cancelled.
            Log.i(TAG, "did schedule an alarm");
        }
    }
    
    /**
     * Matches the registration made when scheduling because PendingIntent matching compares
     * component and request code but ignores extras, so the bundle need not be rebuilt here.
     */
    public static void cancelAlarm(Context context, Alarm alarm) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getId(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
    
    /**
     * Starts from the alarm's stored trigger time and moves forward one day at a time, up to seven
     * days, until it reaches an enabled weekday whose time lies after now. Example: stored trigger
     * Wednesday 07:00, now Wednesday 08:00, entries 2 and 4 enabled: Wednesday is past, Thursday
     * (3) is off, Friday (4) at 07:00 is returned.
     */
    public static Calendar computeNextTrigger(Alarm alarm) {
        Calendar triggerCal = Calendar.getInstance();
        // Only the date and time of day come from triggerMillis; the loop keeps that time of day
        // and changes only the date.
        triggerCal.setTimeInMillis(alarm.triggerMillis);
        long now_ms = System.currentTimeMillis();
        
        // Converts the Calendar weekday into a Monday-based position 0 to 6, with Monday as the
        // fallback for any other value.
        int todayIdx = triggerCal.get(Calendar.DAY_OF_WEEK);
        int todayAsBoolIdx;
        switch (todayIdx) {
            case Calendar.MONDAY:
            default:
                todayAsBoolIdx = 0;
                break;
            case Calendar.TUESDAY:
                todayAsBoolIdx = 1;
                break;
            case Calendar.WEDNESDAY:
                todayAsBoolIdx = 2;
                break;
            case Calendar.THURSDAY:
                todayAsBoolIdx = 3;
                break;
            case Calendar.FRIDAY:
                todayAsBoolIdx = 4;
                break;
            case Calendar.SATURDAY:
                todayAsBoolIdx = 5;
                break;
            case Calendar.SUNDAY:
                todayAsBoolIdx = 6;
                break;
        }
        
        boolean thisDeviceIsEnabled = false;
        int daysFromNow = 0;
        SparseBooleanArray enabledDays = alarm.days;
        do {
            // The modulo wraps past Sunday: starting at position 6, one day later reads position 0
            // (Monday).
            int deviceIdx = (todayAsBoolIdx + daysFromNow) % 7;
            // valueAt reads the entry at this position of the sparse array, not the entry whose
            // key equals the position.
            boolean enabled = enabledDays.valueAt(deviceIdx);
            // Make sure we don't trigger an alarm in the past
            if (enabled) {
                // An enabled day only counts when its trigger time is still in the future;
                // otherwise the search continues to the following day.
                thisDeviceIsEnabled = triggerCal.getTimeInMillis() > now_ms;
            }
            if (!thisDeviceIsEnabled) {
                daysFromNow += 1;
                triggerCal.add(Calendar.DATE, 1);
            }
        } while (!thisDeviceIsEnabled && daysFromNow < 7);
        
        return triggerCal;
    }
    
   /**
    * The alarm id as request code keeps this PendingIntent apart from those of other alarms.
    */
   public static PendingIntent createMainActivityIntent(Context context, Alarm alarm) {
        WorkoutRepository appComponent = MainActivity.appComponent;
        Intent intent = new Intent(context, MainActivity.class);
        return PendingIntent.getActivity(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle_extra");
        // The class loader must be set before reading, otherwise the bundle cannot rebuild the
        // app's Alarm parcel.
        bundle.setClassLoader(AlarmReceiver.class.getClassLoader());
        Alarm alarm = bundle.getParcelable("alarm_key");
        if (alarm == null) {
            Log.e(TAG, "Alarm is null", new NullPointerException());
            return;
        }
        // Also used as the notification id, so a repeated firing of the same alarm replaces its
        // earlier notification instead of adding another.
        int id_alarm = alarm.getId();
        
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Notification channels exist only from Android O; older versions skip this block and use
        // the builder settings below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = null;
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                notificationChannel = manager.getNotificationChannel("Sheiko Gold");
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel("alarm_channel", "Sheiko Gold", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[] {1000, 500, 1000, 500, 1000, 500});
                    notificationChannel.setBypassDnd(true);
                    manager.createNotificationChannel(notificationChannel);
                }
            }
        }
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "alarm_channel");
        builder.setSmallIcon(R.drawable.ai_coach); // Small icon.
        builder.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary)); // Accent Color.
        builder.setContentTitle(context.getString(R.string.app_name)); // Notification title.
        
        // The label decides the message and the screen a tap opens: "Log Rest Day" and the
        // fallback open MainActivity, "Next Set" opens NotificationActivity.
        if (alarm.label.equals("Log Rest Day")) {
            builder.setContentText("It's a good time to log a rest day");
            builder.setTicker("It's a good time to log a rest day");
            builder.setContentIntent(createMainActivityIntent(context, alarm));
        } else if (alarm.label.equals("Next Set")) {
            builder.setContentText("It's time for your next set!");
            builder.setTicker("It's time for your next set!");
            int requestCode = alarm.getId();
            String extra = WorkoutActivity.TAG;
            Intent intent_ = new Intent(context, NotificationActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent_, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } else {
            
            // Any other label gets one of these six messages at random, so repeated reminders read
            // differently.
            List<String> notifications = new ArrayList<>();
            notifications.add("It's time to get moving and go workout");
            notifications.add("Those weights aren't going to lift themselves");
            notifications.add("Ready to do this?");
            notifications.add("The weights are calling you to come to them. Don't be afraid");
            notifications.add("Let's do it. The only easy day was yesterday");
            notifications.add("Let's go. No excuses");
            
            Random rnd = new Random();
            String notification = (String) TextHelpers.pickRandom(notifications, rnd);
            builder.setContentText(notification);
            builder.setTicker(notification);
            builder.setContentIntent(createMainActivityIntent(context, alarm)); // Tapping on the notification opens MainActivity
        }
        
        // Vibration, sound and priority set on the builder apply on versions before Android O;
        // from O onward the channel's settings apply.
        builder.setVibrate(new long[] {1000, 500, 1000, 500, 1000, 500});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Tapping the notification dismisses it as well as opening the content intent.
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        
        {
            Notification notification = builder.build();
            notificationManager.notify(id_alarm, notification);
        }
    }
    
}
