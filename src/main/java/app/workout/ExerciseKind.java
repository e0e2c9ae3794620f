/*
 * Two constants marking an exercise as compound or isolation.
 */
package app.workout;

public enum ExerciseKind {
    COMPOUND,
    ISOLATION
}
