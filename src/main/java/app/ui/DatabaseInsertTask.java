/*
 * Runnable that inserts every element of a list through the exercise DAO's insertion adapter,
 * between the database calls b, c and f. One statement is acquired, bound and executed for each
 * entity, then returned to the adapter's d in a finally block.
 */
package app.ui;

import c.w.b_2;

import app.exercise.dao.ExerciseDaoImpl;
import app.exercise.dao.ExerciseSource;

import java.util.List;

public class DatabaseInsertTask implements Runnable {
    
    public final ExerciseDatabase db;
    
    public final List entitites;
    
    // writes all entities in one transaction
    @Override
    public void run() {
        ExerciseSource dao = db.database.exerciseDao();
        Iterable items = entitites;
        ExerciseDaoImpl daoImpl = (ExerciseDaoImpl) dao;
        daoImpl.__db.b();
        daoImpl.__db.c();
        try {
            b_2 adapter = daoImpl.__insertionAdapterOfExercise;
            c.y.a.f.f_2 statement = adapter.a();
            try {
                for (Object entity : items) {
                    adapter.e(statement, entity);
                    statement.a();
                }
            } finally {
                adapter.d(statement);
            }
            // Reached only when every entity was bound and executed without throwing; f in the
            // outer finally runs either way.
            daoImpl.__db.k();
        } finally {
            daoImpl.__db.f();
        }
    }
    
    public DatabaseInsertTask(ExerciseDatabase db, List entities) {
        this.db = db;
        this.entitites = entities;
    }
}
