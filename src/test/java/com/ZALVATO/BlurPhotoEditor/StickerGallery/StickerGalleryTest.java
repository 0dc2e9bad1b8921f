/*
 * Drives the sticker gallery screen under Robolectric against a StickerHubServer that serves the
 * files in stubs/stickerhub/stickers. Before each test the billing manager is renewed for the new
 * Application, ApiConstants is pointed at the server, and a sticky connectivity broadcast gives
 * the screen's receiver a current network state. Tests run the looper until the category list
 * shows, which is five bundled categories plus the server's two. They lay rows out at a fixed
 * 480x800 to reach their view holders, click stickers, and check the result intent the gallery
 * finishes with.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.ApiConstants;
import com.fennotro.iaplibrary.BillingManager;
import com.fennotro.iaplibrary.PremiumStateTest;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.iaplibrary.billing.PurchaseInfo;
import com.fennotro.iaplibrary.dao.PurchaseDao;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stickerhub.StickerHubServer;

@RunWith(RobolectricTestRunner.class)
public class StickerGalleryTest {
    /**
     * Shared by every test in the class; it is started once in startServer and stopped in
     * stopServer.
     */
    private static StickerHubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StickerHubServer(new File("stubs/stickerhub/stickers"), 0);
        // stickerhub.url is set for code that reads the system property, while the ApiConstants
        // fields are set again before each test in pointAtServer.
        System.setProperty("stickerhub.url", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() throws Exception {
        // The app keeps one IapManager and BillingManager per process; each test has a new Application.
        PremiumStateTest.freshBillingManager(RuntimeEnvironment.getApplication());
        // These ApiConstants fields are static, so they are reset here before each test; this
        // undoes the broken URLs set by aServerThatFailsOrAnswersBadJsonLeavesTheBundledList.
        ApiConstants.baseUrl = server.getBaseUrl();
        // The list endpoint is derived from the base URL, and the failure test replaces only this
        // field.
        ApiConstants.stickersUrl = ApiConstants.baseUrl + "getStickers.php";
        // The system hands a new connectivity receiver the sticky current state; this is that state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop polls up to 500 times, 20 ms apart, which is about 10 seconds. It runs the main
        // looper each turn so that work posted from the network thread is delivered. The final
        // assert fails the test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static StickerGalleryActivity open() {
        // setup takes the activity through create, start and resume, so its fragments and the
        // category request begin here.
        return Robolectric.buildActivity(StickerGalleryActivity.class, new Intent()).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Waits for the category list to be shown (after the server answered) and returns it. */
    private static RecyclerView categories(StickerGalleryActivity gallery, int count) throws InterruptedException {
        // The adapter is null until a list is set. Waiting for the exact count, normally 7, holds
        // the test until the server's categories have joined the bundled ones; the failure test
        // passes 5.
        waitFor(() -> list(gallery).getAdapter() != null && list(gallery).getAdapter().getItemCount() == count);
        return list(gallery);
    }

    /** Lays out the row of the given category and returns it. */
    private static View row(RecyclerView categories, int position) {
        // RecyclerView builds holders only for rows inside its window. So the list scrolls to the
        // row, runs the pending scroll on the looper, and then measures and lays out at a fixed
        // 480x800 because the test window has no real size. Without these steps
        // findViewHolderForAdapterPosition can return null.
        categories.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 480, 800);
        return categories.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View sticker(RecyclerView stickers, int position) {
        // This uses the same fixed layout as row but does not scroll, so only positions that fit
        // in the first 480x800 can be requested.
        stickers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        stickers.layout(0, 0, 480, 800);
        return stickers.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvColorifyCatTitle)).getText().toString();
    }

    @Test
    public void categoriesListTheBundledOnesThenTheServers() throws Exception {
        StickerGalleryActivity gallery = open();
        // The five bundled categories come from string resources, and the server's Nature and
        // Party follow them in that order.
        RecyclerView categories = categories(gallery, 7);
        String[] names = {gallery.getString(R.string.love), gallery.getString(R.string.smiley),
                gallery.getString(R.string.motivational), gallery.getString(R.string.inspirational),
                gallery.getString(R.string.expression), "Nature", "Party"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], title(row(categories, i)));
        }
        RecyclerView party = row(categories, 6).findViewById(R.id.rvColorifyCat);
        // The inner list of the Party row holds the three stickers the server lists for it.
        assertEquals(3, party.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void viewAllShowsTheGridAndBackReturnsToTheCategories() throws Exception {
        StickerGalleryActivity gallery = open();
        // View all on the first row replaces the categories with the grid of love stickers, 25 of
        // them, and sets the title.
        row(categories(gallery, 7), 0).findViewById(R.id.tvViewAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.love), gallery.tv_title.getText().toString());
        assertEquals(25, list(gallery).getAdapter().getItemCount());

        // The back button inside the grid returns to the categories instead of finishing the
        // activity. categories is called again so the test waits until the list shows once more.
        gallery.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gallery.isFinishing());
        assertEquals(gallery.getString(R.string.choose_sticker), gallery.tv_title.getText().toString());
        row(categories(gallery, 7), 0).findViewById(R.id.tvViewAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sticker(list(gallery), 0).findViewById(R.id.ivImage).performClick();
        // A bundled sticker comes back with its name and stickerFrom set to Local.
        assertPicked(gallery, "love1", "Local");
    }

    private static Intent assertPicked(Activity gallery, String name, String from) throws InterruptedException {
        // The method waits until the gallery finishes, then checks RESULT_OK, that stickerName
        // ends with the name given, and the stickerFrom tag. It returns the intent, whose
        // stickerName is a full file path for server stickers.
        waitFor(gallery::isFinishing);
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(result.getStringExtra("stickerName").endsWith(name));
        assertEquals(from, result.getStringExtra("stickerFrom"));
        return result;
    }

    /** Takes the fragment's view down and builds it again, as a detach and attach do. */
    private static void rebuildView(StickerGalleryActivity gallery, String tag) {
        // Each commitNow runs at once, so detach destroys the fragment's view and attach builds a
        // new one for the same fragment object. The tag is the fragment's class name.
        Fragment fragment = gallery.getSupportFragmentManager().findFragmentByTag(tag);
        gallery.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        gallery.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void rebuiltViewsKeepOneReceiverAndTheirGrid() throws Exception {
        StickerGalleryActivity gallery = open();
        categories(gallery, 7);
        rebuildView(gallery, StickerCategoryFragment.class.getName());
        // After the view is rebuilt, exactly one NetworkChangeReceiver may be registered with the
        // application. A second registration that left the first in place would count 2.
        int receivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            receivers += wrapper.broadcastReceiver instanceof StickerCategoryFragment.NetworkChangeReceiver ? 1 : 0;
        }
        assertEquals(1, receivers);

        row(categories(gallery, 7), 0).findViewById(R.id.tvViewAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A rebuilt grid must still show all 25 love stickers.
        rebuildView(gallery, StickerListFragment.class.getName());
        assertEquals(25, list(gallery).getAdapter().getItemCount());
    }

    @Test
    public void aServerStickerIsDownloadedOnceAndReturned() throws Exception {
        StickerGalleryActivity gallery = open();
        // Position 5 is Nature, the first server category. A click on its first sticker starts a
        // download, so the test waits for the finish.
        sticker(row(categories(gallery, 7), 5).findViewById(R.id.rvColorifyCat), 0).performClick();
        String path = assertPicked(gallery, "/nature_leaf.png", "Server").getStringExtra("stickerName");
        File saved = new File(path);
        // The downloaded file is kept under the app's external Pictures folder and is not empty.
        assertTrue(saved.getPath().startsWith(gallery.getExternalFilesDir("Pictures").getPath()));
        assertTrue(saved.length() > 0);

        // The grid finds the file kept before and returns it at once, without a download.
        gallery = open();
        row(categories(gallery, 7), 5).findViewById(R.id.tvViewAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sticker(list(gallery), 0).findViewById(R.id.ivImage).performClick();
        // The file from the first pick is found, so the grid finishes straight away, before any
        // looper run.
        assertTrue(gallery.isFinishing());
        assertEquals(path, assertPicked(gallery, "/nature_leaf.png", "Server").getStringExtra("stickerName"));

        // A sticker not kept yet is downloaded by the grid too.
        gallery = open();
        row(categories(gallery, 7), 5).findViewById(R.id.tvViewAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sticker(list(gallery), 1).findViewById(R.id.ivImage).performClick();
        // This sticker has no kept file yet, so the click only starts a download and the activity
        // finishes later.
        assertFalse(gallery.isFinishing());
        assertPicked(gallery, "/nature_sun.png", "Server");
    }

    @Test
    public void aLockedStickerOpensThePremiumScreen() throws Exception {
        StickerGalleryActivity gallery = open();
        // The third love sticker is locked: it shows the pro badge, and a click starts the
        // purchase screen instead of returning the sticker.
        View locked = sticker(row(categories(gallery, 7), 0).findViewById(R.id.rvColorifyCat), 2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.img_proversion).getVisibility());
        locked.performClick();
        Intent premium = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), premium.getComponent().getClassName());

        // findViewById returns the first tvViewAll in the view tree, which here belongs to the
        // love row.
        gallery.findViewById(R.id.tvViewAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sticker(list(gallery), 2).findViewById(R.id.ivImage).performClick();
        premium = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertFalse(gallery.isFinishing());

        // Back from the premium screen after a purchase: the sticker picked is delivered.
        PurchaseDao purchases = BillingManager.getInstance(gallery).getPurchaseDao();
        PurchaseInfo bought = new PurchaseInfo();
        bought.setSku(gallery.getString(R.string.yearly_subs));
        bought.setUserId("subs");
        bought.setPurchaseToken("token");
        bought.setPurchaseState(1);
        purchases.insert(bought);
        BillingManager.getInstance(gallery).clearCache();
        try {
            // A RESULT_OK from the purchase screen delivers the sticker that was picked before it
            // opened, which is love3.
            shadowOf(gallery).receiveResult(premium, Activity.RESULT_OK, new Intent());
            assertPicked(gallery, "love3", "Local");
        } finally {
            purchases.deleteBySkuType("subs");
            BillingManager.getInstance(gallery).clearCache();
        }
    }

    @Test
    public void aServerThatFailsOrAnswersBadJsonLeavesTheBundledList() throws Exception {
        // The first case points at a URL that answers with a PNG instead of JSON, so only the five
        // bundled categories remain.
        ApiConstants.stickersUrl = ApiConstants.baseUrl + "Stickers/party_star.png";
        categories(open(), 5);

        int closedPort;
        // A port that is taken and then released at once is left closed, so the request fails to
        // connect. The list again holds only the five bundled categories.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiConstants.stickersUrl = "http://127.0.0.1:" + closedPort + "/StickerHub/getStickers.php";
        categories(open(), 5);
    }
}
