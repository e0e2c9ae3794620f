package app.exercise.dao;

import android.database.Cursor;

import app.workout.model.PurchaseRecord;
import c.w.j_2;
import c.w.p.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query's result to a PurchaseRecord, in cursor order.
 */
public class ExerciseSetCursorQuery implements Callable {
    public final ExerciseDaoImpl database;
    public final j_2 query;

    public ExerciseSetCursorQuery(ExerciseDaoImpl exerciseDaoImpl, j_2 query) {
        this.database = exerciseDaoImpl;
        this.query = query;
    }

    // Releases the query once this callable is collected.
    @Override
    public void finalize() {
        this.query.S();
    }

    /**
     * Returns a list of PurchaseRecord. It is empty, never null, when no row matches. The cursor
     * is closed on return and also when reading a row throws.
     */
    @Override
    public Object call() throws Exception {
        Cursor cursor = b_2.a(this.database.database, this.query, false, null);
        try {
            // Each index is reused for every row, so the lookups run once, before the loop.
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
            // Sized from the row count so the list need not grow while rows are added.
            List<PurchaseRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // isNull is checked first so a NULL column reaches the converter as null rather
                // than being read as code 0. Each coded column below follows the same rule.
                Integer liftCode;
                if (cursor.isNull(liftIndex)) {
                    liftCode = null;
                } else {
                    liftCode = Integer.valueOf(cursor.getInt(liftIndex));
                }
                // Arguments are positional, so the order of reads here must follow the
                // PurchaseRecord constructor rather than the index order above. Any nonzero
                // preferred value becomes true.
                PurchaseRecord purchaseRecord = new PurchaseRecord(g.g.a.d.a_2.h1(liftCode), g.g.a.d.a_2.k1(cursor.isNull(purposeIndex) ? null : Integer.valueOf(cursor.getInt(purposeIndex))), g.g.a.d.a_2.m1(cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex))), g.g.a.d.a_2.j1(cursor.isNull(muscleGroupIndex) ? null : Integer.valueOf(cursor.getInt(muscleGroupIndex))), g.g.a.d.a_2.i1(cursor.isNull(movementTypeIndex) ? null : Integer.valueOf(cursor.getInt(movementTypeIndex))), g.g.a.d.a_2.Z0(cursor.isNull(forceIndex) ? null : Integer.valueOf(cursor.getInt(forceIndex))), g.g.a.d.a_2.n1(cursor.isNull(preferredUnitIndex) ? null : Integer.valueOf(cursor.getInt(preferredUnitIndex))), cursor.getString(nameIndex), cursor.getInt(preferredRestSecondsIndex), cursor.getString(demoVideoUrlIndex), cursor.getString(photosIndex), cursor.getString(bbTypeIndex), cursor.getString(primaryEquipmentIndex), cursor.getString(secondaryEquipmentIndex), cursor.getInt(preferredIndex) != 0 ? true : false, cursor.getString(progressionTypeIndex), cursor.getInt(ratingIndex), cursor.getString(rangeIndex), cursor.getString(descriptionIndex), cursor.getString(musclesIndex));
                // These fields are not constructor arguments, so they are assigned afterwards. Any
                // nonzero pin value means true.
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
                // Read as long, unlike the int columns, so large elapsed times keep their full
                // width.
                purchaseRecord.timeElapsedSeconds = cursor.getLong(timeElapsedSecondsIndex);
                arrayList.add(purchaseRecord);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
