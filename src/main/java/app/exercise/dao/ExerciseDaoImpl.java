/*
 * Maps exercise records to rows of exercise_table and back, using the Room persistence library.
 * The constructor builds four statements on one database: an insert-or-replace adapter, a
 * delete-by-id adapter, an update-by-id adapter and a shared statement that rewrites
 * preferredUnit. Each write method first checks that it is not inside a suspending transaction. It
 * then runs its statement between beginTransaction and endTransaction, and marks success only
 * after the statement returns. Reads build a RoomSQLiteQuery and pass it to
 * ExerciseListCallableCopy, which turns cursor rows into records, either once through readNow or
 * again on every refresh of a LiveData.
 */
package app.exercise.dao;

import app.workout.model.PurchaseRecord;
import app.billing.BillingUtils;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import app.workout.WeightUnit;

import java.util.List;

/**
 * The public database field is read by ExerciseListCallableCopy through its dao reference, so row
 * reading depends on this object as well as on the query it is given.
 */
@SuppressWarnings("unchecked")
public final class ExerciseDaoImpl implements ExerciseSource {
  /**
   * Shared by every adapter and query built here, and by ExerciseListCallableCopy when it opens a
   * cursor.
   */
  public final RoomDatabase database;

  /**
   * Prepared insert with 25 placeholders; insertAll passes it a whole array inside one
   * transaction.
   */
  public final EntityInsertionAdapter<PurchaseRecord> insertionAdapter;

  /**
   * Binds only recordId, so a record whose other fields are empty still removes its row.
   */
  public final EntityDeletionOrUpdateAdapter<PurchaseRecord> __deletionAdapterOfExercise;

  /**
   * Binds 26 values: the 25 columns in insert order, then recordId again for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<PurchaseRecord> __updateAdapterOfExercise;

  /**
   * One compiled statement reused across calls; updatePreferredUnit must acquire it and release it
   * each time.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePreferredUnit;

  public ExerciseDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a recordId of 0 into NULL, so a record that was never saved does not
        // write a literal 0 as its id. Any other value, for example 7, is written as is, and OR
        // REPLACE replaces a row that conflicts with it instead of failing.
        return "INSERT OR REPLACE INTO `exercise_table` (`pinned_left`,`pinned_right`,`id`,`lift`,`purpose`,`type`,`muscleGroup`,`movementType`,`force`,`preferredUnit`,`name`,`preferredRestSeconds`,`demoVideoUrl`,`photos`,`bbType`,`primaryEquipment`,`secondaryEquipment`,`preferred`,`progressionType`,`rating`,`range`,`description`,`muscles`,`notes`,`timeElapsedSeconds`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholders 1 to 25 are bound in the column order listed in createQuery(). Reordering either side
        // writes values into the wrong columns. Field names do not match column names, for example
        // completed goes to pinned_left.
        final  PurchaseRecord value = (PurchaseRecord) entity;
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers turn any non-zero value back into true.
        _tmp = value.completed ? 1 : 0;
        statement.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.skipped ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        // This value goes into the nullif placeholder, so 0 is stored as NULL.
        statement.bindLong(3, value.recordId);
        // Each enum field passes through a BillingUtils converter. A null result is bound as SQL
        // NULL and an int result as that int, so columns 4 to 10 hold either an int or NULL.
        final Integer _tmp_2 = BillingUtils.liftTypeToInt(value.measurement);
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3 = BillingUtils.trainingPhaseToInt(value.unit);
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4 = BillingUtils.movementTypeToInt(value.exercise);
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5 = BillingUtils.muscleGroupToInt(value.category);
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6 = BillingUtils.exerciseKindToInt(value.details);
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7 = BillingUtils.pushPullTypeToInt(value.target);
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_7);
        }
        final Integer _tmp_8 = BillingUtils.weightUnitToInt(value.status);
        if (_tmp_8 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_8);
        }
        // Null strings take the bindNull branch, because Android's bindString rejects a null
        // value.
        if (value.exerciseName == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.exerciseName);
        }
        // sequence is a primitive int, so it needs no null check; it fills preferredRestSeconds.
        statement.bindLong(12, value.sequence);
        if (value.label == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.label);
        }
        if (value.tag == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.tag);
        }
        if (value.note == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.note);
        }
        if (value.source == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.source);
        }
        if (value.reference == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.reference);
        }
        final int _tmp_9;
        _tmp_9 = value.archived ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        if (value.notes == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.notes);
        }
        statement.bindLong(20, value.orderIndex);
        if (value.color == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.color);
        }
        if (value.icon == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.icon);
        }
        if (value.description == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.description);
        }
        if (value.summary == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.summary);
        }
        // The long timestamp fills timeElapsedSeconds, the last column in the list.
        statement.bindLong(25, value.timestamp);
      }
    };
    this.__deletionAdapterOfExercise = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; if no row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `exercise_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        final  PurchaseRecord value = (PurchaseRecord) entity;
        statement.bindLong(1, value.recordId);
      }
    };
    this.__updateAdapterOfExercise = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing a row. The
        // exception leaves the caller's transaction unmarked, so it rolls back. A recordId that
        // matches no row changes nothing.
        return "UPDATE OR ABORT `exercise_table` SET `pinned_left` = ?,`pinned_right` = ?,`id` = ?,`lift` = ?,`purpose` = ?,`type` = ?,`muscleGroup` = ?,`movementType` = ?,`force` = ?,`preferredUnit` = ?,`name` = ?,`preferredRestSeconds` = ?,`demoVideoUrl` = ?,`photos` = ?,`bbType` = ?,`primaryEquipment` = ?,`secondaryEquipment` = ?,`preferred` = ?,`progressionType` = ?,`rating` = ?,`range` = ?,`description` = ?,`muscles` = ?,`notes` = ?,`timeElapsedSeconds` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        final  PurchaseRecord value = (PurchaseRecord) entity;
        // Positions 1 to 25 repeat the insert binding one for one, so a change to either bind must
        // be made in both.
        final int _tmp;
        _tmp = value.completed ? 1 : 0;
        statement.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.skipped ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        // Unlike the insert there is no nullif here, so a recordId of 0 binds 0 and matches only a
        // row whose id is 0.
        statement.bindLong(3, value.recordId);
        final Integer _tmp_2 = BillingUtils.liftTypeToInt(value.measurement);
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3 = BillingUtils.trainingPhaseToInt(value.unit);
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4 = BillingUtils.movementTypeToInt(value.exercise);
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5 = BillingUtils.muscleGroupToInt(value.category);
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6 = BillingUtils.exerciseKindToInt(value.details);
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7 = BillingUtils.pushPullTypeToInt(value.target);
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_7);
        }
        final Integer _tmp_8 = BillingUtils.weightUnitToInt(value.status);
        if (_tmp_8 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_8);
        }
        if (value.exerciseName == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.exerciseName);
        }
        statement.bindLong(12, value.sequence);
        if (value.label == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.label);
        }
        if (value.tag == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.tag);
        }
        if (value.note == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.note);
        }
        if (value.source == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.source);
        }
        if (value.reference == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.reference);
        }
        final int _tmp_9;
        _tmp_9 = value.archived ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        if (value.notes == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.notes);
        }
        statement.bindLong(20, value.orderIndex);
        if (value.color == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.color);
        }
        if (value.icon == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.icon);
        }
        if (value.description == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.description);
        }
        if (value.summary == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.summary);
        }
        statement.bindLong(25, value.timestamp);
        // Argument for the WHERE clause
        statement.bindLong(26, value.recordId);
      }
    };
    this.__preparedStmtOfUpdatePreferredUnit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so one execution sets preferredUnit to the same value on every
        // row of exercise_table.
        final String _query = "update exercise_table set preferredUnit = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final PurchaseRecord... exercises) {
    // Fails fast if the calling thread is inside a suspending Room transaction, where this
    // blocking write must not run.
    database.assertNotSuspendingTransaction();
    // The whole array is written in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the entire batch. An empty
    // array commits an empty transaction.
    database.beginTransaction();
    try {
      insertionAdapter.insert(exercises);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final PurchaseRecord exercise) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the record's recordId and runs the delete inside the transaction opened
      // above.
      __deletionAdapterOfExercise.handle(exercise);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final PurchaseRecord exercise) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the UPDATE aborts on a conflict, the exception skips setTransactionSuccessful and the
      // transaction rolls back.
      __updateAdapterOfExercise.handle(exercise);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updatePreferredUnit(final WeightUnit unit) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and released in the
    // finally after endTransaction, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreferredUnit.acquire();
    // If the converter returns null for this unit, NULL is bound and preferredUnit is cleared on
    // every row.
    final Integer _tmp = BillingUtils.weightUnitToInt(unit);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfUpdatePreferredUnit.release(_stmt);
    }
  }

  /** All exercises, as LiveData that refreshes whenever exercise_table changes. */
  @Override
  public LiveData<List<PurchaseRecord>> getExercises() {
    // Takes no arguments. The query object is held by the callable and reused on every refresh,
    // not released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise_table", 0);
    // Room reruns the callable whenever a write invalidates exercise_table; false means each run
    // is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"exercise_table"}, false, new ExerciseListCallableCopy(this, _statement));
  }

  /** All exercises, read on the calling thread. */
  @Override
  public List<PurchaseRecord> getAllExercises() {
    // Reads synchronously; the caller's thread does the database work.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise_table", 0);
    return readNow(_statement);
  }

  /** The first exercise with this name, or null. */
  @Override
  public PurchaseRecord getExerciseByName(final String name) {
    // LIMIT 1 keeps at most one row, so when names repeat, which row is returned is up to SQLite's
    // scan order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise_table WHERE name = ? LIMIT 1", 1);
    // A null name binds NULL. Because name = NULL is never true in SQL, the query returns no rows
    // and the method returns null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    final List<PurchaseRecord> _result = readNow(_statement);
    // An empty result maps to null rather than to an exception.
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Runs the reader on the calling thread; the reader releases the query when it is collected.
  private List<PurchaseRecord> readNow(final RoomSQLiteQuery _statement) {
    // Same guard as the writes: this blocking read may not run inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    try {
      // call() declares a checked Exception, so it is caught below and rethrown unchecked.
      return new ExerciseListCallableCopy(this, _statement).call();
    } catch (RuntimeException e) {
      // Unchecked exceptions pass through unchanged so that callers see the original type.
      throw e;
    } catch (Exception e) {
      // Checked exceptions are wrapped, because the ExerciseSource methods that call this declare
      // none.
      throw new RuntimeException(e);
    }
  }
}
