/*
 * Converts the result of a SELECT on exercise_table into PurchaseRecord objects for
 * ExerciseDaoImpl. The dao creates one instance per query, both for immediate reads through
 * readNow and as the refresh job behind getExercises. Each call() opens a fresh cursor on the
 * dao's database field, resolves the 25 column indexes once, walks the rows in order and closes
 * the cursor in a finally block. The RoomSQLiteQuery outlives any single call and is released only
 * from finalize, so the LiveData can run call() again on the same query.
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
import app.billing.BillingUtils;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Reads every row of the query result into an exercise entity.
@SuppressWarnings("unchecked")
public class ExerciseListCallableCopy implements Callable<List<PurchaseRecord>> {
    /**
     * Read only for its database field when the cursor is opened.
     */
    public final ExerciseDaoImpl dao;
    /**
     * Owned by this object from construction until finalize releases it.
     */
    public final RoomSQLiteQuery _statement;
    public ExerciseListCallableCopy(ExerciseDaoImpl exerciseDaoImpl, RoomSQLiteQuery _statement){
        this.dao = exerciseDaoImpl;
        this._statement = _statement;
    }
  @Override
  public void finalize() {
      // Returns the query to Room's pool once this object is collected; until then every call()
      // reuses the same bound arguments.
      _statement.release();
    }

    @Override
  public List<PurchaseRecord> call() throws Exception {
    // DBUtil.query runs the bound query without copying the cursor into memory first (false) and
    // without a cancellation signal (null).
    final Cursor _cursor = androidx.room.util.DBUtil.query(dao.database, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a SELECT
      // that leaves out any of these 25 columns fails here before any row is read.
      final int _cursorIndexOfCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_left");
      final int _cursorIndexOfSkipped = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_right");
      final int _cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMeasurement = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lift");
      final int _cursorIndexOfUnit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
      final int _cursorIndexOfExercise = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "muscleGroup");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "movementType");
      final int _cursorIndexOfTarget = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "preferredUnit");
      final int _cursorIndexOfExerciseName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSequence = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "preferredRestSeconds");
      final int _cursorIndexOfLabel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "demoVideoUrl");
      final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
      final int _cursorIndexOfNote = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bbType");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEquipment");
      final int _cursorIndexOfReference = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryEquipment");
      final int _cursorIndexOfArchived = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
      final int _cursorIndexOfNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progressionType");
      final int _cursorIndexOfOrderIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "range");
      final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "muscles");
      final int _cursorIndexOfSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeElapsedSeconds");
      // The capacity comes from the cursor's row count; zero rows yields an empty list, not null.
      final List<PurchaseRecord> _result = new ArrayList<PurchaseRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final  Integer _tmp;
        // A NULL column is kept as a null Integer instead of being read as 0, so the converter can
        // tell a missing value from a stored 0.
        if (_cursor.isNull(_cursorIndexOfMeasurement)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfMeasurement);
        }
        // What comes back for null, or for an int with no matching constant, is decided in
        // BillingUtils.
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
        // Text columns are read with getString; a NULL column comes back as null and is passed
        // into the record unchanged.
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
        // Stored as 1 or 0 by the insert; any non-zero value, such as 2, still reads as true.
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
         // Twenty values go to the constructor, in this order. The five fields that follow are not
         // constructor arguments and are set afterwards.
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
        final String _tmpSupersetExercises;
        // summary is filled from the notes column, while the notes field was filled from
        // progressionType above; both follow the pairing used by the binds in ExerciseDaoImpl.
        _tmpSupersetExercises = _cursor.getString(_cursorIndexOfSummary);
        _item.summary = _tmpSupersetExercises;
        final long _tmpTimeElapsedSeconds;
        _tmpTimeElapsedSeconds = _cursor.getLong(_cursorIndexOfTimestamp);
        // A long, matching the long that the insert binds into timeElapsedSeconds.
        _item.timestamp = _tmpTimeElapsedSeconds;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed on both normal return and exception; the query stays open for the next call.
      _cursor.close();
    }
  }
}
