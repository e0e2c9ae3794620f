/*
 * Room data access for wellness_table, whose rows are DailyLog objects. save inserts one log
 * through the insertion adapter inside a transaction. getWellnessAfter runs a date-filtered query
 * on the calling thread and rebuilds each log through the DailyLog constructor. Dates are stored
 * as longs from BillingUtils.dateToMillis and read back through millisToDate. The bind positions,
 * the insert's column list and the column names looked up in the query must stay in step.
 */
package app.exercise.dao;

import android.database.Cursor;

import app.billing.BillingUtils;
import app.workout.model.DailyLog;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WellnessDaoImpl implements WellnessDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DailyLog> insertionAdapter;

  public WellnessDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DailyLog>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict fail the insert instead of replacing the stored row.
        // nullif sends an id of 0 as NULL, so an unset id is not stored as 0.
        final String _query = "INSERT OR ABORT INTO `wellness_table` (`id`,`sleep`,`energy`,`mood`,`soreness`,`stress`,`nutrition`,`hydration`,`squat`,`bench`,`deadlift`,`hrv`,`rhr`,`weight`,`fat`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DailyLog value) {
        // Positions follow the column list in createQuery. bodyWeight and bodyFat go to the weight
        // and fat columns.
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.sleep);
        statement.bindLong(3, value.energy);
        statement.bindLong(4, value.mood);
        statement.bindLong(5, value.soreness);
        statement.bindLong(6, value.stress);
        statement.bindLong(7, value.nutrition);
        statement.bindLong(8, value.hydration);
        statement.bindLong(9, value.squat);
        statement.bindLong(10, value.bench);
        statement.bindLong(11, value.deadlift);
        statement.bindLong(12, value.hrv);
        statement.bindLong(13, value.rhr);
        // Weight and fat are bound as doubles, and getWellnessAfter reads them back with getFloat.
        statement.bindDouble(14, value.bodyWeight);
        statement.bindDouble(15, value.bodyFat);
        final Long _tmp;
        // The date is stored as the long that dateToMillis returns. A null result binds NULL.
        _tmp = BillingUtils.dateToMillis(value.date);
        if (_tmp == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp);
        }
      }
    };
  }

  @Override
  public void save(final DailyLog log) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, endTransaction runs without the success mark and the log is not
    // written.
    database.beginTransaction();
    try {
      insertionAdapter.insert(log);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DailyLog> getWellnessAfter(final Date date) {
    final String _sql = "select * from wellness_table WHERE date > ? ORDER BY date ASC";
    // Taken from Room's shared query pool and released in the finally at the end of the method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp;
    _tmp = BillingUtils.dateToMillis(date);
    // A null result binds NULL. In SQL, date > NULL is never true, so the list comes back empty.
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(WellnessDaoImpl.this.database, _statement, false, null);
    try {
      // Every column position is resolved once, before the loop. Each lookup throws if the result
      // lacks that column.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sleep");
      final int _cursorIndexOfEnergy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
      final int _cursorIndexOfMood = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
      final int _cursorIndexOfSoreness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "soreness");
      final int _cursorIndexOfStress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stress");
      final int _cursorIndexOfNutrition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nutrition");
      final int _cursorIndexOfHydration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
      final int _cursorIndexOfSquat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "squat");
      final int _cursorIndexOfBench = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bench");
      final int _cursorIndexOfDeadlift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deadlift");
      final int _cursorIndexOfHrv = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hrv");
      final int _cursorIndexOfRhr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rhr");
      final int _cursorIndexOfWeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfFat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fat");
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Sized to the row count. Rows come oldest first, and a log dated exactly at the given date
      // is excluded by the strict comparison.
      final List<DailyLog> _result = new ArrayList<DailyLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyLog _item;
        final int _tmpSleep;
        _tmpSleep = _cursor.getInt(_cursorIndexOfSleep);
        final int _tmpEnergy;
        _tmpEnergy = _cursor.getInt(_cursorIndexOfEnergy);
        final int _tmpMood;
        _tmpMood = _cursor.getInt(_cursorIndexOfMood);
        final int _tmpSoreness;
        _tmpSoreness = _cursor.getInt(_cursorIndexOfSoreness);
        final int _tmpStress;
        _tmpStress = _cursor.getInt(_cursorIndexOfStress);
        final int _tmpNutrition;
        _tmpNutrition = _cursor.getInt(_cursorIndexOfNutrition);
        final int _tmpHydration;
        _tmpHydration = _cursor.getInt(_cursorIndexOfHydration);
        final int _tmpSquat;
        _tmpSquat = _cursor.getInt(_cursorIndexOfSquat);
        final int _tmpBench;
        _tmpBench = _cursor.getInt(_cursorIndexOfBench);
        final int _tmpDeadlift;
        _tmpDeadlift = _cursor.getInt(_cursorIndexOfDeadlift);
        final int _tmpHrv;
        _tmpHrv = _cursor.getInt(_cursorIndexOfHrv);
        final int _tmpRhr;
        _tmpRhr = _cursor.getInt(_cursorIndexOfRhr);
        final float _tmpWeight;
        _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        final float _tmpFat;
        _tmpFat = _cursor.getFloat(_cursorIndexOfFat);
        final Date _tmpDate;
        final Long _tmp_1;
        // isNull is checked before getLong because getLong returns 0 for NULL. This way a missing
        // date reaches millisToDate as null rather than as 0.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = BillingUtils.millisToDate(_tmp_1);
        // The constructor takes the date between deadlift and hrv, which differs from the column
        // order. Any reordering of its parameters must be mirrored here.
        _item = new DailyLog(_tmpSleep,_tmpEnergy,_tmpMood,_tmpSoreness,_tmpStress,_tmpNutrition,_tmpHydration,_tmpSquat,_tmpBench,_tmpDeadlift,_tmpDate,_tmpHrv,_tmpRhr,_tmpWeight,_tmpFat);
        // id is not a constructor argument, so it is set after construction.
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
