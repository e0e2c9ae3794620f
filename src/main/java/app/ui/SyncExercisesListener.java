/*
 * Finds exercise rows that share a name and hands the extras to a background task. For each
 * exercise from the repository's getAllExercises, it queries exercise_table by that exercise's
 * name and maps every returned row into a PurchaseRecord. It collects all matches after the first.
 * If any were found, it starts a new thread running DuplicateExerciseTask with them. The queries
 * run on the thread that calls onClick.
 */
package app.ui;

import android.content.DialogInterface;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.exercise.dao.ExerciseDaoImpl;
import app.workout.model.PurchaseRecord;
import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;

import com.weldedor.sheikogold.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

public class SyncExercisesListener implements DialogInterface.OnClickListener {
    public final AdminListAdapter owner;

    public SyncExercisesListener(AdminListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(owner);
        // Holds every row found after the first per queried name, across all exercises in the
        // list.
        ArrayList duplicates = new ArrayList<>();
        // Each listed exercise triggers its own query. If a name appears twice in the list, its
        // extra rows are read and added twice, as separate objects.
        for (PurchaseRecord exercise : (ArrayList<PurchaseRecord>) (ArrayList) MainActivity.appComponent.getAllExercises()) {
            String name = exercise.exerciseName;
            ExerciseDaoImpl dao = (ExerciseDaoImpl) MainActivity.appComponent.database.exerciseSource();
            Objects.requireNonNull(dao);
            // One bind argument; position 1 is the name.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from exercise_table where name = ?", 1);
            // A null name is bound as SQL NULL, and "name = NULL" matches no rows, so such an
            // exercise adds nothing.
            if (name == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, name);
            }
            // Room throws here if called on the main thread, unless the database allows
            // main-thread queries.
            dao.database.assertNotMainThread();
            Cursor cursor = DBUtil.query(dao.database, query, false, null);
            ArrayList matches;
            try {
                // Column indexes are resolved once per query. getColumnIndexOrThrow fails if any
                // listed column is missing from exercise_table.
                int pinnedLeftIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinned_left");
                int pinnedRightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinned_right");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int liftIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lift");
                int purposeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "purpose");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int muscleGroupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "muscleGroup");
                int movementTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "movementType");
                int forceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "force");
                int preferredUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "preferredUnit");
                int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int preferredRestSecondsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "preferredRestSeconds");
                int demoVideoUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "demoVideoUrl");
                int photosIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photos");
                int bbTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bbType");
                int primaryEquipmentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryEquipment");
                int secondaryEquipmentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "secondaryEquipment");
                int preferredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "preferred");
                int progressionTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progressionType");
                int ratingIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                int rangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "range");
                int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int musclesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "muscles");
                int notesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int timeElapsedSecondsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeElapsedSeconds");
                matches = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // For nullable integer columns, a null cell is passed as null to the
                    // BillingUtils converter instead of being read as 0.
                    LiftType lift = app.billing.BillingUtils.intToLiftType(cursor.isNull(liftIndex) ? null : cursor.getInt(liftIndex));
                    TrainingPhase purpose = app.billing.BillingUtils.intToTrainingPhase(cursor.isNull(purposeIndex) ? null : cursor.getInt(purposeIndex));
                    MovementType type = app.billing.BillingUtils.intToMovementType(cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex));
                    MuscleGroup muscleGroup = app.billing.BillingUtils.intToMuscleGroup(cursor.isNull(muscleGroupIndex) ? null : cursor.getInt(muscleGroupIndex));
                    ExerciseKind movementType = app.billing.BillingUtils.intToExerciseKind(cursor.isNull(movementTypeIndex) ? null : cursor.getInt(movementTypeIndex));
                    PushPullType force = app.billing.BillingUtils.intToPushPullType(cursor.isNull(forceIndex) ? null : cursor.getInt(forceIndex));
                    WeightUnit preferredUnit = app.billing.BillingUtils.intToWeightUnit(cursor.isNull(preferredUnitIndex) ? null : cursor.getInt(preferredUnitIndex));
                    String exerciseName = cursor.getString(nameIndex);
                    int preferredRestSeconds = cursor.getInt(preferredRestSecondsIndex);
                    String demoVideoUrl = cursor.getString(demoVideoUrlIndex);
                    String photos = cursor.getString(photosIndex);
                    String bbType = cursor.getString(bbTypeIndex);
                    String primaryEquipment = cursor.getString(primaryEquipmentIndex);
                    String secondaryEquipment = cursor.getString(secondaryEquipmentIndex);
                    // Integer columns are turned into booleans as nonzero means true, e.g. 1 gives
                    // true and 0 gives false.
                    boolean preferred;
                    if (cursor.getInt(preferredIndex) != 0) {
                        preferred = true;
                    } else {
                        preferred = false;
                    }
                    String progressionType = cursor.getString(progressionTypeIndex);
                    int rating = cursor.getInt(ratingIndex);
                    String range = cursor.getString(rangeIndex);
                    String description = cursor.getString(descriptionIndex);
                    String muscles = cursor.getString(musclesIndex);
                    PurchaseRecord match = new PurchaseRecord(lift, purpose, type, muscleGroup, movementType, force,
                            preferredUnit, exerciseName, preferredRestSeconds, demoVideoUrl, photos, bbType,
                            primaryEquipment, secondaryEquipment, preferred, progressionType, rating, range,
                            description, muscles);
                    boolean pinnedLeft;
                    if (cursor.getInt(pinnedLeftIndex) != 0) {
                        pinnedLeft = true;
                    } else {
                        pinnedLeft = false;
                    }
                    // pinned_left is stored into the record's completed field.
                    match.completed = pinnedLeft;
                    boolean pinnedRight;
                    if (cursor.getInt(pinnedRightIndex) != 0) {
                        pinnedRight = true;
                    } else {
                        pinnedRight = false;
                    }
                    // pinned_right is stored into skipped.
                    match.skipped = pinnedRight;
                    // The row's id becomes recordId, which identifies the row apart from its
                    // shared name.
                    match.recordId = cursor.getInt(idIndex);
                    match.notes = cursor.getString(notesIndex);
                    // The timeElapsedSeconds column fills timestamp as a long.
                    match.timestamp = cursor.getLong(timeElapsedSecondsIndex);
                    matches.add(match);
                }
            } finally {
                // Closing the cursor and releasing the query happen even if a column lookup or a
                // row read throws.
                cursor.close();
                query.release();
            }
            // Every exercise after the first one with the same name is a duplicate
            for (int index = 0; index < matches.size(); index++) {
                // Example: three rows named the same give matches indexes 0, 1 and 2, and rows 1
                // and 2 are added to duplicates.
                if (index > 0) {
                    duplicates.add((PurchaseRecord) matches.get(index));
                }
            }
        }
        // No thread is started when no duplicates were found.
        if (duplicates.size() > 0) {
            WorkoutRepository repository = MainActivity.appComponent;
            Objects.requireNonNull(repository);
            // Removal work, whatever DuplicateExerciseTask does, runs on a new thread.
            new Thread(new DuplicateExerciseTask(repository, duplicates)).start();
        }
    }
}
