package app.exercise.dao;

import android.database.Cursor;

import app.billing.BillingUtils;
import app.workout.model.DailyLog;
import c.w.c_2;
import c.w.h_2;
import c.w.j_2;
import c.w.p.b_2;
import c.y.a.f.f_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inserts and reads daily logs in `wellness_table`. Dates are stored as epoch milliseconds.
 */
public final class WellnessDaoImpl implements WellnessDao {
  public final h_2 database;

  public final c_2<DailyLog> insertionAdapter;

  public WellnessDaoImpl(final h_2 database) {
    this.database = database;
    this.insertionAdapter = new c_2<DailyLog>(database) {
      @Override
      public String c() {
        // OR ABORT fails on a conflicting row rather than replacing it. nullif turns an id of 0
        // into NULL. The 16 binds below follow this column order.
        final String _query = "INSERT OR ABORT INTO `wellness_table` (`id`,`sleep`,`energy`,`mood`,`soreness`,`stress`,`nutrition`,`hydration`,`squat`,`bench`,`deadlift`,`hrv`,`rhr`,`weight`,`fat`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }

      @Override
      public void e(final f_2 statement, final DailyLog value) {
        statement.b.bindLong(1, value.id);
        statement.b.bindLong(2, value.sleep);
        statement.b.bindLong(3, value.energy);
        statement.b.bindLong(4, value.mood);
        statement.b.bindLong(5, value.soreness);
        statement.b.bindLong(6, value.stress);
        statement.b.bindLong(7, value.nutrition);
        statement.b.bindLong(8, value.hydration);
        statement.b.bindLong(9, value.squat);
        statement.b.bindLong(10, value.bench);
        statement.b.bindLong(11, value.deadlift);
        statement.b.bindLong(12, value.hrv);
        statement.b.bindLong(13, value.rhr);
        // Weight and fat are written as doubles but read back with getFloat, so only float
        // precision survives a round trip.
        statement.b.bindDouble(14, value.weight);
        statement.b.bindDouble(15, value.fat);
        final Long _tmp;
        _tmp = BillingUtils.dateToMillis(value.date);
        if (_tmp == null) {
          statement.b.bindNull(16);
        } else {
          statement.b.bindLong(16, _tmp);
        }
      }
    };
  }

  /**
   * Returns logs dated strictly after date, oldest first, on the calling thread.
   */
  public List<DailyLog> getWellnessAfter(final Date date) {
    // The comparison is strict. For a date of 1000 ms, a row at 1000 is left out and one at 1001
    // is returned.
    final String _sql = "select * from wellness_table WHERE date > ? ORDER BY date ASC";
    final j_2 _statement = j_2.O(_sql, 1);
    final Long _tmp;
    _tmp = BillingUtils.dateToMillis(date);
    if (_tmp == null) {
      // If date converts to null, `date > NULL` is never true, so the list is empty.
      _statement.Q(1);
    } else {
      _statement.P(1, _tmp);
    }
    this.database.b();
    final Cursor _cursor = b_2.a(WellnessDaoImpl.this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = c.u.t.b_2.i(_cursor, "id");
      final int _cursorIndexOfSleep = c.u.t.b_2.i(_cursor, "sleep");
      final int _cursorIndexOfEnergy = c.u.t.b_2.i(_cursor, "energy");
      final int _cursorIndexOfMood = c.u.t.b_2.i(_cursor, "mood");
      final int _cursorIndexOfSoreness = c.u.t.b_2.i(_cursor, "soreness");
      final int _cursorIndexOfStress = c.u.t.b_2.i(_cursor, "stress");
      final int _cursorIndexOfNutrition = c.u.t.b_2.i(_cursor, "nutrition");
      final int _cursorIndexOfHydration = c.u.t.b_2.i(_cursor, "hydration");
      final int _cursorIndexOfSquat = c.u.t.b_2.i(_cursor, "squat");
      final int _cursorIndexOfBench = c.u.t.b_2.i(_cursor, "bench");
      final int _cursorIndexOfDeadlift = c.u.t.b_2.i(_cursor, "deadlift");
      final int _cursorIndexOfHrv = c.u.t.b_2.i(_cursor, "hrv");
      final int _cursorIndexOfRhr = c.u.t.b_2.i(_cursor, "rhr");
      final int _cursorIndexOfWeight = c.u.t.b_2.i(_cursor, "weight");
      final int _cursorIndexOfFat = c.u.t.b_2.i(_cursor, "fat");
      final int _cursorIndexOfDate = c.u.t.b_2.i(_cursor, "date");
      // An empty list, not null, when no rows match.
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
        // A NULL date is passed on as null rather than as 0 ms.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = BillingUtils.millisToDate(_tmp_1);
        // The constructor takes date between deadlift and hrv, which differs from the column
        // order. Keep this argument order if the constructor changes.
        _item = new DailyLog(_tmpSleep,_tmpEnergy,_tmpMood,_tmpSoreness,_tmpStress,_tmpNutrition,_tmpHydration,_tmpSquat,_tmpBench,_tmpDeadlift,_tmpDate,_tmpHrv,_tmpRhr,_tmpWeight,_tmpFat);
        // The id is not a constructor argument, so it is set afterwards.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws.
      _cursor.close();
      _statement.S();
    }
  }
}
