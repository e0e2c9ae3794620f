package app.ui;

import androidx.room.EntityInsertionAdapter;

import app.exercise.dao.ExerciseDaoImpl;
import app.exercise.dao.ExerciseSource;

import java.util.List;

/**
 * Inserts the entities through the exercise DAO's insertion adapter in one transaction, on
 * whichever thread calls run().
 */
public class DatabaseInsertTask implements Runnable {
    
    public final ExerciseDatabase db;
    
    public final List entitites;
    
    // writes all entities in one transaction
    @Override
    public void run() {
        ExerciseSource dao = db.database.exerciseDao();
        Iterable items = entitites;
        ExerciseDaoImpl daoImpl = (ExerciseDaoImpl) dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        daoImpl.__db.beginTransaction();
        try {
            EntityInsertionAdapter adapter = daoImpl.__insertionAdapterOfExercise;
                // One statement is reused for every entity; an empty list inserts nothing.
                adapter.insert(items);
            // Reached only when every insert succeeded; an exception skips it.
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
    }
    
    public DatabaseInsertTask(ExerciseDatabase db, List entities) {
        this.db = db;
        this.entitites = entities;
    }
}
