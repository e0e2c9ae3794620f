package app.exercise.dao;

/**
 * Data access for the summary_table, which holds workout records.
 */
public interface SummaryDao {

}
