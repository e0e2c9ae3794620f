/*
 * Room data access for the subscriptions table, whose rows are ExerciseEntity objects. insertAll
 * writes a batch through the insertion adapter and deleteAll runs one shared DELETE, each inside
 * its own transaction, so a failure leaves the table unchanged. getAll and isSubscribed return
 * LiveData built by the database's invalidation tracker, which reruns the query whenever the
 * subscriptions table changes. getAll hands the row mapping to SubscriptionQueryCallable. The bind
 * positions in the adapter must follow the column list of the insert statement.
 */
package app.exercise.dao;

import app.workout.ExerciseEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

public final class SubscriptionDaoImpl implements ExerciseSetProvider {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ExerciseEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public SubscriptionDaoImpl(final RoomDatabase database) {
    this.database = database;
    insertionAdapter = new EntityInsertionAdapter<ExerciseEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row with a conflicting key overwrite the stored row instead of
        // failing. nullif sends a primaryKey of 0 as NULL, so an unset key is not stored as 0.
        return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ExerciseEntity value) {
        // Placeholder numbers follow the column list in createQuery, so moving a column in the SQL
        // means moving its bind here too.
        statement.bindLong(1, value.primaryKey);
        if (value.subscriptionStatusJson == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.subscriptionStatusJson);
        }
        // Plain booleans are stored as 1 or 0. The nullable Booleans below keep a third state by
        // binding NULL: willRenew null binds NULL, false binds 0 and true binds 1.
        final int _tmp = value.subAlreadyOwned ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = value.isLocalPurchase ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (value.sku == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.sku);
        }
        if (value.purchaseToken == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.purchaseToken);
        }
        final Integer _tmp_2;
        if (value.isEntitlementActive == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isEntitlementActive ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.willRenew == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.willRenew ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_3);
        }
        // activeUntil is written to the activeUntilMillisec column.
        if (value.activeUntil == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.activeUntil);
        }
        final Integer _tmp_4;
        if (value.freeTrial == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.freeTrial ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.gracePeriod == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.gracePeriod ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.accountHold == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.accountHold ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_6);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriptions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ExerciseEntity> subscriptions) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row throws, endTransaction runs without the
    // success mark and every row of the batch is rolled back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(subscriptions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The compiled DELETE is shared. It is acquired here and released in finally, so later calls
    // can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /** Every stored subscription, as LiveData that refreshes when the table changes. */
  @Override
  public LiveData<List<ExerciseEntity>> getAll() {
    // The query is not released here, because the callable reruns it on each refresh and frees it
    // in its finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"subscriptions"}, false, new SubscriptionQueryCallable(this, _statement));
  }

  /** Whether a stored subscription has an active entitlement. */
  @Override
  public LiveData<Boolean> isSubscribed() {
    // EXISTS yields one row holding 1 if any row has isEntitlementActive = 1, and 0 otherwise.
    // Rows where that column is 0 or NULL do not count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM subscriptions WHERE isEntitlementActive = 1)", 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"subscriptions"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // An empty cursor counts as not subscribed. Otherwise the stored 0 or 1 becomes false or
          // true.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because every refresh reuses this query.
        _statement.release();
      }
    });
  }
}
