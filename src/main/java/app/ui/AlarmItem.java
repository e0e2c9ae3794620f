/*
 * A plain holder with public fields and no logic; one instance covers the two reminder slots of
 * one day and is edited directly by the alarm adapter's listeners.
 */
package app.ui;

/**
 * One day of the weekly reminder schedule: a morning and an evening time, each marked as a rest
 * or workout reminder and switched on or off. Stored in the default preferences under
 * day + "-AM" / "-PM" (see AlarmAdapter.saveAlarm).
 */
public class AlarmItem {
    public String day;
    public int amHour;
    public int amMinute;
    public boolean amRest;
    public boolean amOn;
    public int pmHour;
    public int pmMinute;
    public boolean pmRest;
    public boolean pmOn;
}
