/*
 * Stores SkuInfo records in a SQLite table named SkuDetails through Room and reads them back. The
 * constructor keeps one INSERT OR REPLACE adapter in a field, and insert runs it inside a
 * transaction. findBySku maps a whole row into a new SkuInfo, while getSkuType reads only the type
 * column. Both readers borrow a pooled query, then close the cursor and release the query in a
 * finally block. The insert's column list and findBySku's mapping must stay in step.
 */
package com.fennotro.iaplibrary.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fennotro.iaplibrary.billing.SkuInfo;

public final class SkuDetailsDaoImpl implements SkuDetailsDao {
  /**
   * Every query and the insert transaction go through this one database.
   */
  private final RoomDatabase database;

  /**
   * Prepared once per instance and used only by insert.
   */
  private final EntityInsertionAdapter<SkuInfo> insertAdapter;

  public SkuDetailsDaoImpl(RoomDatabase database) {
    this.database = database;
    // The eighteen placeholders are bound by position in bind below, so the column list and the
    // bind order must stay aligned.
    this.insertAdapter = new EntityInsertionAdapter<SkuInfo>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique or primary key
        // overwrites the old row, so storing details again for the same key refreshes them instead
        // of failing.
        return "INSERT OR REPLACE INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SkuInfo value) {
        // The skuDetailsToken column is filled from getOriginalJson, and findBySku reads it back
        // through setOriginalJson, so both sides must change together.
        if (value.getOriginalJson() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOriginalJson());
        }
        if (value.getSku() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSku());
        }
        if (value.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPackageName());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        // Nullable strings are bound as SQL NULL because Android's bindString does not accept
        // null.
        if (value.getPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPrice());
        }
        // Price micros is a primitive long, so it has no null branch; positions 10, 13 and 17 are
        // handled the same way.
        statement.bindLong(6, value.getPriceAmountMicros());
        if (value.getPriceCurrencyCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPriceCurrencyCode());
        }
        if (value.getSubscriptionPeriod() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSubscriptionPeriod());
        }
        if (value.getFreeTrialPeriod() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getFreeTrialPeriod());
        }
        statement.bindLong(10, value.getIntroductoryPriceAmountMicros());
        if (value.getIntroductoryPricePeriod() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getIntroductoryPricePeriod());
        }
        if (value.getIntroductoryPrice() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getIntroductoryPrice());
        }
        // introductoryPriceCycles is widened to long for binding; findBySku reads it back with
        // getInt.
        statement.bindLong(13, value.getIntroductoryPriceCycles());
        if (value.getTitle() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getTitle());
        }
        if (value.getDescription() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getDescription());
        }
        if (value.getOriginalPrice() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getOriginalPrice());
        }
        // The original price micros value is stored in the column named original_price_micros,
        // which findBySku also reads by that name.
        statement.bindLong(17, value.getOriginalPriceAmountMicros());
        if (value.getIconUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getIconUrl());
        }
      }
    };
    new EntityInsertionAdapter<SkuInfo>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SkuInfo value) {
        if (value.getOriginalJson() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOriginalJson());
        }
        if (value.getSku() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSku());
        }
        if (value.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPackageName());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPrice());
        }
        statement.bindLong(6, value.getPriceAmountMicros());
        if (value.getPriceCurrencyCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPriceCurrencyCode());
        }
        if (value.getSubscriptionPeriod() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSubscriptionPeriod());
        }
        if (value.getFreeTrialPeriod() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getFreeTrialPeriod());
        }
        statement.bindLong(10, value.getIntroductoryPriceAmountMicros());
        if (value.getIntroductoryPricePeriod() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getIntroductoryPricePeriod());
        }
        if (value.getIntroductoryPrice() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getIntroductoryPrice());
        }
        statement.bindLong(13, value.getIntroductoryPriceCycles());
        if (value.getTitle() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getTitle());
        }
        if (value.getDescription() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getDescription());
        }
        if (value.getOriginalPrice() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getOriginalPrice());
        }
        statement.bindLong(17, value.getOriginalPriceAmountMicros());
        if (value.getIconUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getIconUrl());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<SkuInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SkuDetails` WHERE `sku` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SkuInfo value) {
        if (value.getSku() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSku());
        }
      }
    };
  }

  /**
   * Returns the first SkuDetails row whose sku equals product as a new SkuInfo, or null when none
   * matches. A null product binds NULL, which matches no row. With no ORDER BY, SQLite decides
   * which row comes first if several rows share a sku.
   */
  @Override
  public SkuInfo findBySku(String product) {
    final String _sql = "SELECT * FROM SkuDetails WHERE sku = (?)";
    // Borrows a pooled query with one argument slot; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (product == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product);
    }
    database.assertNotSuspendingTransaction();
    // Passing false tells Room not to copy the result into memory, so the live cursor is closed in
    // the finally block even when the mapping throws.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indices are looked up by name because SELECT * fixes no column order. A missing column
      // throws IllegalArgumentException before any row is read, so names such as
      // price_amount_micros must match the table exactly.
      final int _cursorIndexOfSkuDetailsToken = CursorUtil.getColumnIndexOrThrow(_cursor, "skuDetailsToken");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "price_amount_micros");
      final int _cursorIndexOfPriceCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "price_currency_code");
      final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionPeriod");
      final int _cursorIndexOfFreeTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTrialPeriod");
      final int _cursorIndexOfIntroductoryPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPriceAmountMicros");
      final int _cursorIndexOfIntroductoryPricePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPricePeriod");
      final int _cursorIndexOfIntroductoryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPrice");
      final int _cursorIndexOfIntroductoryPriceCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "introductoryPriceCycles");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
      final int _cursorIndexOfOriginalPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price_micros");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final SkuInfo _result;
      // Only the first row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new SkuInfo();
        // Reads skuDetailsToken back into setOriginalJson, the reverse of the insert binding.
        _result.setOriginalJson(_cursor.getString(_cursorIndexOfSkuDetailsToken));
        _result.setSku(_cursor.getString(_cursorIndexOfSku));
        _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _result.setPriceAmountMicros(_cursor.getLong(_cursorIndexOfPriceAmountMicros));
        _result.setPriceCurrencyCode(_cursor.getString(_cursorIndexOfPriceCurrencyCode));
        _result.setSubscriptionPeriod(_cursor.getString(_cursorIndexOfSubscriptionPeriod));
        _result.setFreeTrialPeriod(_cursor.getString(_cursorIndexOfFreeTrialPeriod));
        _result.setIntroductoryPriceAmountMicros(_cursor.getLong(_cursorIndexOfIntroductoryPriceAmountMicros));
        _result.setIntroductoryPricePeriod(_cursor.getString(_cursorIndexOfIntroductoryPricePeriod));
        _result.setIntroductoryPrice(_cursor.getString(_cursorIndexOfIntroductoryPrice));
        // Read with getInt because the cycle count is held as an int, although insert binds it as
        // a long.
        _result.setIntroductoryPriceCycles(_cursor.getInt(_cursorIndexOfIntroductoryPriceCycles));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setOriginalPrice(_cursor.getString(_cursorIndexOfOriginalPrice));
        _result.setOriginalPriceAmountMicros(_cursor.getLong(_cursorIndexOfOriginalPriceAmountMicros));
        _result.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
      } else {
        // An empty cursor gives null rather than an empty SkuInfo.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the type column of the first row whose sku equals product, or null when no row
   * matches, including when product is null.
   */
  @Override
  public String getSkuType(String product) {
    final String _sql = "SELECT type FROM SkuDetails WHERE sku = (?)";
    // One argument slot for the sku; the query is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (product == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the type column, because the query selects nothing else.
        _result = _cursor.getString(0);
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
   * Writes one SkuInfo through the REPLACE adapter in its own transaction. If the insert throws,
   * endTransaction rolls it back and the exception reaches the caller.
   */
  @Override
  public void insert(SkuInfo skuDetails) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds every field of skuDetails, so skuDetails itself must not be null.
      insertAdapter.insert(skuDetails);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
