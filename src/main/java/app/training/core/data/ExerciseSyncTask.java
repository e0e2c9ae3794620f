/*
 * Implements Runnable so it can be handed to an executor such as the one its ExerciseExecutors
 * holds.
 */
package app.training.core.data;

import app.workout.ExerciseEntity;

import java.util.List;

/**
 * Replaces the stored subscriptions with the given list, in one transaction.
 */
public class ExerciseSyncTask implements Runnable {

    public final ExerciseExecutors local;
    public final List<ExerciseEntity> subscriptions;

    public ExerciseSyncTask(ExerciseExecutors local, List<ExerciseEntity> subscriptions) {
        this.local = local;
        this.subscriptions = subscriptions;
    }

    @Override
    public void run() {
        // The transaction makes the delete and the insert one unit. Observers never see the table
        // empty between them, and if the insert fails the old rows stay.
        local.database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                local.statusDao.deleteAll();
                local.statusDao.insertAll(subscriptions);
            }
        });
    }
}
