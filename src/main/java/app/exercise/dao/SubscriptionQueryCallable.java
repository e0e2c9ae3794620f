package app.exercise.dao;

import android.database.Cursor;

import app.exercise.ExerciseEntity;
import c.w.j_2;
import c.w.p.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the held query and maps every row to an ExerciseEntity.
 */
public class SubscriptionQueryCallable implements Callable<List<ExerciseEntity>> {
  public final SubscriptionDaoImpl dao;

  public final j_2 query;

  public SubscriptionQueryCallable(final SubscriptionDaoImpl dao, j_2 query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<ExerciseEntity> call() throws Exception {
        final Cursor _cursor = b_2.a(this.dao.database, this.query, false, null);
    try {
      // Columns are found by name, so the order of the result columns does not matter.
      final int _cursorIndexOfPrimaryKey = c.u.t.b_2.i(_cursor, "primaryKey");
      final int _cursorIndexOfSubscriptionStatusJson = c.u.t.b_2.i(_cursor, "subscriptionStatusJson");
      final int _cursorIndexOfSubAlreadyOwned = c.u.t.b_2.i(_cursor, "subAlreadyOwned");
      final int _cursorIndexOfLocalPurchase = c.u.t.b_2.i(_cursor, "isLocalPurchase");
      final int _cursorIndexOfSku = c.u.t.b_2.i(_cursor, "sku");
      final int _cursorIndexOfPurchaseToken = c.u.t.b_2.i(_cursor, "purchaseToken");
      final int _cursorIndexOfEntitlementActive = c.u.t.b_2.i(_cursor, "isEntitlementActive");
      final int _cursorIndexOfWillRenew = c.u.t.b_2.i(_cursor, "willRenew");
      final int _cursorIndexOfActiveUntilMillisec = c.u.t.b_2.i(_cursor, "activeUntilMillisec");
      final int _cursorIndexOfFreeTrial = c.u.t.b_2.i(_cursor, "isFreeTrial");
      final int _cursorIndexOfGracePeriod = c.u.t.b_2.i(_cursor, "isGracePeriod");
      final int _cursorIndexOfAccountHold = c.u.t.b_2.i(_cursor, "isAccountHold");
      // Sized to the row count; a query with no rows gives an empty list, not null.
      final List<ExerciseEntity> _result = new ArrayList<ExerciseEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExerciseEntity _item;
        _item = new ExerciseEntity();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.subscriptionStatusJson = _cursor.getString(_cursorIndexOfSubscriptionStatusJson);
        final int _tmp;
        // Any non-zero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfSubAlreadyOwned);
        _item.subAlreadyOwned = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocalPurchase);
        _item.isLocalPurchase = _tmp_1 != 0;
        _item.sku = _cursor.getString(_cursorIndexOfSku);
        _item.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        final Integer _tmp_2;
        // NULL is checked first so it stays null instead of reading as 0 and becoming false. This
        // mirrors how the insert binds nullable Booleans.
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
        // Also checked first, so a NULL expiry stays null rather than 0 ms.
        if (_cursor.isNull(_cursorIndexOfActiveUntilMillisec)) {
          _item.activeUntilMillisec = null;
        } else {
          _item.activeUntilMillisec = _cursor.getLong(_cursorIndexOfActiveUntilMillisec);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFreeTrial)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfFreeTrial);
        }
        _item.isFreeTrial = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfGracePeriod)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfGracePeriod);
        }
        _item.isGracePeriod = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAccountHold)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAccountHold);
        }
        _item.isAccountHold = _tmp_6 == null ? null : _tmp_6 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here, even when mapping throws. The query is released in
      // finalize.
      _cursor.close();
    }
  }

  // Releases the query once this callable is collected.
  @Override
  public void finalize() {
    this.query.S();
  }
}
