package com.fennotro.iaplibrary;

import androidx.room.j_2;

import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;

public abstract class BillingDatabase extends j_2 {

    /**
     * Concrete accessors are generated; each returns one DAO per database instance.
     */
    public abstract SkuDetailsDao getSkuDetailsDao();
    public abstract PurchaseDao getPurchaseDao();
}
