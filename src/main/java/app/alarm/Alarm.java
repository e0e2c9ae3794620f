/*
 * Keeps one alarm's values in public mutable fields, with only the id fixed at construction. It
 * flattens them into a Parcel and rebuilds them from one, so the object can travel inside an
 * Intent.
 */
package app.alarm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

/**
 * One scheduled reminder: its id (also the PendingIntent request code and notification id), the
 * time it fires, its label, and the weekdays it repeats on (keys 1 to 7, Monday to Sunday). It is
 * Parcelable so AlarmReceiver can carry it in the alarm's intent.
 */
public final class Alarm implements Parcelable {
    private final long id;
    public long triggerMillis;
    public String label;
    /**
     * Keys are weekday numbers, and an absent key reads as false, so an empty array means no
     * repeat days.
     */
    public SparseBooleanArray days;
    public boolean enabled;

    /**
     * A new alarm has no repeat days and starts disabled, since enabled defaults to false.
     */
    public Alarm(long id, long triggerMillis, String label) {
        this.id = id;
        this.triggerMillis = triggerMillis;
        this.label = label;
        this.days = new SparseBooleanArray();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, trigger time, label,
     * days, then enabled as one byte. Changing one side without the other shifts every later read.
     */
    private Alarm(Parcel in) {
        this.id = in.readLong();
        this.triggerMillis = in.readLong();
        this.label = in.readString();
        this.days = in.readSparseBooleanArray();
        this.enabled = in.readByte() != 0;
    }

    /**
     * Gives the id as an int, the type that request codes and notification ids take. The cast
     * narrows the stored long.
     */
    public int getId() {
        return (int) id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(triggerMillis);
        dest.writeString(label);
        dest.writeSparseBooleanArray(days);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * CREATOR is the static field the Parcelable contract requires; Android looks it up by name to
     * rebuild Alarm objects from a parcel.
     */
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
