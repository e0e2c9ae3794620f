/*
 * Plain holder for a named set plan; callers index the three arrays together, so they must have
 * equal length.
 */
package app.workout;

/**
 * A set plan the planner applies to a lift, such as "1RM Test", "comp75" or "Standard Warm Up".
 * It is not the database exercise. Like an entry of a workout template, it holds parallel arrays:
 * entry i stands for sets[i] sets of reps[i] reps at percents[i] percent of the lift's one-rep max.
 */
public class Exercise {

    public String name;
    public int[] sets;
    public int[] reps;
    public int[] percents;

    /**
     * Starts with empty arrays, so an unfilled plan yields no sets.
     */
    public Exercise() {
        name = "";
        sets = new int[0];
        reps = new int[0];
        percents = new int[0];
    }
}
