/*
 * Declares a full lookup by sku, a type-only lookup, and insertion for sku details.
 */
package com.fennotro.iaplibrary.dao;

import com.fennotro.iaplibrary.billing.SkuInfo;

public interface SkuDetailsDao {

    SkuInfo findBySku(String product);

    String getSkuType(String product);

    void insert(SkuInfo skuDetails);

}
