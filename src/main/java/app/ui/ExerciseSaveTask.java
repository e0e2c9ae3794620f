package app.ui;

import app.exercise.dao.ExerciseSetDao;
import app.exercise.dao.ExerciseSetDaoImpl;

import java.util.List;

public class ExerciseSaveTask implements Runnable {
    public final WorkoutRepository manager;
    public final List order;

    public ExerciseSaveTask(WorkoutRepository manager, List order) {
        this.manager = manager;
        this.order = order;
    }

    @Override
    public void run() {
        ExerciseSetDao dao = this.manager.database.exerciseSetDao();
        List order = this.order;
        ExerciseSetDaoImpl daoImpl = (ExerciseSetDaoImpl) dao;
        daoImpl.database.assertNotMainThread();
        daoImpl.database.beginTransaction();
        try {
            // The whole list goes through in one call, between the calls above and endTransaction().
            daoImpl.insertionAdapter.insert(order);
            daoImpl.database.setTransactionSuccessful();
        } finally {
            // endTransaction() runs even if the insert or setTransactionSuccessful() throws; the latter is reached only when the insert
            // succeeds.
            daoImpl.database.endTransaction();
        }
    }
}
