/*
 * Inserts one exercise record through the DAO behind the repository's exerciseSource, inside its
 * own database transaction.
 */
package app.ui;

import app.exercise.dao.ExerciseDaoImpl;
import app.exercise.dao.ExerciseSource;
import app.workout.model.PurchaseRecord;

public class ExerciseInsertTask implements Runnable {
    public final PurchaseRecord exercise;
    public final WorkoutRepository manager;

    public ExerciseInsertTask(WorkoutRepository manager, PurchaseRecord exercise) {
        this.manager = manager;
        this.exercise = exercise;
    }

    @Override
    public void run() {
        System.out.println("howdy");
        ExerciseSource source = this.manager.database.exerciseSource();
        PurchaseRecord[] exercises = {this.exercise};
        // The cast to ExerciseDaoImpl exposes the DAO's database and insertion adapter, so the
        // transaction can be driven here.
        ExerciseDaoImpl dao = (ExerciseDaoImpl) source;
        // Room's check throws when called on the main thread unless the database allows
        // main-thread queries, so this task must run on a worker thread.
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(exercises);
            dao.database.setTransactionSuccessful();
        } finally {
            // endTransaction() runs even if the insert or setTransactionSuccessful() throws; the latter runs only after a successful insert.
            dao.database.endTransaction();
        }
    }
}
