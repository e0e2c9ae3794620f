package app.exercise.dao;

import app.exercise.ExerciseEntity;
import c.w.c_2;
import c.w.h_2;
import c.w.m_2;
import c.y.a.f.f_2;

/**
 * Builds the insert and delete-all statements for the `subscriptions` table, rows of which map to
 * ExerciseEntity.
 */
public final class SubscriptionDaoImpl implements ExerciseSetProvider {
  public final h_2 database;

  public final c_2<ExerciseEntity> insertionAdapter;

  public final m_2 deleteAllStatement;

  public SubscriptionDaoImpl(final h_2 database) {
    this.database = database;
    insertionAdapter = new c_2<ExerciseEntity>(database) {
      @Override
      public String c() {
        // OR REPLACE makes a conflicting row overwrite the stored one instead of failing. nullif
        // turns a primaryKey of 0 into NULL rather than storing 0.
        return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(final f_2 statement, final ExerciseEntity value) {
        // Bind indexes 1 to 12 must follow the column order in the INSERT string above.
        statement.b.bindLong(1, value.primaryKey);
        if (value.subscriptionStatusJson == null) {
          statement.b.bindNull(2);
        } else {
          statement.b.bindString(2, value.subscriptionStatusJson);
        }
        // Plain booleans are stored as 1 or 0.
        final int _tmp = value.subAlreadyOwned ? 1 : 0;
        statement.b.bindLong(3, _tmp);
        final int _tmp_1 = value.isLocalPurchase ? 1 : 0;
        statement.b.bindLong(4, _tmp_1);
        if (value.sku == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindString(5, value.sku);
        }
        if (value.purchaseToken == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindString(6, value.purchaseToken);
        }
        // Nullable Booleans keep three states: null is bound as NULL, false as 0, true as 1. The
        // reader maps them back the same way.
        final Integer _tmp_2;
        if (value.isEntitlementActive == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isEntitlementActive ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.willRenew == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.willRenew ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindLong(8, _tmp_3);
        }
        if (value.activeUntilMillisec == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindLong(9, value.activeUntilMillisec);
        }
        final Integer _tmp_4;
        if (value.isFreeTrial == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isFreeTrial ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.b.bindNull(10);
        } else {
          statement.b.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.isGracePeriod == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isGracePeriod ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.b.bindNull(11);
        } else {
          statement.b.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.isAccountHold == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isAccountHold ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.b.bindNull(12);
        } else {
          statement.b.bindLong(12, _tmp_6);
        }
      }
    };
    this.deleteAllStatement = new m_2(database) {
      @Override
      public String c() {
        // No WHERE clause, so every subscription row is removed.
        final String _query = "DELETE FROM subscriptions";
        return _query;
      }
    };
  }
}
