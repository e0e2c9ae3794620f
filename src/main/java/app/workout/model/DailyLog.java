/*
 * Plain record of one day's entry, filled in full by its constructor; WorkoutPlanner reads the
 * three lift ratings to choose each lift's sets, and the getters return the same fields.
 */
package app.workout.model;

import java.util.Date;

/**
 * One row of the Room table `wellness_table`: a day's readiness ratings, the lift ratings, and
 * the optional body measures (0 when not given).
 */
public class DailyLog {

    /** Row key; 0 lets the database assign one. */
    public int id;

    public int sleep;
    public int energy;
    public int mood;
    public int soreness;
    public int stress;
    public int nutrition;
    public int hydration;
    /**
     * Rated 1 to 5 on the scale WorkoutPlanner uses, from injured to a 1RM test.
     */
    public int squat;
    public int bench;
    public int deadlift;
    public int hrv;
    public int rhr;
    /** Column weight: body weight. */
    public float bodyWeight;

    /** Column fat: body fat percentage. */
    public float bodyFat;

    /**
     * May be null; the planner skips such logs when looking for today's ratings.
     */
    public Date date;

    /**
     * Argument order differs from field order: date comes after the three lift ratings and before
     * hrv and rhr, and weight fills bodyWeight, so swapped arguments of the same type still
     * compile.
     */
    public DailyLog(int sleep, int energy, int mood, int soreness, int stress, int nutrition,
                    int hydration, int squat, int bench, int deadlift, Date date, int hrv, int rhr,
                    float weight, float bodyFat) {
        this.sleep = sleep;
        this.energy = energy;
        this.mood = mood;
        this.soreness = soreness;
        this.stress = stress;
        this.nutrition = nutrition;
        this.hydration = hydration;
        this.squat = squat;
        this.bench = bench;
        this.deadlift = deadlift;
        this.date = date;
        this.hrv = hrv;
        this.rhr = rhr;
        this.bodyWeight = weight;
        this.bodyFat = bodyFat;
    }

    /** The squat rating of the day (column squat). */
    public int getSquatWellness() {
        return squat;
    }

    /** The bench rating of the day (column bench). */
    public int getBenchWellness() {
        return bench;
    }

    /** The deadlift rating of the day (column deadlift). */
    public int getDeadliftWellness() {
        return deadlift;
    }
}
