/*
 * Copies one Play Billing SkuDetails into a plain mutable holder, so product listing data can be
 * cached and read back, for example through SkuDetailsDao.findBySku in PremiumPresenter. Prices
 * appear twice: as the store's formatted display strings and as micros, which are millionths of
 * the currency unit. Periods are the ISO 8601 duration strings that the library returns, such as
 * "P1M" or "P7D". The empty constructor plus setters let a record be rebuilt field by field. The
 * SkuDetails constructor fills all fields except packageName, which only setPackageName sets.
 */
package com.fennotro.iaplibrary.billing;

import com.android.billingclient.api.SkuDetails;

public class SkuInfo {
    /**
     * price and originalPrice are display strings formatted by the store. type is the SKU type
     * string taken from SkuDetails.getType().
     */
    private String price,title,packageName,originalPrice,subscriptionPeriod,type;
    private String sku,priceCurrencyCode;
    /**
     * Original price in micros. For example, 2990000 means 2.99 in priceCurrencyCode.
     */
    private long originalPriceAmountMicros;
    /**
     * Current price in micros. PremiumPresenter divides it by 1000000 for display, so 4990000
     * becomes 4.99.
     */
    private long priceAmountMicros;
    private String description,iconUrl;
    /**
     * Duration strings such as "P7D". PremiumPresenter trims freeTrialPeriod and treats an empty
     * result as having no trial.
     */
    private String freeTrialPeriod,introductoryPrice,introductoryPricePeriod;
    /**
     * Intro price in micros. PremiumPresenter shows an intro offer only when this is greater than
     * 0.
     */
    private long introductoryPriceAmountMicros;
    /**
     * Number of billing periods the intro price lasts. It is shown as the "for first N" count.
     */
    private int introductoryPriceCycles;
    /**
     * The SkuDetails JSON as returned by the library, kept unparsed.
     */
    private String originalJson;

    public SkuInfo(){}

    /**
     * Reads every value from details once. Later changes go only through the setters and are never
     * synced back.
     */
    public SkuInfo(SkuDetails details){
        this.price = details.getPrice();
        this.title = details.getTitle();
        this.type = details.getType();
        this.type = details.getType();
        this.sku = details.getSku();
        this.priceAmountMicros = details.getPriceAmountMicros();
        this.priceCurrencyCode = details.getPriceCurrencyCode();
        this.originalPrice = details.getOriginalPrice();
        this.freeTrialPeriod = details.getFreeTrialPeriod();
        this.introductoryPriceAmountMicros = details.getIntroductoryPriceAmountMicros();
        this.introductoryPricePeriod = details.getIntroductoryPricePeriod();
        this.description = details.getDescription();
        this.introductoryPriceCycles = details.getIntroductoryPriceCycles();
        this.subscriptionPeriod = details.getSubscriptionPeriod();
        this.introductoryPrice = details.getIntroductoryPrice();
        this.originalJson = details.getOriginalJson();
        this.originalPriceAmountMicros = details.getOriginalPriceAmountMicros();
        this.iconUrl = details.getIconUrl();
    }

    public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The only way packageName gets a value, because neither constructor sets it.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }

    public int getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getType() {
        return type;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) {
        this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
    }

    public void setIntroductoryPriceCycles(int introductoryPriceCycles) {
        this.introductoryPriceCycles = introductoryPriceCycles;
    }

    public void setIntroductoryPricePeriod(String introductoryPricePeriod) {
        this.introductoryPricePeriod = introductoryPricePeriod;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }
}
