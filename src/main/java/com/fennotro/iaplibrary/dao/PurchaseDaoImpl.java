/*
 * Stores PurchaseInfo records in a SQLite table named Purchase through Room, and reads them back
 * as new PurchaseInfo objects. The constructor keeps three things in fields over the given
 * RoomDatabase: an INSERT OR REPLACE adapter and two shared statements. The readers borrow a
 * pooled query, look up each column by name, copy values in through setters, and close the cursor
 * and release the query in a finally block. Each writing method runs its SQL inside its own
 * transaction, so a failure rolls that single write back. The insert binds the same fields the
 * readers set, in a fixed column order, so the insert's column list and the readers' mapping must
 * change together.
 */
package com.fennotro.iaplibrary.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fennotro.iaplibrary.billing.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseDaoImpl implements PurchaseDao {
  /**
   * Every query, statement and transaction in this class goes through this one database.
   */
  private final RoomDatabase database;

  /**
   * Prepared once per instance and used only by insert; it writes a whole PurchaseInfo.
   */
  private final EntityInsertionAdapter<PurchaseInfo> insertAdapter;

  /**
   * Compiled once and reused by updateAcknowledged; each acquire must be paired with a release so
   * the statement can be handed out again.
   */
  private final SharedSQLiteStatement updateAcknowledgedStatement;

  /**
   * Shared statement for deleteBySkuType, acquired and released in the same way as the
   * acknowledged update.
   */
  private final SharedSQLiteStatement deleteBySkuTypeStatement;

  public PurchaseDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<PurchaseInfo>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a unique or primary key
        // replaces the old row, so storing the same purchase again overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PurchaseInfo value) {
        // Nullable strings are bound as SQL NULL because Android's bindString does not accept
        // null.
        if (value.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrderId());
        }
        if (value.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPackageName());
        }
        if (value.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSku());
        }
        // The skuType column is filled from getUserId, and every reader below puts it back through
        // setUserId, so both sides must change together.
        if (value.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUserId());
        }
        // purchaseTime is a primitive long, so it has no null branch; purchaseState at position 7
        // is handled the same way.
        statement.bindLong(5, value.getPurchaseTime());
        if (value.getPurchaseToken() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPurchaseToken());
        }
        statement.bindLong(7, value.getPurchaseState());
        if (value.getDeveloperPayload() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDeveloperPayload());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers turn any nonzero value back into true.
        _tmp = value.isAcknowledged() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAutoRenewing() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        if (value.getOriginalJson() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getOriginalJson());
        }
        if (value.getSignature() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getSignature());
        }
        if (value.getObfuscatedAccountId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getObfuscatedAccountId());
        }
        if (value.getObfuscatedProfileId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getObfuscatedProfileId());
        }
      }
    };
    new EntityInsertionAdapter<PurchaseInfo>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PurchaseInfo value) {
        if (value.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrderId());
        }
        if (value.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPackageName());
        }
        if (value.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSku());
        }
        if (value.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUserId());
        }
        statement.bindLong(5, value.getPurchaseTime());
        if (value.getPurchaseToken() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPurchaseToken());
        }
        statement.bindLong(7, value.getPurchaseState());
        if (value.getDeveloperPayload() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDeveloperPayload());
        }
        final int _tmp;
        _tmp = value.isAcknowledged() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAutoRenewing() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        if (value.getOriginalJson() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getOriginalJson());
        }
        if (value.getSignature() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getSignature());
        }
        if (value.getObfuscatedAccountId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getObfuscatedAccountId());
        }
        if (value.getObfuscatedProfileId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getObfuscatedProfileId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<PurchaseInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Purchase` WHERE `sku` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PurchaseInfo value) {
        if (value.getSku() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSku());
        }
      }
    };
    // updateAcknowledged binds argument 1 as the 0/1 flag and argument 2 as the token, matching
    // the order of these two placeholders.
    this.updateAcknowledgedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Purchase SET acknowledged =(?) WHERE purchaseToken = (?)";
        return _query;
      }
    };
    // Removes every Purchase row whose skuType equals the bound value.
    this.deleteBySkuTypeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Purchase WHERE skuType = (?)";
        return _query;
      }
    };
  }

  /**
   * Returns the first Purchase row whose sku equals product, or null when none matches. A null
   * product is bound as NULL, and sku = NULL is never true in SQL, so it also yields null. With no
   * ORDER BY, SQLite decides which row comes first when several rows share a sku.
   */
  @Override
  public PurchaseInfo findBySku(String product) {
    final String _sql = "SELECT * FROM Purchase WHERE sku = (?)";
    // Borrows a pooled query with one argument slot; the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (product == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product);
    }
    database.assertNotSuspendingTransaction();
    // Passing false tells Room not to copy the result into memory, so the live cursor must be
    // closed, which the finally block does even when the mapping throws.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no order; a missing column throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfSkuType = CursorUtil.getColumnIndexOrThrow(_cursor, "skuType");
      final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState");
      final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developerPayload");
      final int _cursorIndexOfAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledged");
      final int _cursorIndexOfAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenewing");
      final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfObfuscatedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedAccountId");
      final int _cursorIndexOfObfuscatedProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedProfileId");
      final PurchaseInfo _result;
      // Only the first row is mapped; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PurchaseInfo();
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _result.setSku(_cursor.getString(_cursorIndexOfSku));
        // Reads the skuType column into setUserId, the reverse of how insert binds getUserId.
        _result.setUserId(_cursor.getString(_cursorIndexOfSkuType));
        _result.setPurchaseTime(_cursor.getLong(_cursorIndexOfPurchaseTime));
        _result.setPurchaseToken(_cursor.getString(_cursorIndexOfPurchaseToken));
        _result.setPurchaseState(_cursor.getInt(_cursorIndexOfPurchaseState));
        _result.setDeveloperPayload(_cursor.getString(_cursorIndexOfDeveloperPayload));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAcknowledged);
        // Only a stored 0 maps to false; 1 or any other nonzero value maps to true.
        _result.setAcknowledged(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoRenewing);
        _result.setAutoRenewing(_tmp_1 != 0);
        _result.setOriginalJson(_cursor.getString(_cursorIndexOfOriginalJson));
        _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
        _result.setObfuscatedAccountId(_cursor.getString(_cursorIndexOfObfuscatedAccountId));
        _result.setObfuscatedProfileId(_cursor.getString(_cursorIndexOfObfuscatedProfileId));
      } else {
        // An empty cursor gives null rather than an empty PurchaseInfo.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup and mapping as findBySku, keyed on purchaseToken: it returns the first match or
   * null, and a null token never matches.
   */
  @Override
  public PurchaseInfo findByToken(String purchaseToken) {
    final String _sql = "SELECT * FROM Purchase WHERE purchaseToken = (?)";
    // One argument slot for the token; the query is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (purchaseToken == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, purchaseToken);
    }
    database.assertNotSuspendingTransaction();
    // The cursor is not copied, so it stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfSkuType = CursorUtil.getColumnIndexOrThrow(_cursor, "skuType");
      final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState");
      final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developerPayload");
      final int _cursorIndexOfAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledged");
      final int _cursorIndexOfAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenewing");
      final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfObfuscatedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedAccountId");
      final int _cursorIndexOfObfuscatedProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedProfileId");
      final PurchaseInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new PurchaseInfo();
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _result.setSku(_cursor.getString(_cursorIndexOfSku));
        // As in findBySku, the skuType column is read into setUserId.
        _result.setUserId(_cursor.getString(_cursorIndexOfSkuType));
        _result.setPurchaseTime(_cursor.getLong(_cursorIndexOfPurchaseTime));
        _result.setPurchaseToken(_cursor.getString(_cursorIndexOfPurchaseToken));
        _result.setPurchaseState(_cursor.getInt(_cursorIndexOfPurchaseState));
        _result.setDeveloperPayload(_cursor.getString(_cursorIndexOfDeveloperPayload));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAcknowledged);
        _result.setAcknowledged(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoRenewing);
        _result.setAutoRenewing(_tmp_1 != 0);
        _result.setOriginalJson(_cursor.getString(_cursorIndexOfOriginalJson));
        _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
        _result.setObfuscatedAccountId(_cursor.getString(_cursorIndexOfObfuscatedAccountId));
        _result.setObfuscatedProfileId(_cursor.getString(_cursorIndexOfObfuscatedProfileId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the REPLACE insert in its own transaction. setTransactionSuccessful marks it for commit;
   * if the adapter throws first, endTransaction rolls the write back and the exception reaches the
   * caller.
   */
  @Override
  public void insert(PurchaseInfo purchase) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds every field of purchase, so purchase itself must not be null.
      insertAdapter.insert(purchase);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets acknowledged to 1 or 0 on every row whose purchaseToken matches. When no row matches,
   * nothing changes and no error is raised. A null token binds NULL and matches no row.
   */
  @Override
  public void updateAcknowledged(String purchaseToken, boolean acknowledged) {
    database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the release in the finally block marks it
    // free for the next call, even when the update throws.
    final SupportSQLiteStatement _stmt = updateAcknowledgedStatement.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = acknowledged ? 1 : 0;
    // For example, acknowledged true binds 1 at position 1, and the token then goes to position 2.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (purchaseToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseToken);
    }
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, but that count is discarded, so
      // callers cannot tell whether the token existed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so it is freed on both the success path and the failure
      // path.
      updateAcknowledgedStatement.release(_stmt);
    }
  }

  /**
   * Returns every Purchase row, in cursor order, as a new list; an empty table gives an empty
   * list, never null.
   */
  @Override
  public List<PurchaseInfo> getAll() {
    final String _sql = "SELECT * FROM Purchase";
    // Zero argument slots, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfSkuType = CursorUtil.getColumnIndexOrThrow(_cursor, "skuType");
      final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState");
      final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developerPayload");
      final int _cursorIndexOfAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledged");
      final int _cursorIndexOfAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenewing");
      final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfObfuscatedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedAccountId");
      final int _cursorIndexOfObfuscatedProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedProfileId");
      // Sizing the list from getCount avoids resizing while one item is added per row.
      final List<PurchaseInfo> _result = new ArrayList<PurchaseInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final PurchaseInfo _item;
        _item = new PurchaseInfo();
        _item.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _item.setSku(_cursor.getString(_cursorIndexOfSku));
        // As in the single-row readers, skuType is mapped into setUserId.
        _item.setUserId(_cursor.getString(_cursorIndexOfSkuType));
        _item.setPurchaseTime(_cursor.getLong(_cursorIndexOfPurchaseTime));
        _item.setPurchaseToken(_cursor.getString(_cursorIndexOfPurchaseToken));
        _item.setPurchaseState(_cursor.getInt(_cursorIndexOfPurchaseState));
        _item.setDeveloperPayload(_cursor.getString(_cursorIndexOfDeveloperPayload));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAcknowledged);
        _item.setAcknowledged(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoRenewing);
        _item.setAutoRenewing(_tmp_1 != 0);
        _item.setOriginalJson(_cursor.getString(_cursorIndexOfOriginalJson));
        _item.setSignature(_cursor.getString(_cursorIndexOfSignature));
        _item.setObfuscatedAccountId(_cursor.getString(_cursorIndexOfObfuscatedAccountId));
        _item.setObfuscatedProfileId(_cursor.getString(_cursorIndexOfObfuscatedProfileId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the rows of one skuType whose sku is not in skuList, so only the listed skus of that
   * type remain. The SQL is built on each call because the number of placeholders depends on the
   * list length. For example, {"a","b"} with type t gives DELETE FROM PURCHASE WHERE sku NOT IN
   * (?,?) AND skuType =(?), with a and b at positions 1 and 2 and t at 3. A null skuList throws
   * NullPointerException at skuList.length before any SQL runs.
   */
  @Override
  public void deleteSkusNotIn(String[] skuList, String skuType) {
    database.assertNotSuspendingTransaction();
    // One placeholder per sku, then one for the sku type.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM PURCHASE WHERE sku NOT IN (");
    final int _inputSize = skuList.length;
    // Appends n comma-separated question marks. An empty array appends nothing and gives NOT IN
    // (), which SQLite treats as true for every row, so every row of that skuType is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND skuType =(");
    final String _desiredParam = "?";
    _stringBuilder.append(_desiredParam);
    _stringBuilder.append(")");
    // Compiles the built text into a statement ready for binding; this happens before the
    // transaction below is opened.
    final SupportSQLiteStatement _result = database.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : skuList) {
      // A null entry binds NULL. SQL then makes NOT IN false or unknown for every row, so a list
      // containing any null deletes nothing.
      if (_item == null) {
        _result.bindNull(_argIndex);
      } else {
        _result.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Points at the slot after the last sku, for example 3 for a two-item list or 1 for an empty
    // one.
    _argIndex = _inputSize + 1;
    // A null skuType binds NULL, and skuType = NULL is never true, so no row is deleted.
    if (skuType == null) {
      _result.bindNull(_argIndex);
    } else {
      _result.bindString(_argIndex, skuType);
    }
    // The delete runs in its own transaction; if executeUpdateDelete throws, endTransaction rolls
    // it back.
    database.beginTransaction();
    try {
      _result.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every Purchase row whose skuType equals the argument, using the shared statement; a
   * null argument binds NULL and deletes nothing.
   */
  @Override
  public void deleteBySkuType(String skuType) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBySkuTypeStatement.acquire();
    int _argIndex = 1;
    if (skuType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, skuType);
    }
    // Binding happens before the transaction opens, so only the execute step is inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the shared statement is free for the next call even if
      // the delete threw.
      deleteBySkuTypeStatement.release(_stmt);
    }
  }
}
