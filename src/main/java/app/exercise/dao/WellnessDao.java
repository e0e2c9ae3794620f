package app.exercise.dao;

/**
 * Data access for the wellness_table, which holds daily logs.
 */
public interface WellnessDao {
}
