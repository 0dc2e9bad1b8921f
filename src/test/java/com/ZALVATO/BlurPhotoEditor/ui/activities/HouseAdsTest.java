/*
 * Drives the app from its splash screen through its ad paths under Robolectric and checks the
 * results against the house-ads server whose base URL is the houseads.url system property. Each
 * test calls startApp, which builds the splash and waits for billing to load. It then exercises
 * the exit dialog on Home, the ad controller, the ad manager or the premium path, and reads
 * started activities through nextStarted. A tap on an ad is checked by counting, with posts, how
 * many entries the server lists for that app before and after the tap. The @Before step resets
 * billing and registers the image provider; the @After step removes stored subscriptions so one
 * test's purchase does not carry into the next.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.AdController;
import app.ads.ui.AdManager;
import com.example.adslibrary.interstitials.InterstitialActivity;
import com.fennotro.iaplibrary.BillingManager;
import com.fennotro.iaplibrary.PremiumStateTest;
import com.fennotro.iaplibrary.billing.PurchaseInfo;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The house ads and the interstitial, from the app's start, against the stand-in server (stubs/houseads). */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    /**
     * Set by startApp; the ad calls in the tests use it as both context and activity.
     */
    private SplashScreen splash;

    @Before
    public void start() throws Exception {
        // The app keeps one IapManager and BillingManager per process; each test has a new Application.
        PremiumStateTest.freshBillingManager(RuntimeEnvironment.getApplication());
        // Android creates the manifest's providers at the app's start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void forgetPurchases() {
        // Deletes stored purchases of the "subs" type first and drops the manager's cache after,
        // so the next test sees only what the store holds.
        BillingManager.getInstance(RuntimeEnvironment.getApplication()).getPurchaseDao().deleteBySkuType("subs");
        BillingManager.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    /**
     * Builds the splash through its whole lifecycle, then polls the static billing client for up
     * to 100 rounds of a 50 ms sleep plus a looper drain, about 5 s in all; a timeout does not
     * fail here, so a test that needs the loaded state asserts it itself.
     */
    private void startApp() throws Exception {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int i = 0; i < 100 && !SplashScreen.billingClient.isLoaded(); i++) {
            Thread.sleep(50);
            // Sleeping alone would leave posted work queued; the drain lets it run so the loaded
            // flag can change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Drains the main looper so clicks and posted tasks have launched their activity, then pops
     * the oldest unread started intent from the application, or null when none is left.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void exitDialogGridListsActiveAppsNotInstalledAndATapPostsTheCounter() throws Exception {
        // Marks one advertised package as installed, so the grid should show only the other app.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.collagestudio";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        startApp();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvAppsList);
        assertEquals(1, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Sketch Maker", ((TextView) item.itemView.findViewById(R.id.tvAppName)).getText().toString());

        // With -1 posts returns on its first read, since any count is above it; that count is the
        // baseline before the tap.
        int before = posts("Sketch Maker", -1);
        item.itemView.performClick();
        assertEquals("market://details?id=com.example.sketchmaker", nextStarted().getDataString());
        // Passing the baseline makes posts wait until the count rises past it, giving the post
        // sent by the tap time to arrive.
        assertEquals(before + 1, posts("Sketch Maker", before));
    }

    @Test
    public void showAdOpensTheHouseInterstitialWhenGoogleHasNoFill() throws Exception {
        startApp();
        Intent shown = null;
        // The first calls may find no interstitial ready, so showAd is retried up to 100 times,
        // each round draining the looper and checking for a launch.
        for (int i = 0; i < 100 && shown == null; i++) {
            AdController.getInstance(splash).showAd(splash);
            shown = nextStarted();
        }
        assertEquals(InterstitialActivity.class.getName(), shown.getComponent().getClassName());
        String pkg = shown.getStringExtra("pgkName");
        String name = shown.getStringExtra("appName");
        String entry = pkg + "/" + name;
        // Either advertised app may be chosen, so both entries pass; the message shows the entry
        // that came.
        assertTrue(entry, entry.equals("com.example.sketchmaker/Sketch Maker") || entry.equals("com.example.collagestudio/Collage Studio"));
        // The image path is the houseads.url base joined directly to banner.png.
        assertEquals(System.getProperty("houseads.url") + "banner.png", shown.getStringExtra("imgPath"));
        assertEquals("Example Studio", shown.getStringExtra("appAccountName"));

        // The launched intent is replayed to build the ad screen as it would have opened.
        InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class, shown).setup().get();
        int before = posts(name, -1);
        ad.findViewById(R.id.ivInterstitial).performClick();
        assertEquals("market://details?id=" + pkg, nextStarted().getDataString());
        assertEquals(before + 1, posts(name, before));
        assertTrue(ad.isFinishing());

        // A second screen from the same intent checks the close button: it finishes and starts no
        // store page.
        ad = Robolectric.buildActivity(InterstitialActivity.class, shown).setup().get();
        ad.findViewById(R.id.btnCloseAd).performClick();
        assertTrue(ad.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void interstitialsLoadForAListenerThatIsNotTheActivity() throws Exception {
        startApp();
        AdManager ads = AdManager.builder(splash, new app.ads.ui.AdController.AdListener() {
            @Override
            public void onLoadFailed() {
            }
        }).build();
        ads.loadInterstitials();
        Intent shown = null;
        // Unlike the showAd loop, each round sleeps 50 ms first, giving the loads started by
        // loadInterstitials time to finish.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            ads.showInterstitial();
            shown = nextStarted();
        }
        assertEquals(InterstitialActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void premiumUsersGetNoAd() throws Exception {
        // A stored purchase of the yearly subscription SKU, written before startApp so the billing
        // load finds it.
        PurchaseInfo purchase = new PurchaseInfo();
        purchase.setSku(RuntimeEnvironment.getApplication().getString(R.string.yearly_subs));
        purchase.setUserId("subs");
        purchase.setPurchaseToken("token");
        purchase.setPurchaseState(1);
        BillingManager.getInstance(RuntimeEnvironment.getApplication()).getPurchaseDao().insert(purchase);
        startApp();
        // Without this check a slow load could make the ad checks below pass for the wrong reason.
        assertTrue(SplashScreen.billingClient.isLoaded());

        AdController.getInstance(splash).showAd(splash);
        assertNull(nextStarted());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back still shows a dialog, but it has no app grid.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rvAppsList));
    }

    /** The count.php posts the stand-in recorded for an app, waiting up to 5 s for more than the given number. */
    static int posts(String appName, int more) throws Exception {
        // Reads until the count exceeds more or the 101st read (i == 100), about 5 s; the last
        // count is returned even if it did not rise, so the caller's equality check reports the
        // failure.
        for (int i = 0; ; i++) {
            String all;
            try (InputStream in = new URL(System.getProperty("houseads.url") + "count.php").openStream()) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token; an empty body throws NoSuchElementException.
                all = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            // Splitting on the exact "App_Name":"name" pair with limit -1 keeps trailing empty
            // pieces, so a match at the very end still counts; pieces minus one is the number of
            // matches, e.g. two matching entries give three pieces and a count of 2.
            int n = all.split("\"App_Name\":\"" + appName + "\"", -1).length - 1;
            if (n > more || i == 100) {
                return n;
            }
            Thread.sleep(50);
        }
    }
}
