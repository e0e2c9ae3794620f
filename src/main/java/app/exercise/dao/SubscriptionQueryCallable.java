/*
 * Maps every row of the subscriptions query into an ExerciseEntity list for the LiveData that
 * SubscriptionDaoImpl.getAll builds. The DAO passes itself and a query it acquired. call runs that
 * query against the DAO's database each time the LiveData refreshes. For that reason the query is
 * kept for the callable's whole lifetime and is released only in finalize.
 */
package app.exercise.dao;

import android.database.Cursor;

import app.workout.ExerciseEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SubscriptionQueryCallable implements Callable<List<ExerciseEntity>> {
  /**
   * Supplies the database the query runs against.
   */
  public final SubscriptionDaoImpl dao;

  /**
   * Reused on every call and released only in finalize.
   */
  public final RoomSQLiteQuery query;

  public SubscriptionQueryCallable(final SubscriptionDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<ExerciseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
    try {
      // Column positions are resolved once per call, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a named column, so renaming a table column means changing these
      // strings.
      final int _cursorIndexOfPrimaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfSubscriptionStatusJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatusJson");
      final int _cursorIndexOfSubAlreadyOwned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subAlreadyOwned");
      final int _cursorIndexOfLocalPurchase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalPurchase");
      final int _cursorIndexOfSku = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPurchaseToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfEntitlementActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEntitlementActive");
      final int _cursorIndexOfWillRenew = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "willRenew");
      final int _cursorIndexOfActiveUntilMillisec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntilMillisec");
      final int _cursorIndexOfFreeTrial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeTrial");
      final int _cursorIndexOfGracePeriod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isGracePeriod");
      final int _cursorIndexOfAccountHold = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAccountHold");
      // Sized to the row count. An empty table gives an empty list, not null.
      final List<ExerciseEntity> _result = new ArrayList<ExerciseEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExerciseEntity _item;
        _item = new ExerciseEntity();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.subscriptionStatusJson = _cursor.getString(_cursorIndexOfSubscriptionStatusJson);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubAlreadyOwned);
        // A stored integer maps to true when it is nonzero: 1 gives true and 0 gives false.
        _item.subAlreadyOwned = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocalPurchase);
        _item.isLocalPurchase = _tmp_1 != 0;
        _item.sku = _cursor.getString(_cursorIndexOfSku);
        _item.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        final Integer _tmp_2;
        // isNull is checked first because getInt returns 0 for NULL, which would turn an unknown
        // state into false. Checked this way, NULL stays null.
        if (_cursor.isNull(_cursorIndexOfEntitlementActive)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfEntitlementActive);
        }
        _item.isEntitlementActive = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWillRenew)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWillRenew);
        }
        _item.willRenew = _tmp_3 == null ? null : _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfActiveUntilMillisec)) {
          _item.activeUntil = null;
        } else {
          // activeUntil comes from the activeUntilMillisec column and stays null when that column
          // is NULL.
          _item.activeUntil = _cursor.getLong(_cursorIndexOfActiveUntilMillisec);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFreeTrial)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfFreeTrial);
        }
        _item.freeTrial = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfGracePeriod)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfGracePeriod);
        }
        _item.gracePeriod = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAccountHold)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAccountHold);
        }
        _item.accountHold = _tmp_6 == null ? null : _tmp_6 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if mapping throws. The query stays open for the next refresh.
      _cursor.close();
    }
  }

  // Releases the query once this callable is collected.
  @Override
  public void finalize() {
    this.query.release();
  }
}
