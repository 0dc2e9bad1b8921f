/*
 * Declares the Room database that exposes one DAO for stored SKU details and one for purchases.
 */
package com.fennotro.iaplibrary;

import androidx.room.RoomDatabase;

import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;

public abstract class BillingDatabase extends RoomDatabase {

    public abstract SkuDetailsDao getSkuDetailsDao();
    public abstract PurchaseDao getPurchaseDao();
}
