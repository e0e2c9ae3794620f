package app.exercise.dao;

import app.workout.model.ExerciseSet;

import java.util.Date;
import java.util.List;

/**
 * Data access for the exercise_sets_table, which holds every logged set. The readers return sets
 * dated strictly after the cutoff, oldest first.
 */
public interface ExerciseSetDao {

    void insertAll(List<ExerciseSet> sets);

    List<ExerciseSet> getSets(Date cutoff);

    List<ExerciseSet> getSets(Date cutoff, int muscleGroup);

    List<ExerciseSet> getSetsByExercise(Date cutoff, String exerciseName);

    List<ExerciseSet> getSetsByGroup(Date cutoff, String group);
}
