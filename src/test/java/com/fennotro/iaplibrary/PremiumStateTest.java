/*
 * Checks how stored purchase rows decide premium state, and that the purchase and product DAOs
 * store, find, update and prune rows. Each test builds a new BillingManager after clearing both
 * singletons, writes rows made by purchase, and calls clearCache after inserting so PremiumUtils
 * reads the new rows rather than earlier cached state. After each test both sku types are deleted.
 * PremiumScreenTest reuses freshBillingManager and purchase.
 */
package com.fennotro.iaplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.ui.activities.HomeActivity;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.fennotro.iaplibrary.billing.PurchaseInfo;
import com.fennotro.iaplibrary.billing.SkuInfo;
import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumStateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BillingManager billingManager = freshBillingManager(context);

    /**
     * The app keeps one IapManager and one BillingManager per process; Robolectric gives each test
     * a new Application in the same class loader, so they are dropped to be rebuilt on its own.
     */
    public static BillingManager freshBillingManager(Context context) {
        try {
            // Each class must declare a static field named "instance"; a missing field or denied
            // access fails the test with AssertionError.
            for (Class<?> c : new Class<?>[]{IapManager.Builder.class, BillingManager.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                // The target is null because the field is static; getInstance then sees no
                // instance and builds one for this context.
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return BillingManager.getInstance(context);
    }

    @After
    public void forgetPurchases() {
        billingManager.getPurchaseDao().deleteBySkuType("subs");
        billingManager.getPurchaseDao().deleteBySkuType("inapp");
        billingManager.clearCache();
    }

    /**
     * The sku type goes into the userId field; the pruning test shows deleteSkusNotIn and
     * deleteBySkuType select rows by that value.
     */
    static PurchaseInfo purchase(String sku, String skuType, String token, int state) {
        PurchaseInfo info = new PurchaseInfo();
        info.setSku(sku);
        info.setUserId(skuType);
        info.setPurchaseToken(token);
        // State 1 counts as premium and 2, a pending purchase, does not, as the first two tests
        // show.
        info.setPurchaseState(state);
        info.setOrderId("GPA.1");
        info.setPackageName("com.ZALVATO.BlurPhotoEditor");
        info.setSignature("sig");
        info.setOriginalJson("{}");
        info.setDeveloperPayload("payload");
        info.setPurchaseTime(1234L);
        info.setAutoRenewing(true);
        return info;
    }

    @Test
    public void premiumOnlyOnceAPurchasedRowIsStored() {
        // With no rows stored the user must not be premium.
        assertFalse(PremiumUtils.hasActiveSubscription(context));

        billingManager.getPurchaseDao().insert(purchase(context.getString(R.string.yearly_subs), "subs", "tok-y", 1));
        // Without clearCache the earlier answer could be returned instead of reading the new row.
        billingManager.clearCache();
        assertTrue(PremiumUtils.hasActiveSubscription(context));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home reflects the stored purchase in its purchase label.
        assertEquals(context.getString(R.string.premium_active), ((TextView) home.findViewById(R.id.tvPurchase)).getText().toString());
    }

    @Test
    public void pendingPurchaseIsNotPremium() {
        billingManager.getPurchaseDao().insert(purchase(context.getString(R.string.monthly_subs), "subs", "tok-m", 2));
        billingManager.clearCache();
        assertFalse(PremiumUtils.hasActiveSubscription(context));
    }

    @Test
    public void rowsReadBackByTokenAndSkuKeepEachField() {
        PurchaseDao purchases = billingManager.getPurchaseDao();
        purchases.insert(purchase("sku.a", "subs", "tok-a", 1));
        PurchaseInfo read = purchases.findByToken("tok-a");
        assertEquals("sku.a", read.getSku());
        assertEquals("subs", read.getUserId());
        assertEquals("GPA.1", read.getOrderId());
        assertEquals("com.ZALVATO.BlurPhotoEditor", read.getPackageName());
        assertEquals("sig", read.getSignature());
        assertEquals("{}", read.getOriginalJson());
        assertEquals("payload", read.getDeveloperPayload());
        assertEquals(1234L, read.getPurchaseTime());
        assertTrue(read.isAutoRenewing());
        // purchase never sets the acknowledged flag, so a stored row starts unacknowledged.
        assertFalse(read.isAcknowledged());
        purchases.updateAcknowledged("tok-a", true);
        // updateAcknowledged finds the row by token, and the change is visible through a lookup by
        // sku.
        assertTrue(purchases.findBySku("sku.a").isAcknowledged());
        // An unknown token gives null rather than an exception.
        assertNull(purchases.findByToken("tok-none"));

        SkuDetailsDao skus = billingManager.getSkuDetailsDao();
        SkuInfo sku = new SkuInfo();
        sku.setSku("sku.a");
        sku.setPrice("$1.99");
        sku.setTitle("Title");
        sku.setType("subs");
        sku.setSubscriptionPeriod("P1M");
        sku.setOriginalPrice("$2.99");
        sku.setOriginalJson("{\"productId\":\"sku.a\"}");
        skus.insert(sku);
        SkuInfo back = skus.findBySku("sku.a");
        assertEquals("$1.99", back.getPrice());
        assertEquals("Title", back.getTitle());
        assertEquals("P1M", back.getSubscriptionPeriod());
        assertEquals("$2.99", back.getOriginalPrice());
        assertEquals("{\"productId\":\"sku.a\"}", back.getOriginalJson());
        // getSkuType returns the type stored with the product row.
        assertEquals("subs", skus.getSkuType("sku.a"));
    }

    @Test
    public void storeRefreshPrunesOnlyRowsOfItsOwnSkuType() {
        PurchaseDao purchases = billingManager.getPurchaseDao();
        purchases.insert(purchase("life", "inapp", "tok-l", 1));
        purchases.insert(purchase("month", "subs", "tok-m", 1));
        purchases.insert(purchase("year", "subs", "tok-y", 1));

        // Only "subs" rows whose sku is not listed are removed: "month" goes, "year" stays and the
        // in-app "life" survives though unlisted.
        purchases.deleteSkusNotIn(new String[]{"year"}, "subs");
        assertNull(purchases.findBySku("month"));
        assertEquals("tok-y", purchases.findBySku("year").getPurchaseToken());
        assertEquals("tok-l", purchases.findBySku("life").getPurchaseToken());

        purchases.deleteBySkuType("inapp");
        // After the in-app rows are deleted, "year" is the only row left.
        assertEquals(1, purchases.getAll().size());
        assertEquals("year", purchases.getAll().get(0).getSku());
    }
}
