/*
 * Runs a bound Room query and turns each result row into a PurchaseRecord. The caller passes in an
 * ExerciseDaoImpl, whose database field supplies the RoomDatabase, and a RoomSQLiteQuery that
 * already has its arguments bound, then invokes call(). call() opens a cursor, looks up 25 columns
 * by name, reads the seven integer code columns as Integer or null and converts them through
 * BillingUtils, and returns the list. The cursor is closed inside call(), but the query is
 * released only from finalize(), so it stays acquired for as long as this object is reachable.
 */
package app.exercise.dao;

import android.database.Cursor;

import app.billing.BillingUtils;
import app.workout.model.PurchaseRecord;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements Callable without a type argument, so call() is declared to return Object; what it
 * returns is an ArrayList of PurchaseRecord, and callers have to cast it.
 */
public class ExerciseSetCursorQuery implements Callable {
    /**
     * Only its database field is read, as the RoomDatabase handed to DBUtil.query.
     */
    public final ExerciseDaoImpl database;
    /**
     * Bound before construction; call() runs it but does not release it.
     */
    public final RoomSQLiteQuery query;

    public ExerciseSetCursorQuery(ExerciseDaoImpl exerciseDaoImpl, RoomSQLiteQuery query) {
        this.database = exerciseDaoImpl;
        this.query = query;
    }

    // Releases the query once this callable is collected.
    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() throws Exception {
        // maybeCopy is false and no cancellation signal is passed, so the cursor is read directly
        // and the query cannot be cancelled partway.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Indexes are resolved once per call, before the row loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if any of these 25 names is absent from the result,
            // and the finally block still closes the cursor.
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
            // Sized to the row count; a query with no rows returns an empty list, never null.
            List<PurchaseRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Integer liftCode;
                // A NULL lift stays null instead of reading as 0, so the conversion sees a missing
                // value; the other six code columns get the same null check inline on the next
                // line.
                if (cursor.isNull(liftIndex)) {
                    liftCode = null;
                } else {
                    liftCode = Integer.valueOf(cursor.getInt(liftIndex));
                }
                // Twenty constructor arguments in fixed order: seven converted codes, then the
                // plain columns. Only the code columns are null-checked. preferred is true for any
                // nonzero value, so 1 and 2 both give true.
                PurchaseRecord purchaseRecord = new PurchaseRecord(BillingUtils.intToLiftType(liftCode), BillingUtils.intToTrainingPhase(cursor.isNull(purposeIndex) ? null : Integer.valueOf(cursor.getInt(purposeIndex))), BillingUtils.intToMovementType(cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex))), BillingUtils.intToMuscleGroup(cursor.isNull(muscleGroupIndex) ? null : Integer.valueOf(cursor.getInt(muscleGroupIndex))), BillingUtils.intToExerciseKind(cursor.isNull(movementTypeIndex) ? null : Integer.valueOf(cursor.getInt(movementTypeIndex))), BillingUtils.intToPushPullType(cursor.isNull(forceIndex) ? null : Integer.valueOf(cursor.getInt(forceIndex))), BillingUtils.intToWeightUnit(cursor.isNull(preferredUnitIndex) ? null : Integer.valueOf(cursor.getInt(preferredUnitIndex))), cursor.getString(nameIndex), cursor.getInt(preferredRestSecondsIndex), cursor.getString(demoVideoUrlIndex), cursor.getString(photosIndex), cursor.getString(bbTypeIndex), cursor.getString(primaryEquipmentIndex), cursor.getString(secondaryEquipmentIndex), cursor.getInt(preferredIndex) != 0 ? true : false, cursor.getString(progressionTypeIndex), cursor.getInt(ratingIndex), cursor.getString(rangeIndex), cursor.getString(descriptionIndex), cursor.getString(musclesIndex));
                // The five columns the constructor does not take are copied into fields
                // afterwards: pinned_left into completed, pinned_right into skipped, id into
                // recordId, notes into summary, and timeElapsedSeconds into timestamp.
                purchaseRecord.completed = cursor.getInt(pinnedLeftIndex) != 0 ? true : false;
                boolean pinnedRight;
                if (cursor.getInt(pinnedRightIndex) != 0) {
                    pinnedRight = true;
                } else {
                    pinnedRight = false;
                }
                purchaseRecord.skipped = pinnedRight;
                purchaseRecord.recordId = cursor.getInt(idIndex);
                purchaseRecord.summary = cursor.getString(notesIndex);
                // Read with getLong, so values beyond the int range are kept intact.
                purchaseRecord.timestamp = cursor.getLong(timeElapsedSecondsIndex);
                arrayList.add(purchaseRecord);
            }
            return arrayList;
        } finally {
            // Runs on success and on any exception thrown while mapping, so the cursor never
            // outlives call().
            cursor.close();
        }
    }
}
