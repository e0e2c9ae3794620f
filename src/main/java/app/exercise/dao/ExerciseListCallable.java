/*
 * Turns the rows of a query on exercise_table into a list of PurchaseRecord objects, one per row,
 * in cursor order. The constructor keeps the dao and the query. call() opens a cursor from them,
 * gets a position for each of the 25 column names, converts the seven enum columns through
 * BillingUtils, and builds each record from twenty values before assigning the other five fields.
 * The cursor is closed in a finally block within each call, and the query is touched again only
 * from finalize.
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
import app.util.BillingUtils;
import c.w.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Reads every row of the query result into an exercise entity.
public class ExerciseListCallable implements Callable<List<PurchaseRecord>> {
    /**
     * Supplies the database handle that call() passes along with the query when it opens the
     * cursor.
     */
    public final ExerciseDaoImpl dao;
    /**
     * Kept for the life of this object, so call() can run more than once on the same query.
     */
    public final RoomSQLiteQuery _statement;
    public ExerciseListCallable(ExerciseDaoImpl exerciseDaoImpl, RoomSQLiteQuery _statement){
        this.dao = exerciseDaoImpl;
        this._statement = _statement;
    }
  @Override
  public void finalize() {
      // Runs only when the garbage collector finalizes this object, never at the end of call().
      _statement.S();
    }

    @Override
  public List<PurchaseRecord> call() throws Exception {
    // A new cursor is opened on every call; every read below uses it, and the finally block closes
    // it.
    final Cursor _cursor = c.w.p.b_2.a(dao.__db, _statement, false, null);
    try {
      // Each column name is passed in once before the loop, and the ints returned are used as
      // column positions by every cursor read inside the loop.
      final int _cursorIndexOfCompleted = c.u.t.b_2.i(_cursor, "pinned_left");
      final int _cursorIndexOfSkipped = c.u.t.b_2.i(_cursor, "pinned_right");
      final int _cursorIndexOfRecordId = c.u.t.b_2.i(_cursor, "id");
      final int _cursorIndexOfMeasurement = c.u.t.b_2.i(_cursor, "lift");
      final int _cursorIndexOfUnit = c.u.t.b_2.i(_cursor, "purpose");
      final int _cursorIndexOfExercise = c.u.t.b_2.i(_cursor, "type");
      final int _cursorIndexOfCategory = c.u.t.b_2.i(_cursor, "muscleGroup");
      final int _cursorIndexOfDetails = c.u.t.b_2.i(_cursor, "movementType");
      // Field names do not follow column names: target reads force, status reads preferredUnit,
      // sequence reads preferredRestSeconds. The pairing must match the bind order in
      // ExerciseDaoImpl.
      final int _cursorIndexOfTarget = c.u.t.b_2.i(_cursor, "force");
      final int _cursorIndexOfStatus = c.u.t.b_2.i(_cursor, "preferredUnit");
      final int _cursorIndexOfExerciseName = c.u.t.b_2.i(_cursor, "name");
      final int _cursorIndexOfSequence = c.u.t.b_2.i(_cursor, "preferredRestSeconds");
      final int _cursorIndexOfLabel = c.u.t.b_2.i(_cursor, "demoVideoUrl");
      final int _cursorIndexOfTag = c.u.t.b_2.i(_cursor, "photos");
      final int _cursorIndexOfNote = c.u.t.b_2.i(_cursor, "bbType");
      final int _cursorIndexOfSource = c.u.t.b_2.i(_cursor, "primaryEquipment");
      final int _cursorIndexOfReference = c.u.t.b_2.i(_cursor, "secondaryEquipment");
      final int _cursorIndexOfArchived = c.u.t.b_2.i(_cursor, "preferred");
      final int _cursorIndexOfNotes = c.u.t.b_2.i(_cursor, "progressionType");
      final int _cursorIndexOfOrderIndex = c.u.t.b_2.i(_cursor, "rating");
      final int _cursorIndexOfColor = c.u.t.b_2.i(_cursor, "range");
      final int _cursorIndexOfIcon = c.u.t.b_2.i(_cursor, "description");
      final int _cursorIndexOfDescription = c.u.t.b_2.i(_cursor, "muscles");
      final int _cursorIndexOfSummary = c.u.t.b_2.i(_cursor, "notes");
      final int _cursorIndexOfTimestamp = c.u.t.b_2.i(_cursor, "timeElapsedSeconds");
      // Sized from the row count so the list does not grow while rows are added.
      final List<PurchaseRecord> _result = new ArrayList<PurchaseRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final  Integer _tmp;
        // A NULL enum column becomes a null Integer rather than 0, so the converter receives null
        // for missing values.
        if (_cursor.isNull(_cursorIndexOfMeasurement)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfMeasurement);
        }
        final LiftType _tmpMeasurement = BillingUtils.intToLiftType(_tmp);
        final  Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfUnit);
        }
        final TrainingPhase _tmpUnit = BillingUtils.intToTrainingPhase(_tmp_1);
        final  Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExercise)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfExercise);
        }
        final MovementType _tmpExercise = BillingUtils.intToMovementType(_tmp_2);
        final  Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfCategory);
        }
        final MuscleGroup _tmpCategory = BillingUtils.intToMuscleGroup(_tmp_3);
        final  Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDetails);
        }
        final ExerciseKind _tmpDetails = BillingUtils.intToExerciseKind(_tmp_4);
        final  Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfTarget);
        }
        final PushPullType _tmpTarget = BillingUtils.intToPushPullType(_tmp_5);
        final  Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
        }
        final WeightUnit _tmpStatus = BillingUtils.intToWeightUnit(_tmp_6);
        final String _tmpExerciseName;
        _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        final boolean _tmpArchived;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfArchived);
        // Any non-zero value reads as true, for example 1 or 2; only 0 reads as false.
        _tmpArchived = _tmp_7 != 0;
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        final int _tmpOrderIndex;
        _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
         // The constructor takes twenty values in this order; completed, skipped, recordId,
         // summary and timestamp are assigned after it.
         PurchaseRecord _item = new  PurchaseRecord(_tmpMeasurement,_tmpUnit,_tmpExercise,_tmpCategory,_tmpDetails,_tmpTarget,_tmpStatus,_tmpExerciseName,_tmpSequence,_tmpLabel,_tmpTag,_tmpNote,_tmpSource,_tmpReference,_tmpArchived,_tmpNotes,_tmpOrderIndex,_tmpColor,_tmpIcon,_tmpDescription);
        final boolean _tmpCompleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp_8 != 0;
        _item.completed = _tmpCompleted;
        final boolean _tmpSkipped;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSkipped);
        _tmpSkipped = _tmp_9 != 0;
        _item.skipped = _tmpSkipped;
        // The id is read as an int.
        _item.recordId = _cursor.getInt(_cursorIndexOfRecordId);
        final String _tmpSummary_1;
        _tmpSummary_1 = _cursor.getString(_cursorIndexOfSummary);
        _item.summary = _tmpSummary_1;
        final long _tmpTimestamp;
        // Read as a long to match the long timestamp field that the insert binds to
        // timeElapsedSeconds.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a read or a converter throws, so the cursor is never left open.
      _cursor.close();
    }
  }
}
