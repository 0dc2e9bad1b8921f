/*
 * Drives a premium purchase screen with up to three offers: a one-time in-app item, a monthly
 * subscription and a yearly subscription. PremiumBuilder collects the SKU ids and a logo name. The
 * constructor creates a PremiumLayout, applies the logo, fonts and video, and registers itself
 * with a PurchaseStore from IapManager. refreshViews fills each section from cached SkuInfo found
 * through BillingManager's SkuDetailsDao and marks owned items. Purchase clicks pass a 1.5 s
 * throttle before billing.updatePurchase, and PurchaseStore reports back through onPurchase or
 * onError. After a purchase or restore, a 2 s CountDownTimer calls PremiumListener.onFinished, and
 * onDestroy cancels any timer still pending.
 */
package com.fennotro.iaplibrary.premium;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.ZALVATO.BlurPhotoEditor.R;
import com.fennotro.iaplibrary.BillingManager;
import com.fennotro.iaplibrary.IapManager;
import com.fennotro.iaplibrary.PurchaseStore;
import com.fennotro.iaplibrary.StringIds;
import com.fennotro.iaplibrary.billing.PurchaseInfo;
import com.fennotro.iaplibrary.billing.SkuInfo;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class PremiumPresenter implements PremiumContract, PurchaseStore.PurchaseListener {

    /**
     * Context and listener are held weakly, and nearly every method rechecks get() before use.
     * Once they are collected, those methods do nothing.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<PremiumListener> listenerRef;
    /**
     * The single pending finish timer. Each purchase or restore replaces it, and onDestroy cancels
     * it.
     */
    private CountDownTimer countDownTimer = null;
    private PremiumView layout = null;
    private PurchaseStore billing = null;
    /**
     * A null SKU hides its section. An empty videoUrl means no video. Null font paths keep the
     * layout's own fonts.
     */
    private String inAppSku = null, monthlySku = null, yearlySku = null, logoName = null, videoUrl = "", primaryFontPath = null, secondaryFontPath = null;
    /**
     * Starts at 0, so a first click is accepted as soon as more than 1500 ms have passed since
     * boot.
     */
    private long lastClickTime = 0L;

    // Maps the unit letter at the end of a billing period code (e.g. "P1M") to its label
    private String getPeriodUnit(Resources resources, String periodCode) {
        try {
            // An empty string makes charAt(-1) throw, and null throws a NullPointerException. The
            // catch turns both into "".
            char unit = periodCode.charAt(periodCode.length() - 1);
            switch (unit) {
                case 'Y':
                    return resources.getString(StringIds.text_year);

                case 'M':
                    return resources.getString(StringIds.text_month);

                case 'W':
                    return resources.getString(StringIds.week);

                case 'D':
                    return resources.getString(StringIds.days);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static PremiumBuilder builder(Context context, PremiumListener listener){
        return new PremiumBuilder(context, listener);
    }

    /**
     * Only the logo name and the three SKUs have setters. The video and font fields keep the
     * defaults declared here.
     */
    public static class PremiumBuilder {
        private final Context context;
        private final PremiumListener listener;
        private String inAppSku = null, monthlySku = null, yearlySku = null, logoName = null, videoUrl = "", primaryFontPath = null, secondaryFontPath = null;

        private PremiumBuilder(Context context, PremiumListener listener){
            this.context = context;
            this.listener = listener;
        }

        public PremiumPresenter build(){
            return new PremiumPresenter(this);
        }

        public PremiumBuilder setLogoName(String logoName) {
            this.logoName = logoName;
            return this;
        }

        public PremiumBuilder setInAppSku(String inAppSku) {
            this.inAppSku = inAppSku;
            return this;
        }

        public PremiumBuilder setMonthlySku(String monthlySku) {
            this.monthlySku = monthlySku;
            return this;
        }

        public PremiumBuilder setYearlySku(String yearlySku) {
            this.yearlySku = yearlySku;
            return this;
        }
    }

    /**
     * Validates the arguments first, so a null context or listener throws before any view or
     * billing object is created.
     */
    private PremiumPresenter(PremiumBuilder builder) {
        if (builder.context == null)
            throw new RuntimeException("Context cannot be null");
        if (builder.listener == null)
            throw new RuntimeException("PremiumPresenterListener cannot be null");

        this.inAppSku = builder.inAppSku;
        this.monthlySku = builder.monthlySku;
        this.yearlySku = builder.yearlySku;
        this.logoName = builder.logoName;
        this.videoUrl = builder.videoUrl;
        this.primaryFontPath = builder.primaryFontPath;
        this.secondaryFontPath = builder.secondaryFontPath;
        this.contextRef = new WeakReference<>(builder.context);
        this.listenerRef = new WeakReference<>(builder.listener);
        // The layout must exist before applyViewSettings, because that method only calls layout
        // setters. get() cannot be null here while builder still holds the context strongly.
        this.layout = new PremiumLayout(contextRef.get(), this);
        this.applyViewSettings();
        // The listener is registered once the view is ready, so purchase callbacks always find a
        // layout to update.
        this.billing = IapManager.builder(contextRef.get()).build();
        this.billing.setListener(this);
    }

    private void applyViewSettings() {
        if (logoName != null && !logoName.equals("") && contextRef.get() != null) {
            // Looks up a drawable by its name in the app package. A result of 0 means no such
            // resource, so the logo is hidden.
            int resId = contextRef.get().getResources().getIdentifier(logoName, "drawable", contextRef.get().getPackageName());
            if (resId != 0) {
                layout.setLogo(resId);
                layout.setLogoVisibility(View.VISIBLE);
            } else
                layout.setLogoVisibility(View.GONE);
        } else
            layout.setLogoVisibility(View.GONE);

        if (primaryFontPath != null && !primaryFontPath.isEmpty()){
            // Loads the font from a path relative to the app's assets folder.
            Typeface primaryTypeface = Typeface.createFromAsset(contextRef.get().getAssets(), primaryFontPath);
            layout.setPrimaryFont(primaryTypeface);
        }
        if (secondaryFontPath != null && !secondaryFontPath.isEmpty()){
            Typeface secondaryTypeface = Typeface.createFromAsset(contextRef.get().getAssets(), secondaryFontPath);
            layout.setSecondaryFont(secondaryTypeface);
        }
        if (!videoUrl.equals(""))
            layout.setPlayVideoInVideoView(videoUrl);
    }

    // Ignores clicks that follow the previous one within 1.5 seconds
    private boolean isClickAllowed() {
        // Uses elapsedRealtime, which is monotonic and so unaffected by wall-clock changes. For
        // example, an accepted click at 10000 ms followed by a click at 11000 ms gives an elapsed
        // time of 1000, so the second click is rejected. lastClickTime moves only on accepted
        // clicks.
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime < 1500)
            return false;
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Compares the purchase SKU with the in-app, monthly and yearly SKUs, in that order. Only the
     * first match gets textId and the green color. Returns true when a button was updated, and
     * false when nothing matched or the context is gone.
     */
    private boolean updatePurchaseButton(PurchaseInfo info, @StringRes int textId) {
        if (contextRef.get() != null) {
            Resources r = contextRef.get().getResources();
            if (inAppSku != null && inAppSku.equals(info.getSku())) {
                layout.setInAppItemPurchaseButtonText(r.getString(textId));
                layout.setInAppItemPurchaseButtonTextColor(ContextCompat.getColor(contextRef.get(), R.color.colorGreen));
                return true;
            } else if (monthlySku != null && monthlySku.equals(info.getSku())) {
                layout.setMonthlySubsPurchaseButtonText(r.getString(textId));
                layout.setMonthlySubsPurchaseButtonTextColor(ContextCompat.getColor(contextRef.get(), R.color.colorGreen));
                return true;
            } else if (yearlySku != null && yearlySku.equals(info.getSku())) {
                layout.setYearlySubsPurchaseButtonText(r.getString(textId));
                layout.setYearlySubsPurchaseButtonTextColor(ContextCompat.getColor(contextRef.get(), R.color.colorGreen));
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshViews() {
        // Everything is skipped once the context is collected, so the views keep their last texts.
        if (contextRef.get() != null) {
            Resources r = contextRef.get().getResources();
            BillingManager bm = BillingManager.getInstance(contextRef.get());
            SkuDetailsDao dao = bm.getSkuDetailsDao();
            if (inAppSku != null) {
                SkuInfo info = dao.findBySku(inAppSku);
                if (info != null) {
                    layout.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
                    // Micros are divided by 1000000 as a float and printed with Float.toString. So
                    // 4990000 shows as 4.99, and 5000000 shows as 5.0.
                    float price = (info.getPriceAmountMicros()/1000000.0f);
                    String currency = info.getPriceCurrencyCode();

                    boolean isPurchased = bm.isPurchased(inAppSku);
                    String regularPrice = currency + " " + price;
                    String purchaseText = r.getString(isPurchased ? StringIds.purchased : StringIds.lifeTime_access);

                    int textColor = ContextCompat.getColor(contextRef.get(), R.color.colorGreen);
                    layout.setInAppItemPriceText(regularPrice);
                    layout.setInAppItemPurchaseButtonText(purchaseText);
                    if (isPurchased)
                        layout.setInAppItemPurchaseButtonTextColor(textColor);
                } else {
                    // The SKU is configured but its details are not cached, so the section stays
                    // visible without price or button text being set here.
                    layout.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
                }
            } else
                layout.setInAppItemPurchaseLayoutVisibility(View.GONE);

            if (monthlySku != null){
                SkuInfo info = dao.findBySku(monthlySku);
                if (info != null) {
                    layout.setMonthlySubsLayoutVisibility(View.VISIBLE);

                    float price = (info.getPriceAmountMicros()/1000000.0f);
                    long introductoryPriceMicros = info.getIntroductoryPriceAmountMicros();
                    String currency = info.getPriceCurrencyCode();

                    boolean isPurchased = bm.isPurchased(monthlySku);
                    // Builds text such as "<regular> : USD 4.99/<month>".
                    String regularPrice = r.getString(StringIds.regular) + " : " + currency + " " + price + "/" + r.getString(StringIds.text_month);
                    String purchaseText = r.getString(isPurchased ? StringIds.purchased : StringIds.start_now);

                    int textColor = ContextCompat.getColor(contextRef.get(), R.color.colorGreen);
                    layout.setMonthlySubsPriceText(regularPrice);
                    layout.setMonthlySubsPurchaseButtonText(purchaseText);
                    if (isPurchased)
                        layout.setMonthlySubsPurchaseButtonTextColor(textColor);

                    // A trial label replaces the start_now button text only for a subscription
                    // that is not yet owned.
                    if (!isPurchased){
                        String trialText = info.getFreeTrialPeriod().trim();
                        if (!trialText.isEmpty()){
                            // Keeps the characters between the leading 'P' and the unit letter.
                            // "P7D" gives "7" with unit days, and "P1W" gives "1". Codes of two
                            // characters or fewer give an empty count.
                            String cycle = trialText.length() > 2 ? trialText.substring(1, trialText.length() -1 ) : "";
                            String unit = getPeriodUnit(r, trialText);
                            String buttonText = r.getString(StringIds.try_free_for) + " " + cycle + " " + unit + " " + r.getString(StringIds.try_free_trial);
                            layout.setMonthlySubsPurchaseButtonText(buttonText);
                        }
                    }

                    // For example, 990000 intro micros with period "P1M" and 3 cycles give
                    // "<intro_offer> : USD 0.99/<month> <for_first> 3 <month>".
                    if (introductoryPriceMicros > 0){
                        float introPrice = (introductoryPriceMicros / 1000000.0f);
                        String period = info.getIntroductoryPricePeriod();
                        int cycle = info.getIntroductoryPriceCycles();
                        String unit = getPeriodUnit(r, period);
                        // An unrecognized or empty period falls back to the month label.
                        if (unit.isEmpty())
                            unit = r.getString(StringIds.text_month);
                        String introPriceText = r.getString(StringIds.intro_offer) + " : " + currency + " " + introPrice + "/" + unit + " " + r.getString(StringIds.for_first) + " " + cycle + " " + unit;
                        layout.setMonthlySubsIntroPriceText(introPriceText);
                    }
                    else {
                        // Hides the intro row when there is no intro price.
                        layout.setMonthlySubsIntroPriceLayoutVisibility(View.GONE);
                    }
                }
                else {
                    layout.setMonthlySubsLayoutVisibility(View.VISIBLE);
                }
            }
            else
                layout.setMonthlySubsLayoutVisibility(View.GONE);

            if (yearlySku != null){
                SkuInfo info = dao.findBySku(yearlySku);
                if (info != null) {
                    layout.setYearlySubsLayoutVisibility(View.VISIBLE);

                    float price = (info.getPriceAmountMicros()/1000000.0f);
                    long introductoryPriceMicros = info.getIntroductoryPriceAmountMicros();
                    String currency = info.getPriceCurrencyCode();

                    boolean isPurchased = bm.isPurchased(yearlySku);
                    // Builds text such as "<regular> USD 29.99/<year>". This string is reused in
                    // the approximate per-month label.
                    String regularPrice = r.getString(StringIds.regular) + " " + currency + " " + price + "/" + r.getString(StringIds.text_year);
                    String purchaseText = r.getString(isPurchased ? StringIds.purchased : StringIds.start_now);

                    int textColor = ContextCompat.getColor(contextRef.get(), R.color.colorGreen);
                    layout.setYearlySubsPriceText(regularPrice);
                    layout.setYearlySubsPurchaseButtonText(purchaseText);
                    if (isPurchased)
                        layout.setYearlySubsPurchaseButtonTextColor(textColor);

                    if (!isPurchased){
                        String trialText = info.getFreeTrialPeriod().trim();
                        if (!trialText.isEmpty()){
                            String cycle = trialText.length() > 2 ? trialText.substring(1, trialText.length() -1 ) : "";
                            String unit = getPeriodUnit(r, trialText);
                            // Uses a different format from the monthly trial label: count, unit,
                            // then the try_trial text.
                            String buttonText = cycle + " " + unit + " " + r.getString(StringIds.try_trial);
                            layout.setYearlySubsPurchaseButtonText(buttonText);
                        }
                    }

                    if (introductoryPriceMicros > 0){
                        float introPrice = (introductoryPriceMicros / 1000000.0f);
                        String period = info.getIntroductoryPricePeriod();
                        int cycle = info.getIntroductoryPriceCycles();
                        String unit = getPeriodUnit(r, period);
                        // An unrecognized intro period falls back to the year label.
                        if (unit.isEmpty())
                            unit = r.getString(StringIds.text_year);
                        String introPriceText = r.getString(StringIds.intro_offer) + " : " + currency + " " + introPrice + "/" + unit + " " + r.getString(StringIds.for_first) + " " + cycle + " " + unit;
                        layout.setYearlySubsIntroPriceText(introPriceText);
                    }
                    else {
                        layout.setYearlySubsIntroPriceLayoutVisibility(View.GONE);
                    }

                    // The savings banner and the per-month label need both yearly and monthly
                    // details. These flags record whether each was filled so that the unfilled
                    // ones are hidden below.
                    boolean isApproxShown = false, isOfferShown = false;
                    if (monthlySku != null){
                        SkuInfo monthlyInfo = dao.findBySku(monthlySku);
                        if (monthlyInfo != null){
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                            // US symbols force '.' as the decimal separator, so Float.parseFloat
                            // can read the formatted value whatever the device locale.
                            DecimalFormat df = new DecimalFormat("0.00", symbols);
                            try {
                                float monthlyPrice = (monthlyInfo.getPriceAmountMicros() / 1000000.0f);
                                // The yearly cost per month comes from the intro micros when they
                                // are positive, otherwise from the regular yearly price, divided
                                // by 12 and rounded to 2 decimals. For example, 29.99 / 12 =
                                // 2.4991, which formats to "2.50" and parses to 2.5.
                                float yearlyPriceForMonth = Float.parseFloat((introductoryPriceMicros > 0) ? df.format((introductoryPriceMicros / 1000000.0f) / 12) : df.format(price / 12));
                                // With 2.5 per month against a monthly price of 4.99: 250 / 4.99 =
                                // 50.10, 100 - 50.10 = 49.90, which rounds to 50%.
                                int savePercent = Math.round(100 - ((yearlyPriceForMonth * 100) / monthlyPrice));
                                String saveText = r.getString(StringIds.save_premium) + "\n" + savePercent + "%";
                                layout.setYearlySubsOfferText(saveText);
                                isOfferShown = true;

                                // Appends the per-month figure to the yearly price, for example
                                // "... (USD 2.5/<month>)".
                                String approxText = regularPrice + " (" + currency + " " + yearlyPriceForMonth + "/" + r.getString(StringIds.text_month) + ")";
                                layout.setYearlySubsApproxPriceText(approxText);
                                isApproxShown = true;
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // Hides whatever the savings block did not fill. This covers a missing monthly
                    // SKU, missing monthly details and a caught exception.
                    if (!isOfferShown)
                        layout.setYearlyOfferBannerLayoutVisibility(View.GONE);
                    if (!isApproxShown)
                        layout.setYearlySubsApproxPriceLayoutVisibility(View.GONE);
                }
                else {
                    layout.setYearlySubsLayoutVisibility(View.VISIBLE);
                }
            }
            else
                layout.setYearlySubsLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void bindView() {
        // Only stops the layout's video, and touches no other view state.
        layout.stopVideo();
    }

    @Override
    public void dismiss() {
        if (listenerRef.get() != null)
            listenerRef.get().onDismissed();
    }

    @Override
    public View getView() {
        // The layout is created as a PremiumLayout and returned cast to View for the host to
        // attach.
        return (View) layout;
    }

    @Override
    public void purchaseInApp() {
        // A click within 1.5 s of the last accepted one is dropped. In-app purchases use the INAPP
        // type, while both subscriptions below use SUBS.
        if (isClickAllowed())
            billing.updatePurchase(inAppSku, BillingClient.SkuType.INAPP);
    }

    @Override
    public void purchaseMonthly() {
        if (isClickAllowed())
            billing.updatePurchase(monthlySku, BillingClient.SkuType.SUBS);
    }

    @Override
    public void purchaseYearly() {
        if (isClickAllowed())
            billing.updatePurchase(yearlySku, BillingClient.SkuType.SUBS);
    }

    @Override
    public void onError(String message) {
        // The message argument is not shown. The dialog always displays the no_purchase_found
        // text, cannot be cancelled and closes only through its OK button.
        if (listenerRef.get() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get(), R.style.MyAlertDialogStyle);
            builder.setMessage(contextRef.get().getResources().getString(StringIds.no_purchase_found));
            builder.setCancelable(false);
            builder.setPositiveButton(contextRef.get().getResources().getString(StringIds.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onPurchase(PurchaseInfo info) {
        // The timer is created inside runOnUiThread because CountDownTimer posts to the looper of
        // the thread that creates it. This requires the context to be an Activity. With no context
        // left, onFinished is called at once instead.
        if (contextRef.get() != null) {
            ((Activity)contextRef.get()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Waits 2000 ms before onFinished and ignores the 1000 ms ticks, so the
                    // purchased label stays visible briefly.
                    countDownTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long l) { }
                        @Override
                        public void onFinish() {
                            if (listenerRef.get() != null)
                                listenerRef.get().onFinished();
                        }
                    };
                    countDownTimer.start();
                }
            });
        }
        else {
            if (listenerRef.get() != null)
                listenerRef.get().onFinished();
        }

        // Marks the matching button as purchased. A SKU not configured on this screen leaves the
        // buttons unchanged.
        updatePurchaseButton(info, StringIds.purchased);
        Log.i("test", "Success");
    }

    @Override
    public void restorePurchases() {
        if (contextRef.get() != null) {
            // Runs consumePurchase for both SKU types before reading the purchase list that
            // billing holds.
            billing.consumePurchase(BillingClient.SkuType.INAPP);
            billing.consumePurchase(BillingClient.SkuType.SUBS);

            List<PurchaseInfo> list = billing.getPurchases();
            // A null or empty list shows the no_purchase_found dialog. Otherwise each purchase
            // that matches a configured SKU shows the restored text, and a 2 s timer then calls
            // onFinished.
            if (list != null && list.size() > 0) {
                for (PurchaseInfo info : list) {
                    updatePurchaseButton(info, StringIds.restored_successfuly);
                }
                Log.i("test", "Success");
                countDownTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        if (listenerRef.get() != null)
                            listenerRef.get().onFinished();
                    }
                };
                countDownTimer.start();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get(), R.style.MyAlertDialogStyle);
                builder.setMessage(contextRef.get().getResources().getString(StringIds.no_purchase_found));
                builder.setCancelable(false);
                builder.setPositiveButton(contextRef.get().getResources().getString(StringIds.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending onFinished from reaching the listener after teardown.
        // Clearing the field makes a repeated onDestroy call harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
