/*
 * Keeps one process-wide Room database named BillingDB and answers whether a sku is purchased,
 * caching each answer in memory. getInstance builds the manager on its first call. isPurchased
 * reads the Purchase table once per sku until clearCache empties the cache.
 */
package com.fennotro.iaplibrary;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;
import com.fennotro.iaplibrary.billing.PurchaseInfo;

import java.util.HashMap;

public class BillingManager {

    private static BillingManager instance;

    private BillingDatabase database;
    /**
     * Maps each sku to the last answer from isPurchased; entries stay until clearCache runs, so
     * later changes to the Purchase table are not reflected before then.
     */
    private HashMap<String, Boolean> purchasedCache  = new HashMap<>();

    public void clearCache() {
        purchasedCache.clear();
    }

    public static synchronized BillingManager getInstance(Context context) {
        if(instance==null) {
            instance = new BillingManager(context);
        }
        return instance;
    }
    private BillingManager(Context context) {
        RoomDatabase.Builder<BillingDatabase> builder = Room.databaseBuilder(context, BillingDatabase.class, "BillingDB");

        // A schema version change with no migration drops and recreates the tables, which loses
        // stored purchases and SKU details.
        builder.fallbackToDestructiveMigration();
        // The premium checks read the database on the main thread.
        builder.allowMainThreadQueries();
        database = builder.build();
    }

    public PurchaseDao getPurchaseDao() {
        return database.getPurchaseDao();
    }

    public SkuDetailsDao getSkuDetailsDao() {
        return database.getSkuDetailsDao();
    }

    /**
     * A missing row is cached as false, the same as a row whose state is not 1.
     */
    public boolean isPurchased(String sku) {
        if(purchasedCache.containsKey(sku)) {
            return purchasedCache.get(sku);
        }
        PurchaseInfo found = database.getPurchaseDao().findBySku(sku);
        if(found==null) {
            purchasedCache.put(sku, false);
        } else {
            // purchase state 1 means purchased
            purchasedCache.put(sku, found.getPurchaseState() == 1);
            return found.getPurchaseState() == 1;
        }
        return false;
    }
}
