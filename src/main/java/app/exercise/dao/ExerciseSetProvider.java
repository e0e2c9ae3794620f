package app.exercise.dao;

/**
 * Declares no members; an implementer takes on no methods through it.
 */
public interface ExerciseSetProvider {
}
