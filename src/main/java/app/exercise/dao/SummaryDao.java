package app.exercise.dao;

import app.workout.model.WorkoutRecord;

import java.util.Date;
import java.util.List;

/**
 * Data access for the summary_table, which holds workout records.
 */
public interface SummaryDao {

    void insert(WorkoutRecord record);

    /** Records dated strictly after the cutoff, oldest first. */
    List<WorkoutRecord> getAll(Date cutoff);
}
