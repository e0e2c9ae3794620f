package app.exercise.dao;

import androidx.lifecycle.LiveData;

import app.workout.ExerciseEntity;

import java.util.List;

/**
 * Data access for the subscriptions table, which holds the known subscription states.
 */
public interface ExerciseSetProvider {

    void insertAll(List<ExerciseEntity> subscriptions);

    /** Deletes every row. */
    void deleteAll();

    LiveData<List<ExerciseEntity>> getAll();

    LiveData<Boolean> isSubscribed();
}
