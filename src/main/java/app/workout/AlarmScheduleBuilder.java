/*
 * Turns the saved weekly reminder settings into alarms. For each day from Monday to Sunday, it
 * reads a morning and an evening setting string from the default shared preferences, falling back
 * to built-in defaults, and parses them into one AlarmItem. A second pass builds two Alarm objects
 * per day, whose day flags mark only that weekday when the reminder is on. Each one is passed to
 * AlarmReceiver.cancelAlarm and collected. ScheduleAlarmTask then hands the list to
 * AlarmReceiver.scheduleAlarms, and hasAnyDayEnabled tells whether an alarm has any day flag set.
 */
package app.workout;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;

import com.parse.Parse;
import com.weldedor.sheikogold.service.AlarmReceiver;

import app.ui.AlarmItem;
import app.alarm.Alarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Builds the Workout Reminder alarms from the schedule saved in the preferences: a morning and an
 * evening alarm for each day, each with its rest-day flag and its on/off flag.
 */
public final class AlarmScheduleBuilder {

    /**
     * Patterns for a 12-hour hour:minute and an AM/PM marker, in the device's default locale.
     */
    private static final SimpleDateFormat hour_format = new SimpleDateFormat("h:mm", Locale.getDefault());
    private static final SimpleDateFormat amFormat = new SimpleDateFormat("a", Locale.getDefault());

    /**
     * Returns 14 alarms: a morning one, then an evening one, for each day in Monday-to-Sunday
     * order.
     */
    public static ArrayList<Alarm> buildAlarmSchedules() {

        final ArrayList<Alarm> alarmArrayList = new ArrayList<>();
        // This order fixes each day's index i, which later numbers its alarms.
        final ArrayList<String> day_list = new ArrayList<>();
        day_list.add("MONDAY");
        day_list.add("TUESDAY");
        day_list.add("WEDNESDAY");
        day_list.add("THURSDAY");
        day_list.add("FRIDAY");
        day_list.add("SATURDAY");
        day_list.add("SUNDAY");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Parse.getApplicationContext());
        ArrayList<AlarmItem> AM_alarm_list = new ArrayList<>();

        for (int i = 0; i < day_list.size(); i++) {
            AlarmItem am_hour = new AlarmItem();
            am_hour.day =  (day_list.get(i));
            //create default values for new users
            String amInt = "6-30-Rest-Off";
            String pmInt = "18-30-Rest-Off";
            // Monday, Wednesday, Friday and Saturday mornings default to workout instead of rest.
            if (am_hour.day.equals("MONDAY")||am_hour.day.equals("WEDNESDAY")||am_hour.day.equals("FRIDAY")||am_hour.day.equals("SATURDAY")) {
                amInt = "6-30-Workout-Off";
            }
            // Keys are the day name plus -AM or -PM, such as "MONDAY-AM"; a saved value replaces
            // the default.
            amInt = prefs.getString(am_hour.day + "-AM", amInt);
            pmInt = prefs.getString(am_hour.day + "-PM", pmInt);

            // Format is hour-minute-kind-switch, with a 24-hour hour: "18-30-Rest-Off" gives hour
            // 18, minute 30, rest true and on false. Fewer than four dash-separated parts, or a
            // non-numeric hour or minute, throws.
            String[] amTime = amInt.split("-");
            int am_hour_int = Integer.parseInt(amTime[0]);
            int am_minute_int = Integer.parseInt(amTime[1]);
            am_hour.amHour = am_hour_int;
            am_hour.amMinute = am_minute_int;
            // Only the exact word "Rest" marks a rest day; any other third part means workout.
            if (amTime[2].equals("Rest")) {
                am_hour.amRest = true;
            } else {
                am_hour.amRest = false;

            }

            // Only "On" turns the reminder on; any other fourth part counts as off.
            if (amTime[3].equals("On")) {
                am_hour.amOn = true;
            } else {
                am_hour.amOn = false;
            }

            String[] pmTime = pmInt.split("-");
            int pm_hour_int = Integer.parseInt(pmTime[0]);
            int pm_minute_int = Integer.parseInt(pmTime[1]);
            am_hour.pmHour = pm_hour_int;
            am_hour.pmMinute = pm_minute_int;
            if (pmTime[2].equals("Rest")) {
                am_hour.pmRest = true;
            } else {
                am_hour.pmRest = false;
            }

            if (pmTime[3].equals("On")) {
                am_hour.pmOn = true;
            } else {
                am_hour.pmOn = false;
            }
            AM_alarm_list.add(am_hour);
        }

        // Second pass: each AlarmItem yields one morning and one evening Alarm.
        for (int i = 0; i < AM_alarm_list.size(); i++) {
            final boolean monday;
            final boolean tuesday;
            final boolean wednesday;
            final boolean thursday;
            final boolean friday;
            final boolean saturday;
            final boolean sunday;
            // One-hot weekday flags for this item's day; a name outside the seven leaves all seven
            // false.
            switch (AM_alarm_list.get(i).day) {
                case "MONDAY":
                    monday = true;
                    tuesday = false;
                    wednesday = false;
                    thursday = false;
                    friday = false;
                    saturday = false;
                    sunday = false;
                    break;
                case "TUESDAY":
                    monday = false;
                    tuesday = true;
                    wednesday = false;
                    thursday = false;
                    friday = false;
                    saturday = false;
                    sunday = false;
                    break;
                case "WEDNESDAY":
                    monday = false;
                    tuesday = false;
                    wednesday = true;
                    thursday = false;
                    friday = false;
                    saturday = false;
                    sunday = false;
                    break;
                case "THURSDAY":
                    monday = false;
                    tuesday = false;
                    wednesday = false;
                    thursday = true;
                    friday = false;
                    saturday = false;
                    sunday = false;
                    break;
                case "FRIDAY":
                    monday = false;
                    tuesday = false;
                    wednesday = false;
                    thursday = false;
                    friday = true;
                    saturday = false;
                    sunday = false;
                    break;
                case "SATURDAY":
                    monday = false;
                    tuesday = false;
                    wednesday = false;
                    thursday = false;
                    friday = false;
                    saturday = true;
                    sunday = false;
                    break;
                case "SUNDAY":
                    monday = false;
                    tuesday = false;
                    wednesday = false;
                    thursday = false;
                    friday = false;
                    saturday = false;
                    sunday = true;
                    break;
                default:
                    monday = false;
                    tuesday = false;
                    wednesday = false;
                    thursday = false;
                    friday = false;
                    saturday = false;
                    sunday = false;
                    break;
            }


            //morning alarm time
            Calendar calendar = Calendar.getInstance();
            // Today's date with the saved hour and minute, while seconds and milliseconds stay
            // those of the current moment; at 14:07:42, a 6:30 setting gives today at 06:30:42,
            // already past.
            calendar.set(Calendar.MINUTE, AM_alarm_list.get(i).amMinute);
            calendar.set(Calendar.HOUR_OF_DAY, AM_alarm_list.get(i).amHour);

            String alarmMessage;
            final String startWorkout = "Workout Day";
            final String restDay = "Log Rest Day";

            // Rest days get "Log Rest Day" and other days "Workout Day". The morning Alarm is
            // built with i + 10 (Monday to Sunday give 10 to 16) and the evening one with i + 20
            // (20 to 26), keeping the two ranges apart.
            if (AM_alarm_list.get(i).amRest == true) {
                alarmMessage = restDay;
            } else {
                alarmMessage = startWorkout;
            }

            //new morning alarm
            Alarm morning = new Alarm(i + 10, calendar.getTimeInMillis(), alarmMessage);

            //days 1 to 7 are Monday to Sunday; only this alarm's own day is set when the reminder is on
            if (AM_alarm_list.get(i).amOn == true) {
                // Keys 1 to 7 are appended in ascending order; with the reminder on, only this
                // day's key holds true, so Wednesday sets key 3.
                morning.days.append(1, monday);
                morning.days.append(2, tuesday);
                morning.days.append(3, wednesday);
                morning.days.append(4, thursday);
                morning.days.append(5, friday);
                morning.days.append(6, saturday);
                morning.days.append(7, sunday);
            } else {
                // With the reminder off every key is false, so hasAnyDayEnabled returns false for
                // this alarm.
                morning.days.append(1, false);
                morning.days.append(2, false);
                morning.days.append(3, false);
                morning.days.append(4, false);
                morning.days.append(5, false);
                morning.days.append(6, false);
                morning.days.append(7, false);
            }

            //all workout alarms will be on
            morning.enabled = true;
            // The alarm is collected and then passed to AlarmReceiver.cancelAlarm;
            // ScheduleAlarmTask passes the returned list to AlarmReceiver.scheduleAlarms after
            // this method returns.
            alarmArrayList.add(morning);
            AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), morning);

            // A fresh Calendar from the current time, set to the evening hour and minute in the
            // same way.
            calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, AM_alarm_list.get(i).pmMinute);
            calendar.set(Calendar.HOUR_OF_DAY, AM_alarm_list.get(i).pmHour);
            if (AM_alarm_list.get(i).pmRest == true) {
                alarmMessage = restDay;
            } else {
                alarmMessage = startWorkout;
            }


            // The evening alarm follows the same message and day-flag rules, using the pm fields.
            Alarm nigth = new Alarm(i + 20, calendar.getTimeInMillis(), alarmMessage);
            if (AM_alarm_list.get(i).pmOn == true) {
                nigth.days.append(1, monday);
                nigth.days.append(2, tuesday);
                nigth.days.append(3, wednesday);
                nigth.days.append(4, thursday);
                nigth.days.append(5, friday);
                nigth.days.append(6, saturday);
                nigth.days.append(7, sunday);
            } else {
                nigth.days.append(1, false);
                nigth.days.append(2, false);
                nigth.days.append(3, false);
                nigth.days.append(4, false);
                nigth.days.append(5, false);
                nigth.days.append(6, false);
                nigth.days.append(7, false);
            }

            //all workout alarms will be on
            nigth.enabled = true;
            alarmArrayList.add(nigth);
            AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), nigth);
        }
        return alarmArrayList;
    }

    /**
     * Scans the day flags in index order and stops at the first true one; an empty array gives
     * false.
     */
    public static boolean hasAnyDayEnabled(Alarm alarm) {
        //noinspection PointlessBooleanExpression
        boolean value = false;
        SparseBooleanArray array = alarm.days;
        // The update part ORs in entry i before advancing, and the condition ends the loop once
        // value is true: flags false, true, false stop after the second entry, returning true.
        for (int i = 0;
             i < array.size() && (value == false);
             value |= array.valueAt(i), i++) {
            //empty loop
        }
        return value;
    }

}
