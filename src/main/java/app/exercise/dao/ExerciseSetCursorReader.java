/*
 * Runs a query held as a j_2 against the database of an ExerciseDaoImpl and turns each result row
 * into a PurchaseRecord. call() passes the database and query to b_2.a, takes back a Cursor, and
 * passes each of 25 column names to c.u.t.b_2.i, using the returned ints as column positions for
 * the cursor getters. Seven integer code columns are read as Integer or null and handed to
 * g.g.a.d.a_2 methods. Their results plus thirteen plain values go to the PurchaseRecord
 * constructor, and five more fields are set afterwards. The cursor is closed in call(); the query
 * object is touched again only from finalize().
 */
package app.exercise.dao;

import android.database.Cursor;

import app.workout.model.PurchaseRecord;
import c.w.j_2;
import c.w.p.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements Callable without a type argument, so call() is declared to return Object; what it
 * returns is an ArrayList of PurchaseRecord.
 */
public class ExerciseSetCursorReader implements Callable {
    public final ExerciseDaoImpl database;
    /**
     * Held for this object's whole life; call() passes it to b_2.a, and finalize() is the only
     * place that calls its S().
     */
    public final j_2 query;

    public ExerciseSetCursorReader(ExerciseDaoImpl exerciseDaoImpl, j_2 query) {
        this.database = exerciseDaoImpl;
        this.query = query;
    }

    // Releases the query once this callable is collected.
    @Override
    public void finalize() {
        this.query.S();
    }

    @Override
    public Object call() throws Exception {
        // The Cursor returned here belongs to call() and is closed in the finally block, whether
        // mapping succeeds or throws.
        Cursor cursor = b_2.a(this.database.database, this.query, false, null);
        try {
            // These 25 positions are computed once, before the row loop, and then reused for every
            // row.
            int pinnedLeftIndex = c.u.t.b_2.i(cursor, "pinned_left");
            int pinnedRightIndex = c.u.t.b_2.i(cursor, "pinned_right");
            int idIndex = c.u.t.b_2.i(cursor, "id");
            int liftIndex = c.u.t.b_2.i(cursor, "lift");
            int purposeIndex = c.u.t.b_2.i(cursor, "purpose");
            int typeIndex = c.u.t.b_2.i(cursor, "type");
            int muscleGroupIndex = c.u.t.b_2.i(cursor, "muscleGroup");
            int movementTypeIndex = c.u.t.b_2.i(cursor, "movementType");
            int forceIndex = c.u.t.b_2.i(cursor, "force");
            int preferredUnitIndex = c.u.t.b_2.i(cursor, "preferredUnit");
            int nameIndex = c.u.t.b_2.i(cursor, "name");
            int preferredRestSecondsIndex = c.u.t.b_2.i(cursor, "preferredRestSeconds");
            int demoVideoUrlIndex = c.u.t.b_2.i(cursor, "demoVideoUrl");
            int photosIndex = c.u.t.b_2.i(cursor, "photos");
            int bbTypeIndex = c.u.t.b_2.i(cursor, "bbType");
            int primaryEquipmentIndex = c.u.t.b_2.i(cursor, "primaryEquipment");
            int secondaryEquipmentIndex = c.u.t.b_2.i(cursor, "secondaryEquipment");
            int preferredIndex = c.u.t.b_2.i(cursor, "preferred");
            int progressionTypeIndex = c.u.t.b_2.i(cursor, "progressionType");
            int ratingIndex = c.u.t.b_2.i(cursor, "rating");
            int rangeIndex = c.u.t.b_2.i(cursor, "range");
            int descriptionIndex = c.u.t.b_2.i(cursor, "description");
            int musclesIndex = c.u.t.b_2.i(cursor, "muscles");
            int notesIndex = c.u.t.b_2.i(cursor, "notes");
            int timeElapsedSecondsIndex = c.u.t.b_2.i(cursor, "timeElapsedSeconds");
            // Sized to the row count; with no rows the result is an empty list.
            List<PurchaseRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Integer liftCode;
                // A NULL lift is passed on as null rather than 0; the next line applies the same
                // check to the other six code columns.
                if (cursor.isNull(liftIndex)) {
                    liftCode = null;
                } else {
                    liftCode = Integer.valueOf(cursor.getInt(liftIndex));
                }
                // The seven code values go in as Integer or null, followed by thirteen plain
                // column reads; preferred becomes true for any nonzero value.
                PurchaseRecord purchaseRecord = new PurchaseRecord(g.g.a.d.a_2.h1(liftCode), g.g.a.d.a_2.k1(cursor.isNull(purposeIndex) ? null : Integer.valueOf(cursor.getInt(purposeIndex))), g.g.a.d.a_2.m1(cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex))), g.g.a.d.a_2.j1(cursor.isNull(muscleGroupIndex) ? null : Integer.valueOf(cursor.getInt(muscleGroupIndex))), g.g.a.d.a_2.i1(cursor.isNull(movementTypeIndex) ? null : Integer.valueOf(cursor.getInt(movementTypeIndex))), g.g.a.d.a_2.Z0(cursor.isNull(forceIndex) ? null : Integer.valueOf(cursor.getInt(forceIndex))), g.g.a.d.a_2.n1(cursor.isNull(preferredUnitIndex) ? null : Integer.valueOf(cursor.getInt(preferredUnitIndex))), cursor.getString(nameIndex), cursor.getInt(preferredRestSecondsIndex), cursor.getString(demoVideoUrlIndex), cursor.getString(photosIndex), cursor.getString(bbTypeIndex), cursor.getString(primaryEquipmentIndex), cursor.getString(secondaryEquipmentIndex), cursor.getInt(preferredIndex) != 0 ? true : false, cursor.getString(progressionTypeIndex), cursor.getInt(ratingIndex), cursor.getString(rangeIndex), cursor.getString(descriptionIndex), cursor.getString(musclesIndex));
                // Fields the constructor does not take: pinned_left into pinnedLeft, pinned_right
                // into pinnedRight, id, notes, and timeElapsedSeconds.
                purchaseRecord.pinnedLeft = cursor.getInt(pinnedLeftIndex) != 0 ? true : false;
                boolean pinnedRight;
                if (cursor.getInt(pinnedRightIndex) != 0) {
                    pinnedRight = true;
                } else {
                    pinnedRight = false;
                }
                purchaseRecord.pinnedRight = pinnedRight;
                purchaseRecord.id = cursor.getInt(idIndex);
                purchaseRecord.notes = cursor.getString(notesIndex);
                // getLong keeps values beyond the int range.
                purchaseRecord.timeElapsedSeconds = cursor.getLong(timeElapsedSecondsIndex);
                arrayList.add(purchaseRecord);
            }
            return arrayList;
        } finally {
            // Runs on every exit from the try block, including a thrown exception.
            cursor.close();
        }
    }
}
