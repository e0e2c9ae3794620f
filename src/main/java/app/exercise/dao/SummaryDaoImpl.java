package app.exercise.dao;

import app.billing.BillingUtils;
import app.workout.model.WorkoutRecord;
import c.w.c_2;
import c.w.h_2;
import c.y.a.f.f_2;

/**
 * Holds the insert statement for `summary_table`, rows of which map to WorkoutRecord.
 */
public final class SummaryDaoImpl implements SummaryDao {
  public final h_2 database;

  public final c_2<WorkoutRecord> insertionAdapter;

  public SummaryDaoImpl(final h_2 database) {
    this.database = database;
    this.insertionAdapter = new c_2<WorkoutRecord>(database) {
      @Override
      public String c() {
        // OR ABORT fails the statement on a conflicting row instead of replacing it. nullif turns
        // an id of 0 into NULL. There are 24 placeholders, bound in the column order listed.
        final String _query = "INSERT OR ABORT INTO `summary_table` (`id`,`userID`,`workoutId`,`name`,`rating`,`notes`,`date`,`elapsedTime`,`units`,`volume`,`reps`,`comp_vol`,`basic_vol`,`additional_vol`,`sleep`,`energy`,`mood`,`soreness`,`stress`,`sleep_avg`,`energy_avg`,`mood_avg`,`soreness_avg`,`stress_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }

      @Override
      public void e(final f_2 statement, final WorkoutRecord value) {
        statement.b.bindLong(1, value.id);
        if (value.userID == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.userID);
        }
        if (value.workoutId == null) {
          statement.b.bindNull(3);
        } else {
          statement.b.bindString(3, value.workoutId);
        }
        if (value.name == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindString(4, value.name);
        }
        statement.b.bindLong(5, value.rating);
        if (value.notes == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindString(6, value.notes);
        }
        final Long _tmp;
        // The date is stored as epoch milliseconds; a null conversion result is bound as NULL.
        _tmp = BillingUtils.dateToMillis(value.date);
        if (_tmp == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, _tmp);
        }
        statement.b.bindLong(8, value.elapsedTime);
        if (value.units == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindString(9, value.units);
        }
        statement.b.bindLong(10, value.volume);
        statement.b.bindLong(11, value.reps);
        statement.b.bindLong(12, value.comp_vol);
        statement.b.bindLong(13, value.basic_vol);
        statement.b.bindLong(14, value.additional_vol);
        statement.b.bindLong(15, value.sleep);
        statement.b.bindLong(16, value.energy);
        statement.b.bindLong(17, value.mood);
        statement.b.bindLong(18, value.soreness);
        statement.b.bindLong(19, value.stress);
        // The five averages are bound as doubles, and the counts before them as longs.
        statement.b.bindDouble(20, value.sleep_avg);
        statement.b.bindDouble(21, value.energy_avg);
        statement.b.bindDouble(22, value.mood_avg);
        statement.b.bindDouble(23, value.soreness_avg);
        statement.b.bindDouble(24, value.stress_avg);
      }
    };
  }
}
