/*
 * Room data access for summary_table, whose rows are WorkoutRecord objects. insert binds one
 * record through the insertion adapter inside a transaction. getAll runs a date-filtered query on
 * the calling thread and rebuilds each record through its constructor. Dates pass through
 * BillingUtils in both directions: dateToMillis produces the long stored in the date column, and
 * millisToDate turns it back. Several fields are stored under other column names, so the bind
 * positions and the column strings read in getAll must stay in step with the insert's column list.
 */
package app.exercise.dao;

import app.billing.BillingUtils;
import app.workout.model.WorkoutRecord;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SummaryDaoImpl implements SummaryDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<WorkoutRecord> insertionAdapter;

  public SummaryDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WorkoutRecord>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict fail the insert instead of replacing the stored row.
        // nullif sends an id of 0 as NULL.
        final String _query = "INSERT OR ABORT INTO `summary_table` (`id`,`userID`,`workoutId`,`name`,`rating`,`notes`,`date`,`elapsedTime`,`units`,`volume`,`reps`,`comp_vol`,`basic_vol`,`additional_vol`,`sleep`,`energy`,`mood`,`soreness`,`stress`,`sleep_avg`,`energy_avg`,`mood_avg`,`soreness_avg`,`stress_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WorkoutRecord value) {
        // Each position matches the column list in createQuery.
        statement.bindLong(1, value.id);
        if (value.userID == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.userID);
        }
        if (value.workoutId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.workoutId);
        }
        if (value.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.name);
        }
        statement.bindLong(5, value.rating);
        if (value.notes == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.notes);
        }
        final Long _tmp;
        // The date is stored as the long that dateToMillis returns. A null result binds NULL.
        _tmp = BillingUtils.dateToMillis(value.date);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        // duration is written to elapsedTime, and distFirst, distSecond and distThird go to
        // comp_vol, basic_vol and additional_vol.
        statement.bindLong(8, value.duration);
        if (value.units == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.units);
        }
        statement.bindLong(10, value.volume);
        statement.bindLong(11, value.reps);
        statement.bindLong(12, value.distFirst);
        statement.bindLong(13, value.distSecond);
        statement.bindLong(14, value.distThird);
        statement.bindLong(15, value.sleepToday);
        statement.bindLong(16, value.energyToday);
        statement.bindLong(17, value.moodToday);
        statement.bindLong(18, value.sorenessToday);
        statement.bindLong(19, value.stressToday);
        // The five averages are bound as doubles, and getAll reads them back with getFloat.
        statement.bindDouble(20, value.sleepAvg);
        statement.bindDouble(21, value.energyAvg);
        statement.bindDouble(22, value.moodAvg);
        statement.bindDouble(23, value.sorenessAvg);
        statement.bindDouble(24, value.stressAvg);
      }
    };
  }

  @Override
  public void insert(final WorkoutRecord record) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, including on an OR ABORT conflict, endTransaction runs without the
    // success mark and nothing is written.
    database.beginTransaction();
    try {
      insertionAdapter.insert(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the records dated strictly after cutoff, oldest first, on the calling thread.
   */
  @Override
  public List<WorkoutRecord> getAll(final Date cutoff) {
    // Taken from Room's shared query pool and released in the finally below, after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM summary_table WHERE date > ? ORDER BY date ASC", 1);
    final Long _tmp = BillingUtils.dateToMillis(cutoff);
    // If dateToMillis yields null, NULL is bound. In SQL, date > NULL is never true, so the result
    // is then empty.
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Rows arrive ordered by date, oldest first. A row whose date equals the cutoff is left out
      // because the comparison is strict.
      final List<WorkoutRecord> _result = new ArrayList<WorkoutRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column positions are looked up by name for every row, and each lookup throws if the
        // column is missing.
        final int _date = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        // Arguments follow the WorkoutRecord constructor's order. The date column is NULL-checked
        // first, so a missing date reaches millisToDate as null rather than as 0.
        final WorkoutRecord _item = new WorkoutRecord(
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userID")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "workoutId")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "rating")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "notes")),
            BillingUtils.millisToDate(_cursor.isNull(_date) ? null : _cursor.getLong(_date)),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedTime")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "units")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "volume")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "reps")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "comp_vol")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "basic_vol")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "additional_vol")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sleep")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "energy")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "mood")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "soreness")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "stress")),
            _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_avg")),
            _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "energy_avg")),
            _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "mood_avg")),
            _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "soreness_avg")),
            _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "stress_avg")));
        // id is not a constructor argument, so it is set after construction.
        _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released after the cursor closes, on success and on error alike.
      _statement.release();
    }
  }
}
