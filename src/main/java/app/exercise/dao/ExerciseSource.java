package app.exercise.dao;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface ExerciseSource {
}
