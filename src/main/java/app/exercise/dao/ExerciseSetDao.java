package app.exercise.dao;

/**
 * Declares no members, so implementing it imposes no methods.
 */
public interface ExerciseSetDao {
}
