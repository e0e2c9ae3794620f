/*
 * Bundles what subscription reads and writes need: the write executor, the database and its
 * subscription DAO. The LiveData is fetched once at construction, so every observer shares one
 * query, which Room keeps current as the table changes.
 */
package app.training.core.data;

import androidx.lifecycle.LiveData;

import app.exercise.dao.ExerciseSetProvider;
import app.workout.ExerciseEntity;

import com.weldedor.sheikogold.db.AppDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The local side of the subscription data: the Room subscriptions table, the executor its writes
 * run on, and the stored list as LiveData.
 */
public class ExerciseExecutors {

    public final Executor executor;
    public final AppDatabase database;
    public final ExerciseSetProvider statusDao;
    public final LiveData<List<ExerciseEntity>> subscriptions;

    public ExerciseExecutors(Executor executor, AppDatabase database) {
        this.executor = executor;
        this.database = database;
        this.statusDao = database.getSubscriptionDao();
        this.subscriptions = statusDao.getAll();
    }
}
