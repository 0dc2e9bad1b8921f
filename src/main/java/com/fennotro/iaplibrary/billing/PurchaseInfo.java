/*
 * Copies one Play Billing Purchase into a plain mutable holder, adding a user id that the caller
 * supplies, so purchase data can be kept or passed around without the library object. The
 * two-argument constructor fills every field from the Purchase. The empty constructor and the
 * setters allow a record to be filled field by field instead. Only the first SKU of the purchase
 * is kept.
 */
package com.fennotro.iaplibrary.billing;

import com.android.billingclient.api.Purchase;

public class PurchaseInfo {
    private String packageName;
    private String purchaseToken;
    private String sku;
    private String userId;
    private String orderId;
    private String originalJson;
    private String signature;
    private String developerPayload;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    /**
     * Raw Purchase.getPurchaseState() value, stored as the int the library returns.
     */
    private int purchaseState;
    /**
     * Purchase.getPurchaseTime() value, in milliseconds since the epoch.
     */
    private long purchaseTime;
    private boolean autoRenewing,acknowledged;

    /**
     * Leaves every field at its default (null, 0 or false) until the setters fill it.
     */
    public PurchaseInfo(){}

    /**
     * userId is not read from the Purchase. It is kept exactly as passed, null included.
     */
    public PurchaseInfo(Purchase purchase,String userId){
        this.packageName = purchase.getPackageName();
        this.purchaseToken = purchase.getPurchaseToken();
        // Keeps only the first entry of getSkus(). Any further SKUs in a multi-item purchase are
        // dropped, and an empty list throws IndexOutOfBoundsException out of the constructor.
        this.sku = purchase.getSkus().get(0);
        this.userId = userId;
        this.purchaseTime = purchase.getPurchaseTime();
        this.signature = purchase.getSignature();
        this.purchaseState = purchase.getPurchaseState();
        this.originalJson = purchase.getOriginalJson();
        this.autoRenewing = purchase.isAutoRenewing();
        this.acknowledged = purchase.isAcknowledged();
        this.orderId = purchase.getOrderId();
        this.developerPayload = purchase.getDeveloperPayload();
        // Read last and inside the try, because the account identifiers can be absent. A failure
        // here leaves both ids null while every field assigned above stays set.
        try {
            this.obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            this.obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the SKU taken from the Purchase. PremiumPresenter matches purchases to its buttons
     * by this value.
     */
    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    // exposed setters

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
