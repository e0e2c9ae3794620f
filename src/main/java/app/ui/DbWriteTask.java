/*
 * The Runnable does no threading of its own, so the caller picks the thread; the DAO is fetched
 * from the repository's database on every run.
 */
package app.ui;

import app.exercise.dao.SummaryDao;
import app.workout.model.WorkoutRecord;

/**
 * Inserts a single workout record through the summary DAO.
 */
public class DbWriteTask implements Runnable {
    public final WorkoutRepository w;
    public final WorkoutRecord ex;

    public DbWriteTask(WorkoutRepository workoutRepository, WorkoutRecord exercise) {
        this.w = workoutRepository;
        this.ex = exercise;
    }
    @Override
    public void run() {
      System.out.println("howdy");
        SummaryDao s = w.database.summaryDao();
        s.insert(this.ex);
    }
}
