/*
 * Removes each listed exercise through the exercise DAO of the repository's database.
 */
package app.ui;

import app.exercise.dao.ExerciseSource;
import app.workout.model.PurchaseRecord;

import java.util.List;

/**
 * Deletes the given exercises (the later copies of exercises with the same name, found by
 * SyncExercisesListener) from exercise_table, on whichever thread calls run().
 */
public class DuplicateExerciseTask implements Runnable {
    public final WorkoutRepository repository;
    public final List<PurchaseRecord> duplicates;

    public DuplicateExerciseTask(WorkoutRepository repository, List<PurchaseRecord> duplicates) {
        this.repository = repository;
        this.duplicates = duplicates;
    }

    @Override
    public void run() {
        ExerciseSource dao = repository.database.getExerciseDao();
        // Each delete is its own call rather than one transaction, so an exception partway leaves
        // the earlier rows deleted. An empty list deletes nothing.
        for (PurchaseRecord duplicate : duplicates) {
            dao.delete(duplicate);
        }
    }
}
