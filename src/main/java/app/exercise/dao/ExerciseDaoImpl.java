package app.exercise.dao;

import app.workout.model.PurchaseRecord;
import app.util.BillingUtils;
import c.w.EntityDeletionOrUpdateAdapter;
import c.w.EntityInsertionAdapter;
import c.w.RoomDatabase;
import c.w.SharedSQLiteStatement;
import c.y.a.f.FrameworkSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ExerciseDaoImpl implements ExerciseSource {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PurchaseRecord> __insertionAdapterOfExercise;

  public final EntityDeletionOrUpdateAdapter<PurchaseRecord> __deletionAdapterOfExercise;

  public final EntityDeletionOrUpdateAdapter<PurchaseRecord> __updateAdapterOfExercise;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePreferredUnit;

  /**
   * All four statements are built once against the same database and reused for every call through
   * this object.
   */
  public ExerciseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExercise = new EntityInsertionAdapter(__db) {
      @Override
      public String c() {
        // OR REPLACE means a row that clashes on a unique key is replaced, so the insert does not
        // fail. nullif turns a bound id of 0 into NULL, so a record whose recordId is still 0 is
        // not written with an id of 0.
        return "INSERT OR REPLACE INTO `exercise_table` (`pinned_left`,`pinned_right`,`id`,`lift`,`purpose`,`type`,`muscleGroup`,`movementType`,`force`,`preferredUnit`,`name`,`preferredRestSeconds`,`demoVideoUrl`,`photos`,`bbType`,`primaryEquipment`,`secondaryEquipment`,`preferred`,`progressionType`,`rating`,`range`,`description`,`muscles`,`notes`,`timeElapsedSeconds`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(FrameworkSQLiteStatement statement, Object entity) {
        // Placeholders 1 to 25 are bound in the column order listed in c(). Reordering either side
        // writes values into the wrong columns. Field names do not match column names, for example
        // completed goes to pinned_left.
        final  PurchaseRecord value = (PurchaseRecord) entity;
        final int _tmp;
        // Booleans are stored as 1 or 0. The reader treats any nonzero value as true.
        _tmp = value.completed ? 1 : 0;
        statement.b.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.skipped ? 1 : 0;
        statement.b.bindLong(2, _tmp_1);
        statement.b.bindLong(3, value.recordId);
        // When a converter returns null, the column is set to NULL. The reader then turns it back
        // into a null Integer before converting.
        final Integer _tmp_2 = BillingUtils.liftTypeToInt(value.measurement);
        if (_tmp_2 == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3 = BillingUtils.trainingPhaseToInt(value.unit);
        if (_tmp_3 == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4 = BillingUtils.movementTypeToInt(value.exercise);
        if (_tmp_4 == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5 = BillingUtils.muscleGroupToInt(value.category);
        if (_tmp_5 == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6 = BillingUtils.exerciseKindToInt(value.details);
        if (_tmp_6 == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7 = BillingUtils.pushPullTypeToInt(value.target);
        if (_tmp_7 == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindLong(9, _tmp_7);
        }
        final Integer _tmp_8 = BillingUtils.weightUnitToInt(value.status);
        if (_tmp_8 == null) {
          statement.b.bindNull(10);
        } else {
          statement.b.bindLong(10, _tmp_8);
        }
        if (value.exerciseName == null) {
          statement.b.bindNull(11);
        } else {
          statement.b.bindString(11, value.exerciseName);
        }
        // sequence, orderIndex and timestamp are primitives, so they are always bound as numbers
        // and never as NULL.
        statement.b.bindLong(12, value.sequence);
        if (value.label == null) {
          statement.b.bindNull(13);
        } else {
          statement.b.bindString(13, value.label);
        }
        if (value.tag == null) {
          statement.b.bindNull(14);
        } else {
          statement.b.bindString(14, value.tag);
        }
        if (value.note == null) {
          statement.b.bindNull(15);
        } else {
          statement.b.bindString(15, value.note);
        }
        if (value.source == null) {
          statement.b.bindNull(16);
        } else {
          statement.b.bindString(16, value.source);
        }
        if (value.reference == null) {
          statement.b.bindNull(17);
        } else {
          statement.b.bindString(17, value.reference);
        }
        final int _tmp_9;
        _tmp_9 = value.archived ? 1 : 0;
        statement.b.bindLong(18, _tmp_9);
        if (value.notes == null) {
          statement.b.bindNull(19);
        } else {
          statement.b.bindString(19, value.notes);
        }
        statement.b.bindLong(20, value.orderIndex);
        if (value.color == null) {
          statement.b.bindNull(21);
        } else {
          statement.b.bindString(21, value.color);
        }
        if (value.icon == null) {
          statement.b.bindNull(22);
        } else {
          statement.b.bindString(22, value.icon);
        }
        if (value.description == null) {
          statement.b.bindNull(23);
        } else {
          statement.b.bindString(23, value.description);
        }
        if (value.summary == null) {
          statement.b.bindNull(24);
        } else {
          statement.b.bindString(24, value.summary);
        }
        statement.b.bindLong(25, value.timestamp);
      }
    };
    this.__deletionAdapterOfExercise = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String c() {
        // Only recordId decides which row is deleted. The other fields of the entity are ignored.
        return "DELETE FROM `exercise_table` WHERE `id` = ?";
      }

      @Override
      public void e(FrameworkSQLiteStatement statement, Object entity) {
        final  PurchaseRecord value = (PurchaseRecord) entity;
        statement.b.bindLong(1, value.recordId);
      }
    };
    this.__updateAdapterOfExercise = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String c() {
        // OR ABORT makes a constraint clash fail this statement and undo its changes. The id
        // column is also set to recordId, the same value bound to the WHERE clause.
        return "UPDATE OR ABORT `exercise_table` SET `pinned_left` = ?,`pinned_right` = ?,`id` = ?,`lift` = ?,`purpose` = ?,`type` = ?,`muscleGroup` = ?,`movementType` = ?,`force` = ?,`preferredUnit` = ?,`name` = ?,`preferredRestSeconds` = ?,`demoVideoUrl` = ?,`photos` = ?,`bbType` = ?,`primaryEquipment` = ?,`secondaryEquipment` = ?,`preferred` = ?,`progressionType` = ?,`rating` = ?,`range` = ?,`description` = ?,`muscles` = ?,`notes` = ?,`timeElapsedSeconds` = ? WHERE `id` = ?";
      }

      @Override
      public void e(FrameworkSQLiteStatement statement, Object entity) {
        final  PurchaseRecord value = (PurchaseRecord) entity;
        final int _tmp;
        _tmp = value.completed ? 1 : 0;
        statement.b.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.skipped ? 1 : 0;
        statement.b.bindLong(2, _tmp_1);
        // Unlike the insert, id is bound here as it is. A recordId of 0 therefore updates only a
        // row whose id is 0.
        statement.b.bindLong(3, value.recordId);
        final Integer _tmp_2 = BillingUtils.liftTypeToInt(value.measurement);
        if (_tmp_2 == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3 = BillingUtils.trainingPhaseToInt(value.unit);
        if (_tmp_3 == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4 = BillingUtils.movementTypeToInt(value.exercise);
        if (_tmp_4 == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5 = BillingUtils.muscleGroupToInt(value.category);
        if (_tmp_5 == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6 = BillingUtils.exerciseKindToInt(value.details);
        if (_tmp_6 == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7 = BillingUtils.pushPullTypeToInt(value.target);
        if (_tmp_7 == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindLong(9, _tmp_7);
        }
        final Integer _tmp_8 = BillingUtils.weightUnitToInt(value.status);
        if (_tmp_8 == null) {
          statement.b.bindNull(10);
        } else {
          statement.b.bindLong(10, _tmp_8);
        }
        if (value.exerciseName == null) {
          statement.b.bindNull(11);
        } else {
          statement.b.bindString(11, value.exerciseName);
        }
        statement.b.bindLong(12, value.sequence);
        if (value.label == null) {
          statement.b.bindNull(13);
        } else {
          statement.b.bindString(13, value.label);
        }
        if (value.tag == null) {
          statement.b.bindNull(14);
        } else {
          statement.b.bindString(14, value.tag);
        }
        if (value.note == null) {
          statement.b.bindNull(15);
        } else {
          statement.b.bindString(15, value.note);
        }
        if (value.source == null) {
          statement.b.bindNull(16);
        } else {
          statement.b.bindString(16, value.source);
        }
        if (value.reference == null) {
          statement.b.bindNull(17);
        } else {
          statement.b.bindString(17, value.reference);
        }
        final int _tmp_9;
        _tmp_9 = value.archived ? 1 : 0;
        statement.b.bindLong(18, _tmp_9);
        if (value.notes == null) {
          statement.b.bindNull(19);
        } else {
          statement.b.bindString(19, value.notes);
        }
        statement.b.bindLong(20, value.orderIndex);
        if (value.color == null) {
          statement.b.bindNull(21);
        } else {
          statement.b.bindString(21, value.color);
        }
        if (value.icon == null) {
          statement.b.bindNull(22);
        } else {
          statement.b.bindString(22, value.icon);
        }
        if (value.description == null) {
          statement.b.bindNull(23);
        } else {
          statement.b.bindString(23, value.description);
        }
        if (value.summary == null) {
          statement.b.bindNull(24);
        } else {
          statement.b.bindString(24, value.summary);
        }
        statement.b.bindLong(25, value.timestamp);
        // Argument for the WHERE clause
        statement.b.bindLong(26, value.recordId);
      }
    };
    this.__preparedStmtOfUpdatePreferredUnit = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        // There is no WHERE clause, so running this sets preferredUnit on every row of
        // exercise_table to the one bound value.
        final String _query = "update exercise_table set preferredUnit = ?";
        return _query;
      }
    };
  }
}
