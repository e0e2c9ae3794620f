/*
 * Squat, bench and deadlift constants; one can name an ExerciseCategory.
 */
package app.workout;

public enum LiftType {
    SQUAT, BENCH, DEADLIFT
}
