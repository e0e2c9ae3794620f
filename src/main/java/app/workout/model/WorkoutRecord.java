/*
 * Holds one saved workout summary as plain public fields, set all at once by the constructor and
 * then read or changed directly. id is not a constructor argument, so it stays 0 until assigned,
 * which by its own comment lets the database pick the key. The *Today fields carry the day's
 * wellness ratings as ints, and the *Avg fields carry their averages as floats.
 */
package app.workout.model;

import java.util.Date;

/**
 * One row of the Room table `summary_table`: the summary of a finished workout, with the day's
 * wellness ratings and their averages.
 */
public class WorkoutRecord {

    /** Row key; 0 lets the database assign one. */
    public int id;

    public String userID;
    public String workoutId;

    /** The workout type, for example "Sheiko". */
    public String name;

    public int rating;
    public String notes;
    public Date date;

    /** Column elapsedTime: the workout's length in seconds. */
    public int duration;

    public String units;
    public int volume;
    public int reps;
    public int distFirst;
    public int distSecond;
    public int distThird;
    public int sleepToday;
    public int energyToday;
    public int moodToday;
    public int sorenessToday;
    public int stressToday;
    /**
     * The averages are floats while the day's ratings are ints, so an average such as 3.5 keeps
     * its fraction instead of being cut to 3.
     */
    public float sleepAvg;
    public float energyAvg;
    public float moodAvg;
    public float sorenessAvg;
    public float stressAvg;

    /**
     * Copies each argument into the field of the same name and checks nothing, so null strings or
     * dates and any int value, negatives included, are stored exactly as given.
     */
    public WorkoutRecord(String userID, String workoutId, String name, int rating, String notes,
                         Date date, int duration, String units, int volume, int reps, int distFirst,
                         int distSecond, int distThird, int sleepToday, int energyToday, int moodToday,
                         int sorenessToday, int stressToday, float sleepAvg, float energyAvg,
                         float moodAvg, float sorenessAvg, float stressAvg) {
        this.userID = userID;
        this.workoutId = workoutId;
        this.name = name;
        this.rating = rating;
        this.notes = notes;
        this.date = date;
        this.duration = duration;
        this.units = units;
        this.volume = volume;
        this.reps = reps;
        this.distFirst = distFirst;
        this.distSecond = distSecond;
        this.distThird = distThird;
        this.sleepToday = sleepToday;
        this.energyToday = energyToday;
        this.moodToday = moodToday;
        this.sorenessToday = sorenessToday;
        this.stressToday = stressToday;
        this.sleepAvg = sleepAvg;
        this.energyAvg = energyAvg;
        this.moodAvg = moodAvg;
        this.sorenessAvg = sorenessAvg;
        this.stressAvg = stressAvg;
    }
}
