/*
 * Exercises the premium purchase screen under Robolectric, where no store connection is available.
 * Each test has a freshly built BillingManager, seeds the purchase and product DAOs where needed,
 * starts PurchasePremiumActivity with an origin extra and idles the main looper so posted work and
 * dialogs run before views are read. The extra chooses what closing the screen does: plans only,
 * an ad offer or a watermark offer. After each test the in-app rows are deleted and the cache is
 * cleared so a purchase cannot carry over to a later test.
 */
package com.fennotro.iaplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.ui.activities.HomeActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.iaplibrary.billing.SkuInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    /**
     * Comes from the helper that resets both singletons, so the manager belongs to this test's
     * Application.
     */
    private final BillingManager billingManager = PremiumStateTest.freshBillingManager(RuntimeEnvironment.getApplication());

    @After
    public void forgetPurchases() {
        // Only in-app rows are inserted here, so only those are deleted; clearCache drops state
        // read from them.
        billingManager.getPurchaseDao().deleteBySkuType("inapp");
        billingManager.clearCache();
    }

    private PurchasePremiumActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", from);
        PurchasePremiumActivity activity = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();
        // Idling runs work posted during setup, such as filling the price and plan views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void goPremiumOpensThePlansAndATapBuysNothingWithoutBilling() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(home.getString(R.string.go_premium), text(home, R.id.tvPurchase));
        home.findViewById(R.id.llayoutGoPremium).performClick();
        // Home's views are bound with ButterKnife's debouncing listener, re-armed on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Home fires the intent itself; the test replays that exact intent and checks the
        // "NoDialog" origin.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NoDialog", next.getStringExtra("fromActivity"));

        PurchasePremiumActivity premium = Robolectric.buildActivity(PurchasePremiumActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.layout_yearly).getVisibility());
        assertEquals(premium.getString(R.string.start_now), text(premium, R.id.trial_txt_yearly));
        // The store answers "billing unavailable": the purchase flow never starts.
        premium.findViewById(R.id.annual_plan_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(premium.isFinishing());
        assertFalse(billingManager.isPurchased(premium.getString(R.string.yearly_subs)));
    }

    @Test
    public void cachedPlansShowTheirPricesAndABoughtPlanShowsPurchased() {
        int[] skus = {R.string.onetime_sku, R.string.monthly_subs, R.string.yearly_subs};
        // Prices in millionths: 19,990,000 is 19.99, 4,000,000 is 4.0 and 24,000,000 is 24.0; the
        // monthly line prints "4.0", not a two-place amount.
        long[] micros = {19990000, 4000000, 24000000};
        for (int i = 0; i < skus.length; i++) {
            SkuInfo info = new SkuInfo();
            info.setSku(RuntimeEnvironment.getApplication().getString(skus[i]));
            info.setType(i == 0 ? "inapp" : "subs");
            info.setPriceAmountMicros(micros[i]);
            info.setPriceCurrencyCode("USD");
            info.setFreeTrialPeriod("");
            billingManager.getSkuDetailsDao().insert(info);
        }
        // A purchased row for the one-time product makes its button read as purchased.
        billingManager.getPurchaseDao().insert(PremiumStateTest.purchase(
                RuntimeEnvironment.getApplication().getString(R.string.onetime_sku), "inapp", "tok-i", 1));

        PurchasePremiumActivity premium = open("NoDialog");
        assertEquals("USD 19.99", text(premium, R.id.txt_price_purchase_template));
        assertEquals(premium.getString(R.string.purchased), text(premium, R.id.btn_purchase_template));
        assertEquals(premium.getString(R.string.regular) + " : USD 4.0/" + premium.getString(R.string.text_month),
                text(premium, R.id.month_regular_amount_txt));
        // 24.00 a year is 2.00 a month, half the monthly price.
        assertEquals(premium.getString(R.string.save_premium) + "\n50%", text(premium, R.id.offer_txt));
    }

    @Test
    public void restoreWithNothingBoughtSaysNoPurchaseFound() {
        // No rows exist, so restore must show an alert saying nothing was found and leave the
        // screen open.
        PurchasePremiumActivity premium = open("NoDialog");
        premium.findViewById(R.id.btn_restorePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(premium.getString(R.string.no_purchase_found),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(premium.isFinishing());
    }

    @Test
    public void extrasWithoutAnOriginOpenThePlansAndOfferTheAd() {
        // The extra is "from" rather than "fromActivity", so the screen has no origin; closing
        // still offers the ad dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasePremiumActivity.class).putExtra("from", "Home");
        PurchasePremiumActivity premium = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();
        premium.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(premium.getString(R.string.useart), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.headertext)).getText().toString());
    }

    @Test
    public void rewardedOfferEndsInTheFailedLoadingDialog() {
        // This origin makes closing hide the plans and offer watermark removal for an ad; no ad
        // can load here, so the failure dialog follows.
        PurchasePremiumActivity premium = open("BlurPhotoEditor");
        premium.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, premium.findViewById(R.id.premiumViewContainer).getVisibility());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(premium.getString(R.string.remove_watermark), ((TextView) offer.findViewById(R.id.headertext)).getText().toString());

        offer.findViewById(R.id.watch_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(failed.findViewById(R.id.header_text));
        assertEquals(premium.getString(R.string.txt_failedloading_ad), ((TextView) failed.findViewById(R.id.header_text)).getText().toString());

        // Declining finishes the screen and returns "noThanks" under "value".
        failed.findViewById(R.id.no).performClick();
        assertTrue(premium.isFinishing());
        assertEquals("noThanks", shadowOf(premium).getResultIntent().getStringExtra("value"));
    }
}
