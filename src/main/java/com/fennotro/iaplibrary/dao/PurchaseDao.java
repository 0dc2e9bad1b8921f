/*
 * Declares the purchase table operations: single-row lookups by sku or token, a full listing,
 * inserting a record, setting the acknowledged flag, and deleting by sku type.
 */
package com.fennotro.iaplibrary.dao;

import com.fennotro.iaplibrary.billing.PurchaseInfo;

import java.util.List;

public interface PurchaseDao {

    PurchaseInfo findBySku(String product);

    PurchaseInfo findByToken(String purchaseToken);

    void insert(PurchaseInfo purchase);

    void updateAcknowledged(String purchaseToken, boolean acknowledged);

    List<PurchaseInfo> getAll();

    void deleteSkusNotIn(String[] skuList, String skuType);

    void deleteBySkuType(String skuType);
}
