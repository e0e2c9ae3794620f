/*
 * Runs a query against the DAO's database and turns every row of the resulting Cursor into a
 * PurchaseRecord, returning them all as a list. Enum-like columns go through the BillingUtils
 * converters, and integer flags become booleans. Five columns are written to public fields after
 * construction instead of going through the constructor. Because the class implements raw
 * Callable, call() returns Object, so the caller must cast the result to List<PurchaseRecord>.
 */
package app.exercise.dao;

import android.database.Cursor;

import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.model.PurchaseRecord;

import app.data.room.converters.BillingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ExerciseQueryCallable implements Callable {

    /**
     * The same query object is passed to the cursor call in call() and to S() in finalize().
     */
    public final c.w.j_2 query;
    public final ExerciseDaoImpl database;

    public ExerciseQueryCallable(ExerciseDaoImpl database, c.w.j_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is opened before the try, so the finally block only runs once a cursor
        // exists; every exit from the try, including an exception thrown by a converter, closes
        // it.
        final Cursor cursorc = c.w.p.b_2.a(database.database, query, false, null);

        try {
            // Each index is resolved once by column name before the loop, then reused as the
            // column argument to the Cursor getters for every row.
            final int _pinned_left = c.u.t.b_2.i(cursorc, "pinned_left");
            final int _pinned_right = c.u.t.b_2.i(cursorc, "pinned_right");
            final int _id = c.u.t.b_2.i(cursorc, "id");
            final int _lift = c.u.t.b_2.i(cursorc, "lift");
            final int _purpose = c.u.t.b_2.i(cursorc, "purpose");
            final int _type = c.u.t.b_2.i(cursorc, "type");
            final int _muscleGroup = c.u.t.b_2.i(cursorc, "muscleGroup");
            final int _movementType = c.u.t.b_2.i(cursorc, "movementType");
            final int _force = c.u.t.b_2.i(cursorc, "force");
            final int _preferredUnit = c.u.t.b_2.i(cursorc, "preferredUnit");
            final int _name = c.u.t.b_2.i(cursorc, "name");
            final int _preferredRestSeconds = c.u.t.b_2.i(cursorc, "preferredRestSeconds");
            final int _demoVideoUrl = c.u.t.b_2.i(cursorc, "demoVideoUrl");
            final int _photos = c.u.t.b_2.i(cursorc, "photos");
            final int _bbType = c.u.t.b_2.i(cursorc, "bbType");
            final int _primaryEquipment = c.u.t.b_2.i(cursorc, "primaryEquipment");
            final int _secondaryEquipment = c.u.t.b_2.i(cursorc, "secondaryEquipment");
            final int _preferred = c.u.t.b_2.i(cursorc, "preferred");
            final int _progressionType = c.u.t.b_2.i(cursorc, "progressionType");
            final int _rating = c.u.t.b_2.i(cursorc, "rating");
            final int _range = c.u.t.b_2.i(cursorc, "range");
            final int _description = c.u.t.b_2.i(cursorc, "description");
            final int _muscles = c.u.t.b_2.i(cursorc, "muscles");
            final int _notes = c.u.t.b_2.i(cursorc, "notes");
            final int _timeElapsedSeconds = c.u.t.b_2.i(cursorc, "timeElapsedSeconds");
            // Sized to the row count so the list does not grow while it fills; a query with no
            // rows returns an empty list, not null.
            final List<PurchaseRecord> _result = new ArrayList<PurchaseRecord>(cursorc.getCount());
            while (cursorc.moveToNext()) {
                // isNull is checked first so a SQL NULL reaches the converter as null rather than
                // as whatever getInt yields for a null column, keeping a missing value apart from
                // code 0.
                final LiftType _tmpLift = BillingUtils.toLiftType(cursorc.isNull(_lift) ? null : cursorc.getInt(_lift));
                final TrainingPhase _tmpPurpose = BillingUtils.toTrainingPhase(cursorc.isNull(_purpose) ? null : cursorc.getInt(_purpose));
                // The type column feeds MovementType and the movementType column feeds
                // ExerciseKind; each local name follows the target type, not the column.
                final MovementType _tmpType = BillingUtils.toMovementType(cursorc.isNull(_type) ? null : cursorc.getInt(_type));
                final MuscleGroup _tmpMuscleGroup = BillingUtils.toMuscleGroup(cursorc.isNull(_muscleGroup) ? null : cursorc.getInt(_muscleGroup));
                final ExerciseKind _tmpMovementType = BillingUtils.toExerciseKind(cursorc.isNull(_movementType) ? null : cursorc.getInt(_movementType));
                final PushPullType _tmpForce = BillingUtils.toPushPullType(cursorc.isNull(_force) ? null : cursorc.getInt(_force));
                final WeightUnit _tmpPreferredUnit = BillingUtils.toWeightUnit(cursorc.isNull(_preferredUnit) ? null : cursorc.getInt(_preferredUnit));
                final String _tmpName;
                _tmpName = cursorc.getString(_name);
                final int _tmpPreferredRestSeconds;
                _tmpPreferredRestSeconds = cursorc.getInt(_preferredRestSeconds);
                final String _tmpDemoVideoUrl;
                _tmpDemoVideoUrl = cursorc.getString(_demoVideoUrl);
                final String _tmpPhotos;
                _tmpPhotos = cursorc.getString(_photos);
                final String _tmpBbType;
                _tmpBbType = cursorc.getString(_bbType);
                final String _tmpPrimaryEquipment;
                _tmpPrimaryEquipment = cursorc.getString(_primaryEquipment);
                final String _tmpSecondaryEquipment;
                _tmpSecondaryEquipment = cursorc.getString(_secondaryEquipment);
                final boolean _tmpPreferred;
                final int _tmp;
                // The flag is stored as an integer, and any nonzero value reads as true, so both 1
                // and 2 give true.
                _tmp = cursorc.getInt(_preferred);
                _tmpPreferred = _tmp != 0;
                final String _tmpProgressionType;
                _tmpProgressionType = cursorc.getString(_progressionType);
                final int _tmpRating;
                _tmpRating = cursorc.getInt(_rating);
                final String _tmpRange;
                _tmpRange = cursorc.getString(_range);
                final String _tmpDescription;
                _tmpDescription = cursorc.getString(_description);
                final String _tmpMuscles;
                _tmpMuscles = cursorc.getString(_muscles);
                // The 20 arguments must stay in the constructor's parameter order; swapping two
                // String columns would compile but store values in the wrong fields.
                final PurchaseRecord _item = new PurchaseRecord(_tmpLift, _tmpPurpose, _tmpType, _tmpMuscleGroup, _tmpMovementType, _tmpForce, _tmpPreferredUnit, _tmpName, _tmpPreferredRestSeconds, _tmpDemoVideoUrl, _tmpPhotos, _tmpBbType, _tmpPrimaryEquipment, _tmpSecondaryEquipment, _tmpPreferred, _tmpProgressionType, _tmpRating, _tmpRange, _tmpDescription, _tmpMuscles);
                // pinned_left, pinned_right, id, notes and timeElapsedSeconds are not constructor
                // parameters, so they are assigned on the built object.
                final boolean _tmpPinned_left;
                final int _tmp_1;
                _tmp_1 = cursorc.getInt(_pinned_left);
                _tmpPinned_left = _tmp_1 != 0;
                _item.pinnedLeft = _tmpPinned_left;
                final boolean _tmpPinned_right;
                final int _tmp_2;
                _tmp_2 = cursorc.getInt(_pinned_right);
                _tmpPinned_right = _tmp_2 != 0;
                _item.pinnedRight = _tmpPinned_right;
                _item.id = cursorc.getInt(_id);
                _item.notes = cursorc.getString(_notes);
                // Read with getLong, so elapsed times beyond the int range are not cut short.
                _item.timeElapsedSeconds = cursorc.getLong(_timeElapsedSeconds);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursorc.close();
        }
    }

    /**
     * Runs at most once, when the garbage collector reclaims this object; query is handed to S()
     * only here, never at the end of call().
     */
    @Override
    public void finalize() {
        query.S();
    }

}
