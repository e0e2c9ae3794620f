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
    public int comp_vol;
    public int basic_vol;
    public int additional_vol;
    public int sleep;
    public int energy;
    public int mood;
    public int soreness;
    public int stress;
    public float sleep_avg;
    public float energy_avg;
    public float mood_avg;
    public float soreness_avg;
    public float stress_avg;

    public WorkoutRecord(String userID, String workoutId, String name, int rating, String notes,
                         Date date, int duration, String units, int volume, int reps, int comp_vol,
                         int basic_vol, int additional_vol, int sleep, int energy, int mood,
                         int soreness, int stress, float sleep_avg, float energy_avg,
                         float mood_avg, float soreness_avg, float stress_avg) {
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
        this.comp_vol = comp_vol;
        this.basic_vol = basic_vol;
        this.additional_vol = additional_vol;
        this.sleep = sleep;
        this.energy = energy;
        this.mood = mood;
        this.soreness = soreness;
        this.stress = stress;
        this.sleep_avg = sleep_avg;
        this.energy_avg = energy_avg;
        this.mood_avg = mood_avg;
        this.soreness_avg = soreness_avg;
        this.stress_avg = stress_avg;
    }
}
