package app.exercise.dao;

import app.workout.model.DailyLog;

import java.util.Date;
import java.util.List;

/**
 * Data access for the wellness_table, which holds daily logs.
 */
public interface WellnessDao {

    void save(DailyLog log);

    /** Logs dated strictly after the date, oldest first. */
    List<DailyLog> getWellnessAfter(Date date);
}
