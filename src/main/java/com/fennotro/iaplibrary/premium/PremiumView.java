/*
 * Declares the calls a presenter uses to fill and control the purchase screen without touching its
 * views: text, colors and visibility for the yearly plan, the monthly plan and a one-time item,
 * plus logo, fonts, background video and stopping that video.
 */
package com.fennotro.iaplibrary.premium;

import android.graphics.Typeface;

public interface PremiumView {
    /**
     * Halts the background playback started by setPlayVideoInVideoView.
     */
    void stopVideo();

    void setInAppItemPriceText(String text);

    void setInAppItemPurchaseButtonText(String text);

    void setInAppItemPurchaseButtonTextColor(int color);

    /**
     * Visibility arguments here and below are View constants such as View.VISIBLE or View.GONE.
     */
    void setInAppItemPurchaseLayoutVisibility(int visibility);

    void setLogo(int resourceId);

    void setLogoVisibility(int visibility);

    void setMonthlySubsIntroPriceLayoutVisibility(int visibility);

    void setMonthlySubsIntroPriceText(String text);

    void setMonthlySubsLayoutVisibility(int visibility);

    void setMonthlySubsPriceText(String text);

    void setMonthlySubsPurchaseButtonText(String text);

    void setMonthlySubsPurchaseButtonTextColor(int color);

    /**
     * Takes a path or URL string that the implementation parses into a URI and plays muted and
     * looping.
     */
    void setPlayVideoInVideoView(String remoteFilePath);

    /**
     * Applied to the plan titles; setSecondaryFont covers the remaining texts.
     */
    void setPrimaryFont(Typeface primaryFont);

    void setSecondaryFont(Typeface secondaryFont);

    void setYearlyOfferBannerLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceText(String text);

    void setYearlySubsIntroPriceLayoutVisibility(int visibility);

    void setYearlySubsIntroPriceText(String text);

    void setYearlySubsLayoutVisibility(int visibility);

    void setYearlySubsOfferText(String text);

    void setYearlySubsPriceText(String text);

    void setYearlySubsPurchaseButtonText(String text);

    void setYearlySubsPurchaseButtonTextColor(int color);
}
