/*
 * Declares the Room schema at version 4 over five entity classes, with converters taken from
 * BillingUtils. Each abstract accessor is one DAO that Room generates, and each unprefixed method
 * returns the same DAO under another name. init is overridden to post true to selection after
 * Room's own setup, so observers can wait until the database is configured.
 */
package com.weldedor.sheikogold.db;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.billing.BillingUtils;
import app.exercise.dao.ExerciseSetDao;
import app.exercise.dao.ExerciseSetProvider;
import app.exercise.dao.ExerciseSource;
import app.exercise.dao.SummaryDao;
import app.exercise.dao.WellnessDao;
import app.workout.ExerciseEntity;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;

/**
 * The app's Room database (implemented by AppDatabase_Impl): the exercise catalogue, the logged
 * sets, the daily wellness logs, the workout summaries and the subscription states. Build it with
 * Room.databaseBuilder(context, AppDatabase.class, AppDatabase.DATABASE_NAME).
 */
@Database(entities = {PurchaseRecord.class, ExerciseSet.class, DailyLog.class, WorkoutRecord.class, ExerciseEntity.class}, version = 4)
@TypeConverters(BillingUtils.class)
public abstract class AppDatabase extends RoomDatabase {

    /** The database file. */
    public static final String DATABASE_NAME = "sheikogold.db";

    /** Holds true once the database has been opened for use; null before. */
    public final MutableLiveData<Boolean> selection = new MutableLiveData<>();

    // Room generates the bodies of these abstract getters, and each return type must be a Room DAO
    // type.
    public abstract ExerciseSource getExerciseDao();

    public abstract ExerciseSetDao getExerciseSetDao();

    public abstract ExerciseSetProvider getSubscriptionDao();

    public abstract SummaryDao getSummaryDao();

    public abstract WellnessDao getWellnessDao();

    /** Same as getExerciseDao(). */
    public ExerciseSource exerciseDao() {
        return getExerciseDao();
    }

    /** Same as getExerciseDao(). */
    public ExerciseSource exerciseSource() {
        return getExerciseDao();
    }

    /** Same as getExerciseSetDao(). */
    public ExerciseSetDao exerciseSetDao() {
        return getExerciseSetDao();
    }

    /** Same as getSummaryDao(). */
    public SummaryDao summaryDao() {
        return getSummaryDao();
    }

    /** Same as getWellnessDao(). */
    public WellnessDao wellnessDao() {
        return getWellnessDao();
    }

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        // postValue is used instead of setValue because init may run off the main thread.
        // Observers receive true later, on the main thread, and several posts made before delivery
        // merge into one.
        selection.postValue(true);
    }
}
