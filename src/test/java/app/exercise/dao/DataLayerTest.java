/*
 * Tests the app's Room database end to end under Robolectric. Each test opens AppDatabase on its
 * named file, writes rows through a DAO and reads them back through the DAO's date-filtered
 * queries. Most cases rely on a fixed cutoff 120 days before the test's own now, with rows placed
 * on each side of it. The last test drives the subscription store through ExerciseExecutors with
 * an inline executor, so the LiveData observers see the result synchronously.
 */
package app.exercise.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import app.training.core.data.ExerciseExecutors;
import app.training.core.data.ExerciseSyncTask;
import app.workout.ExerciseEntity;
import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;

import com.weldedor.sheikogold.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The five Room tables on a real SQLite file, through AppDatabase and its DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * A long constant, so that 200 * DAY, about 1.7e10 ms, does not overflow int arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Date now = new Date();
    /**
     * Every query below receives this instant: rows dated 121, 130 or 200 days back fall before
     * it, and rows 1 to 3 days back fall after it.
     */
    private final Date cutoff = new Date(now.getTime() - 120 * DAY);
    private AppDatabase db;

    @Before
    public void open() {
        // Room's LiveData and invalidation work runs at once on the test thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            @Override public void postToMainThread(Runnable r) { r.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        // databaseBuilder with DATABASE_NAME opens a file rather than an in-memory database, and
        // allowMainThreadQueries lets the tests call the DAOs on the test thread without Room
        // rejecting the calls.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
        // Clearing the delegate restores ArchTaskExecutor's default executors for whatever runs
        // next.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static PurchaseRecord exercise(String name, MuscleGroup group) {
        // Created with LB, so the unit update in the first test has a value to change.
        PurchaseRecord e = new PurchaseRecord(LiftType.BENCH, TrainingPhase.SPP, MovementType.STRENGTH, group,
                ExerciseKind.COMPOUND, PushPullType.PULL, WeightUnit.LB, name, 90, null, null, null, null, null,
                true, "linear", 3, null, null, "lats");
        e.recordId = 0;
        return e;
    }

    private static ExerciseSet set(PurchaseRecord session, Date date, String group) {
        // endedAt carries the date that the cutoff queries are tested against, and comment carries
        // the group name that getSetsByGroup is tested with.
        ExerciseSet s = new ExerciseSet(session, 1, 100.0, 5, 120, 1, "kg");
        s.endedAt = date;
        s.comment = group;
        return s;
    }

    @Test
    public void exercisesKeepEnumsAndUnitUpdateHitsEveryRow() {
        db.getExerciseDao().insertAll(exercise("Pull Up", MuscleGroup.LATS), exercise("Row", MuscleGroup.MIDDLE_BACK));
        // Reading back by name checks that the enum fields survive storage; a name that is not
        // stored yields null rather than an exception.
        PurchaseRecord row = db.getExerciseDao().getExerciseByName("Row");
        assertEquals(MuscleGroup.MIDDLE_BACK, row.category);
        assertEquals(TrainingPhase.SPP, row.unit);
        assertNull(db.getExerciseDao().getExerciseByName("Squat"));

        // A single call with no filter: every row, including those inserted as LB, must come back
        // with KG.
        db.getExerciseDao().updatePreferredUnit(WeightUnit.KG);
        for (PurchaseRecord e : db.getExerciseDao().getAllExercises()) {
            assertEquals(WeightUnit.KG, e.status);
        }
    }

    @Test
    public void setsAfterTheCutoffComeOldestFirstWithTheirExercise() {
        PurchaseRecord pullUp = exercise("Pull Up", MuscleGroup.LATS);
        db.getExerciseSetDao().insertAll(Arrays.asList(
                set(pullUp, new Date(now.getTime() - DAY), "Bench-Spp"),
                set(pullUp, new Date(now.getTime() - 200 * DAY), "Bench-Spp"),
                set(exercise("Row", MuscleGroup.MIDDLE_BACK), new Date(now.getTime() - 2 * DAY), "Deadlift-Spp")));

        // Of the three sets, only the one from 200 days back falls before the cutoff; the other
        // two come oldest first, so Row (2 days back) precedes Pull Up (1 day back).
        List<ExerciseSet> recent = db.getExerciseSetDao().getSets(cutoff);
        assertEquals(2, recent.size());
        assertEquals("Row", recent.get(0).session.exerciseName);
        assertEquals(now.getTime() - DAY, recent.get(1).endedAt.getTime());
        assertEquals(5, recent.get(1).targetReps);
        // The narrower queries also respect the cutoff: LATS and Bench-Spp each match both Pull Up
        // sets, but only yesterday's set is recent enough to return.
        assertEquals(1, db.getExerciseSetDao().getSets(cutoff, MuscleGroup.LATS.ordinal()).size());
        assertEquals(1, db.getExerciseSetDao().getSetsByGroup(cutoff, "Bench-Spp").size());
        assertEquals(1, db.getExerciseSetDao().getSetsByExercise(cutoff, "Row").size());
    }

    @Test
    public void wellnessLogsAfterTheCutoffOnly() {
        // 121 days back is one day before the cutoff, so only the log dated now is returned.
        db.getWellnessDao().save(new DailyLog(4, 4, 4, 3, 2, 4, 5, 3, 3, 3, new Date(now.getTime() - 121 * DAY), 60, 55, 82.5f, 14.5f));
        db.getWellnessDao().save(new DailyLog(5, 4, 4, 3, 2, 4, 5, 3, 3, 3, now, 62, 54, 82.0f, 14.0f));
        List<DailyLog> logs = db.getWellnessDao().getWellnessAfter(cutoff);
        assertEquals(1, logs.size());
        assertEquals(5, logs.get(0).sleep);
        assertEquals(14.0f, logs.get(0).bodyFat, 0f);
        assertEquals(now, logs.get(0).date);
    }

    @Test
    public void workoutSummariesAfterTheCutoff() {
        // Three days back versus 130: only the first record is newer than the cutoff.
        db.getSummaryDao().insert(new WorkoutRecord("anon", "w1", "Sheiko", 4, "", new Date(now.getTime() - 3 * DAY),
                3600, "kg", 5000, 60, 3000, 1500, 500, 4, 4, 4, 3, 2, 4f, 4f, 4f, 3f, 2f));
        db.getSummaryDao().insert(new WorkoutRecord("anon", "w0", "Freestyle", 3, "", new Date(now.getTime() - 130 * DAY),
                1800, "kg", 100, 10, 0, 0, 100, 4, 4, 4, 3, 2, 4f, 4f, 4f, 3f, 2f));
        List<WorkoutRecord> records = db.getSummaryDao().getAll(cutoff);
        assertEquals(1, records.size());
        assertEquals("Sheiko", records.get(0).name);
        assertEquals(3600, records.get(0).duration);
    }

    @Test
    public void subscriptionSyncReplacesTheStoredList() {
        // Runnable::run makes the executor run each task inline, so each sync task has finished by
        // the time execute returns.
        ExerciseExecutors local = new ExerciseExecutors(Runnable::run, db);
        AtomicReference<List<ExerciseEntity>> seen = new AtomicReference<>();
        local.subscriptions.observeForever(seen::set);
        LiveData<Boolean> subscribed = local.statusDao.isSubscribed();
        AtomicReference<Boolean> active = new AtomicReference<>();
        subscribed.observeForever(active::set);

        ExerciseEntity old = new ExerciseEntity();
        old.sku = "com.weldedor.onemonthsub";
        local.executor.execute(new ExerciseSyncTask(local, Collections.singletonList(old)));
        ExerciseEntity yearly = new ExerciseEntity();
        yearly.sku = "com.weldedor.yearly";
        yearly.isEntitlementActive = true;
        yearly.activeUntil = now.getTime();
        // The second sync carries only the yearly entry, and afterwards the stored list holds just
        // that entry, so a sync replaces the list rather than merging into it.
        local.executor.execute(new ExerciseSyncTask(local, Collections.singletonList(yearly)));

        assertEquals(1, seen.get().size());
        assertEquals("com.weldedor.yearly", seen.get().get(0).sku);
        assertEquals(Long.valueOf(now.getTime()), seen.get().get(0).activeUntil);
        // freeTrial was never set on the entity and must stay null through storage.
        assertNull(seen.get().get(0).freeTrial);
        // The status query reports a subscription because the remaining entry has
        // isEntitlementActive set.
        assertTrue(active.get());
    }
}
