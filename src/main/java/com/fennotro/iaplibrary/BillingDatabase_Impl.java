/*
 * Backs the billing database with two SQLite tables, SkuDetails and Purchase, each keyed by sku.
 * Room calls createOpenHelper and createInvalidationTracker when the database is built. On first
 * open the helper's delegate creates the tables; on later opens it checks the stored schema
 * against the expected columns; once the connection is open it wires up the invalidation tracker.
 * The DAO getters lazily build one DAO per database instance, and clearAllTables empties both
 * tables and then compacts the file.
 */
package com.fennotro.iaplibrary;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.PurchaseDaoImpl;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
  /**
   * Written only under the lock in getSkuDetailsDao; volatile so that a thread taking the unlocked
   * fast path sees a fully built DAO.
   */
  private volatile SkuDetailsDao _skuDetailsDao;

  private volatile PurchaseDao _purchaseDao;

  /**
   * Only the SkuDetails and Purchase tables are observed; there are no shadow tables or views, so
   * both maps stay empty.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkuDetails","Purchase");
  }

  /**
   * Wraps the schema callbacks in a RoomOpenHelper and passes it to the configured SQLite helper
   * factory, so table creation, migration and validation run when a connection is first opened
   * rather than here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; a stored database at any other version goes through migration, and a
    // destructive migration ends in dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both tables use sku as their only primary key, so each holds at most one row per sku;
        // the NOT NULL INTEGER columns match the notNull flags set in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in the fixed row 42 so that a later open can compare it
        // with the hash passed to RoomOpenHelper below; the two strings must stay identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
      }

      // Drops both tables, then tells each registered callback that a destructive migration
      // happened.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SkuDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `Purchase`");
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created database, after createAllTables, and forwards the event to
      // each registered callback.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters: mDatabase and the invalidation tracker are set up before any callback
      // runs, so a callback that queries or observes tables already has a working connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes any full-text sync triggers left over after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected description of each table and compares it with what TableInfo.read
      // finds in the file. The first mismatch returns a failed result whose message lists the
      // expected and found descriptions; the result is valid only if both tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSkuDetails = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are name, SQL type, notNull, primary key position (0 when the column is
        // not part of the key), default value and an origin flag; for example sku is TEXT, not
        // null, at key position 1.
        _columnsSkuDetails.put("skuDetailsToken", new TableInfo.Column("skuDetailsToken", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsSkuDetails.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price_amount_micros", new TableInfo.Column("price_amount_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceAmountMicros", new TableInfo.Column("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("introductoryPricePeriod", new TableInfo.Column("introductoryPricePeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPrice", new TableInfo.Column("introductoryPrice", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceCycles", new TableInfo.Column("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price", new TableInfo.Column("original_price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price_micros", new TableInfo.Column("original_price_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        // The expected sets of foreign keys and indices are empty, so a table in the file that has
        // an index will not compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkuDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkuDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkuDetails = new TableInfo("SkuDetails", _columnsSkuDetails, _foreignKeysSkuDetails, _indicesSkuDetails);
        final TableInfo _existingSkuDetails = TableInfo.read(_db, "SkuDetails");
        if (! _infoSkuDetails.equals(_existingSkuDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "SkuDetails(com.fennotro.iaplibrary.model.SkuDetailsModel).\n"
                  + " Expected:\n" + _infoSkuDetails + "\n"
                  + " Found:\n" + _existingSkuDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(14);
        _columnsPurchase.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("skuType", new TableInfo.Column("skuType", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("developerPayload", new TableInfo.Column("developerPayload", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedAccountId", new TableInfo.Column("obfuscatedAccountId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedProfileId", new TableInfo.Column("obfuscatedProfileId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchase = new TableInfo("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final TableInfo _existingPurchase = TableInfo.read(_db, "Purchase");
        if (! _infoPurchase.equals(_existingPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "Purchase(com.fennotro.iaplibrary.model.PurchaseModel).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
    // The helper opens the file named by config.name and uses the callback above, so every open
    // passes through the create, migrate and validate logic.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM all block on
   * disk work.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SkuDetails`");
      _db.execSQL("DELETE FROM `Purchase`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens whether or not the deletes committed; the full checkpoint
      // moves write-ahead log pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first. The second null
   * check under the lock stops two threads that both saw null from each building a DAO.
   */
  @Override
  public SkuDetailsDao getSkuDetailsDao() {
    if (_skuDetailsDao != null) {
      return _skuDetailsDao;
    } else {
      synchronized(this) {
        if(_skuDetailsDao == null) {
          _skuDetailsDao = new SkuDetailsDaoImpl(this);
        }
        return _skuDetailsDao;
      }
    }
  }

  /**
   * Same lazy pattern as getSkuDetailsDao, guarded by the same lock on this database instance.
   */
  @Override
  public PurchaseDao getPurchaseDao() {
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        if(_purchaseDao == null) {
          _purchaseDao = new PurchaseDaoImpl(this);
        }
        return _purchaseDao;
      }
    }
  }
}
