package app.exercise.dao;

import androidx.lifecycle.LiveData;

import app.workout.WeightUnit;
import app.workout.model.PurchaseRecord;

import java.util.List;

/**
 * Data access for the exercise_table, which holds the exercise catalogue.
 */
public interface ExerciseSource {

    void insertAll(PurchaseRecord... exercises);

    void delete(PurchaseRecord exercise);

    void update(PurchaseRecord exercise);

    /** Sets preferredUnit on every row: the statement has no WHERE clause. */
    void updatePreferredUnit(WeightUnit unit);

    LiveData<List<PurchaseRecord>> getExercises();

    List<PurchaseRecord> getAllExercises();

    PurchaseRecord getExerciseByName(String name);
}
