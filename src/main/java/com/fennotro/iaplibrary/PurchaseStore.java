/*
 * Declares operations for listing, updating and consuming purchases, plus a listener that receives
 * either a completed purchase or an error naming the sku.
 */
package com.fennotro.iaplibrary;

import com.fennotro.iaplibrary.billing.PurchaseInfo;

import java.util.List;

public interface PurchaseStore {
    interface PurchaseListener {
        public void onError(String sku);
        public void onPurchase(PurchaseInfo purchase);
    }

    void setListener(PurchaseListener listener);

    List<PurchaseInfo> getPurchases();

    void updatePurchase(String sku, String purchaseToken);

    void consumePurchase(String purchaseToken);
}
