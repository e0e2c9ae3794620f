/*
 * Thirteen muscle-group constants; one can name an ExerciseCategory.
 */
package app.workout;

public enum MuscleGroup {
    CHEST,
    LATS,
    MIDDLE_BACK,
    TRAPS,
    SHOULDERS,
    BICEPS,
    TRICEPS,
    QUADRICEPS,
    CALVES,
    GLUTES,
    LOWER_BACK,
    HAMSTRINGS,
    ABDOMINALS
}
