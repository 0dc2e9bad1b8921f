package com.fennotro.iaplibrary;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.l;
import androidx.room.s.f_2;

import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.PurchaseDaoImpl;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
  private volatile SkuDetailsDao _skuDetailsDao;

  private volatile PurchaseDao _purchaseDao;

  @Override
  protected g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "SkuDetails","Purchase");
  }

  @Override
  protected e.q.a.c f(androidx.room.a config) {
    // Schema version 1; raising it without a migration sends an existing file through the
    // drop-and-recreate path when destructive migration is enabled.
    final l _openHelper = new l(config, new l.a(1) {
      @Override
      public void a(e.q.a.b _db) {
        // Both tables key on sku alone, so each product holds at most one row; storing a second
        // row for the same sku needs a conflict strategy in the DAO or the insert fails on the
        // primary key.
        _db.m("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
        // One row per sku means a repurchase of the same product replaces or collides with the
        // earlier purchase rather than adding history.
        _db.m("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
        _db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must match the identity hash passed to the open helper below; a
        // mismatch makes the open step reject the file as built for a different schema.
        _db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
      }

      @Override
      public void b(e.q.a.b _db) {
        // Both tables are dropped with no data migration, so cached details and purchases are lost
        // and must be fetched again from the billing service.
        _db.m("DROP TABLE IF EXISTS `SkuDetails`");
        _db.m("DROP TABLE IF EXISTS `Purchase`");
        if (g != null) {
          int _size = g.size();
          for (int _i = 0; _i < _size; _i++) {
            g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(e.q.a.b _db) {
        if (g != null) {
          int _size = g.size();
          for (int _i = 0; _i < _size; _i++) {
            g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e.q.a.b _db) {
        // The database reference is stored before the callbacks run so that callbacks querying
        // through this instance see an open connection.
        a_4 = _db;
        m(_db);
        if (g != null) {
          int _size = g.size();
          for (int _i = 0; _i < _size; _i++) {
            g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(e.q.a.b _db) {
      }

      @Override
      public void f(e.q.a.b _db) {
        androidx.room.s.c.a(_db);
      }

      @Override
      protected l.b g(e.q.a.b _db) {
        final HashMap<String, f_2.a> _columnsSkuDetails = new HashMap<String, f_2.a>(18);
        _columnsSkuDetails.put("skuDetailsToken", new f_2.a("skuDetailsToken", "TEXT", false, 0, null, 1));
        // The value 1 marks sku as the first and only primary-key column, matching PRIMARY
        // KEY(`sku`) in the create statement.
        _columnsSkuDetails.put("sku", new f_2.a("sku", "TEXT", true, 1, null, 1));
        _columnsSkuDetails.put("packageName", new f_2.a("packageName", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("type", new f_2.a("type", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price", new f_2.a("price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price_amount_micros", new f_2.a("price_amount_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("price_currency_code", new f_2.a("price_currency_code", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("subscriptionPeriod", new f_2.a("subscriptionPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("freeTrialPeriod", new f_2.a("freeTrialPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceAmountMicros", new f_2.a("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("introductoryPricePeriod", new f_2.a("introductoryPricePeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPrice", new f_2.a("introductoryPrice", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceCycles", new f_2.a("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("title", new f_2.a("title", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("description", new f_2.a("description", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price", new f_2.a("original_price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price_micros", new f_2.a("original_price_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("iconUrl", new f_2.a("iconUrl", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysSkuDetails = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesSkuDetails = new HashSet<f_2.d_2>(0);
        final f_2 _infoSkuDetails = new f_2("SkuDetails", _columnsSkuDetails, _foreignKeysSkuDetails, _indicesSkuDetails);
        final f_2 _existingSkuDetails = f_2.a(_db, "SkuDetails");
        // Every column's name, type, nullability and primary-key position must match the declared
        // model exactly; any difference fails the open with the expected and found layouts in the
        // message.
        if (! _infoSkuDetails.equals(_existingSkuDetails)) {
          return new l.b(false, "SkuDetails(com.fennotro.iaplibrary.model.SkuDetailsModel).\n"
                  + " Expected:\n" + _infoSkuDetails + "\n"
                  + " Found:\n" + _existingSkuDetails);
        }
        final HashMap<String, f_2.a> _columnsPurchase = new HashMap<String, f_2.a>(14);
        _columnsPurchase.put("orderId", new f_2.a("orderId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("packageName", new f_2.a("packageName", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("sku", new f_2.a("sku", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("skuType", new f_2.a("skuType", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseTime", new f_2.a("purchaseTime", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("purchaseToken", new f_2.a("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseState", new f_2.a("purchaseState", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("developerPayload", new f_2.a("developerPayload", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("acknowledged", new f_2.a("acknowledged", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("autoRenewing", new f_2.a("autoRenewing", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("originalJson", new f_2.a("originalJson", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("signature", new f_2.a("signature", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedAccountId", new f_2.a("obfuscatedAccountId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedProfileId", new f_2.a("obfuscatedProfileId", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysPurchase = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesPurchase = new HashSet<f_2.d_2>(0);
        final f_2 _infoPurchase = new f_2("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final f_2 _existingPurchase = f_2.a(_db, "Purchase");
        if (! _infoPurchase.equals(_existingPurchase)) {
          return new l.b(false, "Purchase(com.fennotro.iaplibrary.model.PurchaseModel).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        return new l.b(true, null);
      }
    }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
    final e.q.a.c.b.a _sqliteConfigBuilder = e.q.a.c.b.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openHelper);
    final e.q.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final e.q.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public SkuDetailsDao getSkuDetailsDao() {
    // Double-checked lazy creation: the volatile field lets readers skip the lock once set, and
    // the check inside the lock keeps two threads from each building a DAO.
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
