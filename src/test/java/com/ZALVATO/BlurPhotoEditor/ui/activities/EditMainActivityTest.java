/*
 * Robolectric tests that walk the editor screen end to end: each test writes a checkerboard PNG,
 * drives Home's pick and crop flow through openFromHome (or builds the editor intent directly),
 * then snapshots views and counts sharp red steps along rows or columns to tell blurred areas from
 * sharp ones. RxJava io work is captured in the background list by the @Before hook and run only
 * by start, after which the main looper is idled so results land. forgetPurchases undoes the
 * scheduler hook and the subscription rows after each test, while makePremium inserts such a row
 * mid-test so the premium paths can be checked.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.BlurPhotoEditor.R;
import com.fennotro.iaplibrary.BillingManager;
import com.fennotro.iaplibrary.PremiumStateTest;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.iaplibrary.billing.PurchaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor screen as the app reaches it: Home's button, the system picker's answer (delivered
 * here), the private copy and EditMainActivity on it. The photo is a checkerboard of 8 px squares,
 * so a sharp area has many steps between neighbouring pixels and a blurred one has none.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMainActivityTest {
    /**
     * Used for strings, the package name, the cache and external files folders, and every
     * BillingManager lookup in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Work that RxJava sends to its io scheduler, held until openFromHome runs it. */
    private final List<Runnable> background = new ArrayList<>();
    /**
     * Set by start right after setup and before any captured io task runs, so it records whether
     * the progress HUD was up while the auto mask was still pending.
     */
    private boolean hudWhileBuilding;

    @Before
    public void notPremium() throws Exception {
        // Every io scheduler becomes an executor that only appends to background, so no RxJava io
        // work runs on a thread; it waits until start runs it in order on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(background::add));
        // FileProvider keeps its roots from the first Application; each test has its own folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible and get(null); clearing the map
        // forces new roots to be read from this test's Application.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Robolectric gives each test a new Application; the billing singletons are rebuilt on it.
        PremiumStateTest.freshBillingManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetPurchases() {
        // Restores RxJava's default scheduler handlers, so the capturing hook installed in
        // notPremium does not outlive this test.
        RxJavaPlugins.reset();
        // Deletes purchase rows with sku type "subs"; together with the cache clear below, a
        // premium state set by makePremium is gone before the next test.
        BillingManager.getInstance(context).getPurchaseDao().deleteBySkuType("subs");
        BillingManager.getInstance(context).clearCache();
    }

    /**
     * Builds a purchase record for the yearly subscription SKU with purchase state 1, stores it
     * through the DAO and clears the cache so the next premium check reads the new row instead of
     * a cached answer.
     */
    private void makePremium() {
        PurchaseInfo info = new PurchaseInfo();
        info.setSku(context.getString(R.string.yearly_subs));
        info.setUserId("subs");
        info.setPurchaseToken("tok");
        info.setPurchaseState(1);
        info.setOrderId("GPA.1");
        info.setPackageName(context.getPackageName());
        info.setSignature("sig");
        info.setOriginalJson("{}");
        info.setDeveloperPayload("payload");
        BillingManager.getInstance(context).getPurchaseDao().insert(info);
        BillingManager.getInstance(context).clearCache();
    }

    /**
     * Squares are black where (x / 8 + y / 8) is even: pixel (10, 3) gives 1 + 0, white; (17, 17)
     * gives 2 + 2, black. Each call overwrites the same photo.png in the cache folder and returns
     * a file Uri to it.
     */
    private Uri photo(int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                photo.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        // Runs every task already queued on the main looper at the current clock time, without
        // moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home's button, the picker's answer, then the editor with its background work done. */
    private EditMainActivity openFromHome(String from, Uri picked) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        (from.equals("freestyle") ? home.llayoutFreestyleBlur : home.llAdvancedShapeBlur).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the picker as if the user chose the given Uri.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // the crop screen on the private copy; done keeps the whole photo
        ShadowActivity.IntentForResult cropping = shadowOf(home).getNextStartedActivityForResult();
        assertTrue(cropping.intent.getStringExtra("path").startsWith(context.getExternalFilesDir(null).getPath()));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping.intent).setup().get();
        // Advancing the clock two seconds lets the crop screen's delayed work run before done is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(crop.findViewById(R.id.done));
        // Polls for at most 250 × 20 ms, about 5 s of real time: the sleep lets the save task's
        // worker thread progress and idle delivers what it posts to the main thread. If it never
        // finishes, the loop just stops and the crop result is forwarded as it stands.
        for (int i = 0; i < 250 && ((AsyncTask<?, ?, ?>) crop.saveTask).getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            idle();
        }
        // Forwards the crop screen's own result code and intent to Home as its answer, which is
        // what makes Home start the editor.
        shadowOf(home).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The editor is started without a result request, so it is read from the plain
        // started-activity queue.
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditMainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(from, edit.getStringExtra("from"));
        assertTrue(edit.getStringExtra("path").startsWith(context.getExternalFilesDir(null).getPath()));
        return start(edit);
    }

    /**
     * setup takes the editor through create, start, resume and visible before the queued work is
     * touched.
     */
    private EditMainActivity start(Intent edit) {
        EditMainActivity activity = Robolectric.buildActivity(EditMainActivity.class, edit).setup().get();
        hudWhileBuilding = activity.progressHud.isShowing();
        // the auto mask's background work runs now, its result then on the main thread
        for (Runnable task : new ArrayList<>(background)) {
            task.run();
        }
        background.clear();
        // Delivers whatever the background tasks posted to the main thread, such as the finished
        // auto mask.
        idle();
        return activity;
    }

    private static Bitmap shot(View view) {
        // The bitmap takes the view's laid-out size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Steps of more than 60 in red between neighbours on a row (or column) of n pixels. */
    private static int steps(Bitmap b, int x, int y, int n, boolean row) {
        int count = 0;
        for (int i = 1; i < n; i++) {
            int p = row ? b.getPixel(x + i - 1, y) : b.getPixel(x, y + i - 1);
            int q = row ? b.getPixel(x + i, y) : b.getPixel(x, y + i);
            if (Math.abs(Color.red(p) - Color.red(q)) > 60) count++;
        }
        return count;
    }

    private static int topRow(Bitmap b) {
        // Row 3 across the full width: on a sharp 240 px wide shot that is 29 square edges, which
        // is why tests want at least 10 for sharp and at most 2 for blurred.
        return steps(b, 0, 3, b.getWidth(), true);
    }

    /** The middle row of the photo's eleventh row of squares (an edge row would be all grey). */
    private static int centreRow(Bitmap b) {
        // Starts 30 px left of centre and reads 60 px at 21/40 of the height; on a 160 px high
        // shot that is y = 84, 4 px into the squares spanning 80 to 87.
        return steps(b, b.getWidth() / 2 - 30, b.getHeight() * 21 / 40, 60, true);
    }

    /** The middle column of the photo's sixteenth column of squares. */
    private static int centreColumn(Bitmap b) {
        // x = width × 31 / 60; on a 240 px wide shot that is 124, 4 px into the squares spanning
        // 120 to 127, read down the whole height.
        return steps(b, b.getWidth() * 31 / 60, 0, b.getHeight(), false);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * One single-pointer event with no meta state and equal down and event times; it is recycled
     * back to the pool after dispatch, and idle then runs whatever the touch posted.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * The holder is created and bound outside the list's layout, so positions that would be off
     * screen, such as 15 or 20, can still be clicked through the listener the adapter binds.
     */
    private static void clickItem(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        click(holder.itemView);
    }

    @Test
    public void autoBlursAroundTheSubjectInEachBlurType() throws Exception {
        // The progress HUD must be up while the editor is being built and gone once the auto mask
        // has arrived.
        EditMainActivity a = openFromHome("freestyle", photo(240, 160));
        assertTrue(hudWhileBuilding);
        assertFalse(a.progressHud.isShowing());
        assertNotNull(a.autoMaskBitmap);
        Bitmap gaussian = shot(a.rLayoutMidSub);
        // fitted to the image area: the photo's 3:2 touches its sides or its top and bottom
        assertTrue(gaussian.getWidth() == a.rLMidMain.getWidth() || gaussian.getHeight() == a.rLMidMain.getHeight());
        // The shot keeps the photo's 240:160 ratio within 1 px, so a 300 px wide shot must be 200
        // px high.
        assertEquals(gaussian.getWidth() * 160f / 240, gaussian.getHeight(), 1);
        assertTrue("blurred background " + topRow(gaussian), topRow(gaussian) <= 2);
        assertTrue("sharp subject " + centreRow(gaussian), centreRow(gaussian) >= 4);

        click(a.ivBlurOption);
        assertEquals(View.VISIBLE, a.llayoutBlurType.getVisibility());
        Bitmap previous = gaussian;
        // Each blur type must change the picture from the one before it while the subject stays
        // sharp.
        for (View type : new View[]{a.llayoutBox, a.llayoutLine, a.llayoutMotion, a.llayoutPixel}) {
            click(type);
            Bitmap shown = shot(a.rLayoutMidSub);
            assertFalse(shown.sameAs(previous));
            assertTrue("sharp subject " + centreRow(shown), centreRow(shown) >= 4);
            previous = shown;
        }
        // pixel: a few blocks of 4 % of the width, each one flat
        int blocks = topRow(previous);
        assertTrue("pixel blocks " + blocks, blocks > 0 && blocks <= 25);
        // Pixels 1 and 8 on row 3 must lie in one flat block, so they match exactly.
        assertEquals(previous.getPixel(1, 3), previous.getPixel(8, 3));
    }

    @Test
    public void freestyleBlursTheTracedRegionWithUndoRedoAndMagnifier() throws Exception {
        // Blur inside and blur outside are opposites on the same traced circle; undo and redo move
        // one step between the two counters, and clearing resets the undo count and brings back
        // the sharp top row.
        EditMainActivity a = openFromHome("freestyle", photo(240, 160));
        click(a.llayoutFreestyle);
        assertEquals(View.VISIBLE, a.ivFreeStyleView.getVisibility());
        assertEquals(View.VISIBLE, a.llayoutUndoRedo.getVisibility());
        click(a.llBlurInside);
        traceCircle(a);
        assertEquals("1", a.tvUndoCount.getText().toString());
        Bitmap inside = shot(a.rLayoutMidSub);
        assertTrue("blurred inside " + centreRow(inside), centreRow(inside) <= 1);
        assertTrue("sharp outside " + topRow(inside), topRow(inside) >= 10);

        click(a.llayoutUndo);
        assertEquals("0", a.tvUndoCount.getText().toString());
        assertEquals("1", a.tvRedoCount.getText().toString());
        assertTrue(centreRow(shot(a.rLayoutMidSub)) >= 4);
        click(a.llayoutRedo);
        assertEquals("1", a.tvUndoCount.getText().toString());
        assertEquals("0", a.tvRedoCount.getText().toString());
        assertTrue(centreRow(shot(a.rLayoutMidSub)) <= 1);

        click(a.llBlurOutside);
        traceCircle(a);
        Bitmap outside = shot(a.rLayoutMidSub);
        assertTrue("sharp inside " + centreRow(outside), centreRow(outside) >= 4);
        assertTrue("blurred outside " + topRow(outside), topRow(outside) <= 2);

        click(a.ivClearFreestyleView);
        assertEquals("0", a.tvUndoCount.getText().toString());
        assertTrue(topRow(shot(a.rLayoutMidSub)) >= 10);
    }

    @Test
    public void freestyleKeepsAnOutlineClosedOnItsStart() throws Exception {
        // Twenty-four moves of 15° make a full 360°, so the path ends on its start point; it must
        // still count as one step and blur inside the outline.
        EditMainActivity a = openFromHome("freestyle", photo(240, 160));
        click(a.llayoutFreestyle);
        click(a.llBlurInside);
        View view = a.ivFreeStyleView;
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx + 60, cy);
        for (int i = 1; i <= 24; i++) {
            double angle = Math.toRadians(i * 15);
            touch(view, MotionEvent.ACTION_MOVE, cx + (float) (60 * Math.cos(angle)), cy + (float) (60 * Math.sin(angle)));
        }
        touch(view, MotionEvent.ACTION_UP, cx + 60, cy);
        assertEquals("1", a.tvUndoCount.getText().toString());
        assertTrue(centreRow(shot(a.rLayoutMidSub)) <= 1);
    }

    /** Traces most of a circle round the centre and lifts; the magnifier shows only while drawing. */
    private static void traceCircle(EditMainActivity a) {
        View view = a.ivFreeStyleView;
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx + 60, cy);
        for (int i = 1; i <= 20; i++) {
            double angle = Math.toRadians(i * 15);
            touch(view, MotionEvent.ACTION_MOVE, cx + (float) (60 * Math.cos(angle)), cy + (float) (60 * Math.sin(angle)));
        }
        assertTrue("magnifier while drawing", hasInk(shot(a.ivShader)));
        touch(view, MotionEvent.ACTION_UP, cx + 60, cy - 16);
        assertFalse("no magnifier after lifting", hasInk(shot(a.ivShader)));
    }

    /**
     * Samples every second pixel in both directions, a quarter of them; any pixel that is not
     * fully transparent counts, so a mark touching only odd coordinates would go unseen.
     */
    private static boolean hasInk(Bitmap b) {
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                if (Color.alpha(b.getPixel(x, y)) != 0) return true;
            }
        }
        return false;
    }

    @Test
    public void pointBlurAndPointFocusFollowTheStroke() throws Exception {
        EditMainActivity a = openFromHome("freestyle", photo(240, 160));
        // Point blur paints blur along the stroke, point focus paints sharpness back into a
        // blurred picture; both are checked with the same horizontal stroke.
        click(a.llayoutPointBlur);
        click(a.tvPointBlr);
        stroke(a.ivBlurView);
        assertEquals("1", a.tvUndoCount.getText().toString());
        Bitmap blurred = shot(a.rLayoutMidSub);
        assertTrue("blurred stroke " + centreRow(blurred), centreRow(blurred) <= 1);
        assertTrue("sharp elsewhere " + topRow(blurred), topRow(blurred) >= 10);
        click(a.llayoutUndo);
        assertEquals("0", a.tvUndoCount.getText().toString());
        assertEquals("1", a.tvRedoCount.getText().toString());
        Bitmap undone = shot(a.rLayoutMidSub);
        assertTrue("undone " + centreRow(undone), centreRow(undone) >= 4);

        click(a.tvPointFocus);
        stroke(a.ivBlurView);
        Bitmap focused = shot(a.rLayoutMidSub);
        assertTrue("sharp stroke " + centreRow(focused), centreRow(focused) >= 4);
        assertTrue("blurred elsewhere " + topRow(focused), topRow(focused) <= 2);
    }

    @Test
    public void pointBlurStrokesKeepTheirWidthWhenThePenChanges() throws Exception {
        EditMainActivity a = openFromHome("freestyle", photo(240, 160));
        click(a.llayoutPointBlur);
        click(a.tvPointBlr);
        // The stroke is made at pen size 35 and the pen then shrinks to 5; the already drawn
        // stroke must keep its width. The stroke runs at half the height while centreRow reads
        // 1/40 of the height lower, 4 px on a 160 px high view, so the stroke has to reach that
        // far.
        a.sBarPenSize.setProgress(35);
        stroke(a.ivBlurView);
        a.sBarPenSize.setProgress(5);
        idle();
        assertTrue(centreRow(shot(a.rLayoutMidSub)) <= 1);
    }

    private static void stroke(View view) {
        // For a 240 px wide view: down at x = 10, moves at 20 to 220 in 10 px steps, up at 230,
        // all at half the height.
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, 10, y);
        for (int x = 20; x < view.getWidth() - 10; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth() - 10, y);
    }

    @Test
    public void advancedBandLinearVerticalCircleAndRadius() throws Exception {
        // The advanced entry opens on its own panel with the auto panel hidden, and the default
        // linear band is horizontal: sharp middle, blurred top.
        EditMainActivity a = openFromHome("advanced", photo(240, 160));
        assertEquals(View.VISIBLE, a.llayoutAdvancedBlur.getVisibility());
        assertEquals(View.GONE, a.llayoutAuto.getVisibility());
        Bitmap horizontal = shot(a.rLayoutMidSub);
        int w = horizontal.getWidth(), h = horizontal.getHeight();
        assertTrue("sharp band " + centreRow(horizontal), centreRow(horizontal) >= 4);
        assertTrue("blurred top " + topRow(horizontal), topRow(horizontal) <= 2);

        click(a.tvVertical);
        Bitmap vertical = shot(a.rLayoutMidSub);
        assertTrue("sharp column", centreColumn(vertical) >= 8);
        // Column x = 2 down the whole height lies at the left edge, which the vertical band leaves
        // blurred.
        assertTrue("blurred left", steps(vertical, 2, 0, h, false) <= 2);

        click(a.llBlurCircle);
        assertEquals(View.GONE, a.llayoutLinearBlurType.getVisibility());
        Bitmap circle = shot(a.rLayoutMidSub);
        assertFalse(circle.sameAs(vertical));
        assertTrue(centreRow(circle) >= 4);
        a.sBarRadius.setProgress(5);
        idle();
        // After radius 5 the 30 px run starting 60 px left of centre must be blurred, so the
        // circle has shrunk away from it.
        assertTrue("small circle blurs the centre row's ends", steps(shot(a.rLayoutMidSub), w / 2 - 60, h * 21 / 40, 30, true) <= 1);
    }

    @Test
    public void normalShapeDragsBordersAndLockedShapes() throws Exception {
        // The shape starts with its cut-out sharp, while the column at x = 5 down the whole height
        // is blurred.
        EditMainActivity a = openFromHome("advanced", photo(240, 160));
        click(a.llayoutNormal);
        idle();
        assertEquals(View.VISIBLE, a.img_Shape.getVisibility());
        Bitmap placed = shot(a.rLayoutMidSub);
        int h = placed.getHeight();
        assertTrue("sharp in the shape", centreRow(placed) >= 4);
        assertTrue("blurred outside", steps(placed, 5, 0, h, false) <= 2);

        // drag the shape left: the cut-out follows it
        float x0 = a.img_Shape.getX();
        // Coordinates are in the shape's own frame; moving from x 100 to 60 is a 40 px drag left,
        // hence x0 − 40 within 1 px.
        touch(a.img_Shape, MotionEvent.ACTION_DOWN, 100, 50);
        touch(a.img_Shape, MotionEvent.ACTION_MOVE, 60, 50);
        touch(a.img_Shape, MotionEvent.ACTION_UP, 60, 50);
        assertEquals(x0 - 40, a.img_Shape.getX(), 1);
        Bitmap dragged = shot(a.rLayoutMidSub);
        // The new right edge is x0 + width − 40, so this column, 20 px inside the old right edge,
        // is now 20 px outside the shape; the column at x0 − 20 is 20 px inside its new left edge.
        int right = (int) (x0 + a.img_Shape.getWidth()) - 20;
        assertTrue("sharp where it went", steps(dragged, (int) x0 - 20, 0, h, false) >= 4);
        assertTrue("blurred where it left", steps(dragged, right, 0, h, false) <= 2);

        Bitmap border = shot(a.img_Shape);
        a.cbBorder.setChecked(false);
        idle();
        assertFalse(shot(a.img_Shape).sameAs(border));
        a.cbBorder.setChecked(true);
        // A DPAD right key press steps the size seek bar up by its key increment, which must
        // redraw the shape.
        a.sBarShapeSize.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertFalse(shot(a.img_Shape).sameAs(border));
        click(a.ivBorderColor);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // shape 15 is locked: the premium screen, then placed after the purchase
        Bitmap before = shot(a.img_Shape);
        clickItem(a.rvShapes, 15);
        ShadowActivity.IntentForResult premium = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), premium.intent.getComponent().getClassName());
        assertTrue(shot(a.img_Shape).sameAs(before));
        makePremium();
        // No data is sent with the result; the premium state comes from the row makePremium just
        // stored.
        shadowOf(a).receiveResult(premium.intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(shot(a.img_Shape).sameAs(before));
    }

    @Test
    public void filtersApplyRemoveAndUnlockAfterPurchase() throws Exception {
        // The auto-blurred checkerboard is grey where black and white blend, so a tint at (cx, 3)
        // shows a filter at work.
        EditMainActivity a = openFromHome("freestyle", photo(240, 160));
        click(a.llayoutFilter);
        assertEquals(View.VISIBLE, a.llayoutFilterEdit.getVisibility());
        // auto filters the blurred backdrop, so a pixel there is looked at
        Bitmap plain = shot(a.rLayoutMidSub);
        int cx = plain.getWidth() / 2;
        assertTrue(isGrey(plain.getPixel(cx, 3)));
        clickItem(a.rvFilter, 1);
        Bitmap filtered = shot(a.rLayoutMidSub);
        assertFalse(isGrey(filtered.getPixel(cx, 3)));
        clickItem(a.rvFilter, 0);
        assertTrue(isGrey(shot(a.rLayoutMidSub).getPixel(cx, 3)));

        // filter 20 is locked: the premium screen; it applies once the user is premium
        clickItem(a.rvFilter, 20);
        ShadowActivity.IntentForResult premium = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), premium.intent.getComponent().getClassName());
        // A cancelled purchase must leave the picture unfiltered.
        shadowOf(a).receiveResult(premium.intent, Activity.RESULT_CANCELED, null);
        assertTrue(isGrey(shot(a.rLayoutMidSub).getPixel(cx, 3)));
        makePremium();
        shadowOf(a).receiveResult(premium.intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(isGrey(shot(a.rLayoutMidSub).getPixel(cx, 3)));

        // a mode switch drops the filter; opacity fades the mode's view
        click(a.llayoutFreestyle);
        assertTrue(isGrey(shot(a.rLayoutMidSub).getPixel(cx, 3)));
        a.sBarOpacity.setProgress(128);
        // Opacity 128 becomes view alpha 128 / 255, about 0.502.
        assertEquals(128 / 255f, a.ivFreeStyleView.getAlpha(), 0.01);
        click(a.llayoutAuto);
        // Switching to auto puts the opacity bar back to its full 255.
        assertEquals(255, a.sBarOpacity.getProgress());
    }

    @Test
    public void shapeModeKeepsAPortraitWholeAndSavesThePinchedShape() throws Exception {
        // A 300 × 450 portrait; entering shape mode must not change the picture area's size.
        EditMainActivity a = openFromHome("advanced", photo(300, 450));
        int width = a.rLayoutMidSub.getWidth(), height = a.rLayoutMidSub.getHeight();
        click(a.llayoutNormal);
        assertEquals(width, a.rLayoutMidSub.getWidth());
        assertEquals(height, a.rLayoutMidSub.getHeight());

        // two fingers about the shape's centre, spread from 20 to 30 px apart on the picture
        View shape = a.img_Shape;
        float cx = shape.getX() + shape.getWidth() / 2f, cy = shape.getY() + shape.getHeight() / 2f;
        pinch(a.rLayoutMidSub, cx, cy, MotionEvent.ACTION_DOWN, 10);
        // The pointer index is packed into the action bits, so this is the second finger, index 1,
        // going down.
        pinch(a.rLayoutMidSub, cx, cy, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10);
        for (int half = 11; half <= 15; half++) {
            pinch(a.rLayoutMidSub, cx, cy, MotionEvent.ACTION_MOVE, half);
        }
        pinch(a.rLayoutMidSub, cx, cy, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 15);
        pinch(a.rLayoutMidSub, cx, cy, MotionEvent.ACTION_UP, 15);
        // Spreading from 10 to 15 px either side, 20 to 30 px apart, scales the shape by 30 / 20 =
        // 1.5.
        assertEquals(1.5f, shape.getScaleX(), 0.02f);

        int onScreen = lowestBorderRow(shot(a.rLayoutMidSub));
        click(a.ivDone);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveAsPicture));
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("path"));
        // The saved picture is checked against the on-screen shot within 2 px, so the pinched size
        // must survive into the file.
        assertEquals(onScreen, lowestBorderRow(saved), 2);
    }

    /** One event with one or two fingers, each half px left and right of (cx, cy). */
    private static void pinch(View view, float cx, float cy, int action, float half) {
        // DOWN and UP carry one pointer, the others two; pointer 0 sits half px left of centre,
        // pointer 1 half px right, both on cy.
        int count = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? cx - half : cx + half;
            at[i].y = cy;
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state, button state, x and y precision, device id, edge
        // flags, source and flags.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** The lowest row holding the shape's amber border. */
    private static int lowestBorderRow(Bitmap b) {
        for (int y = b.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                if (Color.red(p) - Color.blue(p) > 100) return y;
            }
        }
        return -1;
    }

    private static boolean isGrey(int pixel) {
        // Red must be within 8 of green and green within 8 of blue, so red and blue may differ by
        // up to 14: (120, 127, 134) passes.
        return Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8;
    }

    @Test
    public void saveAsPictureWritesTheJpegAndOpensShare() throws Exception {
        EditMainActivity a = openFromHome("freestyle", photo(240, 160));
        click(a.ivDone);
        // tvSaveAsPicture in the dialog opened by done writes the file and starts the share screen
        // with its path.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveAsPicture);
        click(dialog);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Blur Photo Editor"),
                saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which fills the size and mime type without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved JPEG has the picture area's own pixel size.
        assertEquals(a.rLayoutMidSub.getWidth(), options.outWidth);
        assertEquals(a.rLayoutMidSub.getHeight(), options.outHeight);
    }

    @Test
    public void addStickerOpensTheStickerScreenOnThePrivateCopy() throws Exception {
        // Add sticker hands the sticker screen a copy under the app's external files folder, as
        // wide as the picture area.
        EditMainActivity a = openFromHome("advanced", photo(240, 160));
        click(a.ivDone);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAddSticker));
        Intent sticker = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), sticker.getComponent().getClassName());
        File copy = new File(sticker.getStringExtra("ediImagePath"));
        assertTrue(copy.getPath().startsWith(context.getExternalFilesDir(null).getPath()));
        Bitmap read = BitmapFactory.decodeFile(copy.getPath());
        assertEquals(a.rLayoutMidSub.getWidth(), read.getWidth());

        click(a.ivBack);
        // Back from the editor finishes it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelledCropStaysOnHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.llayoutFreestyleBlur);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(240, 160)));
        ShadowActivity.IntentForResult cropping = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), cropping.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(cropping.intent, Activity.RESULT_CANCELED, null);
        // Drains every activity Home started; none may be the editor.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(context, EditMainActivity.class), next.getComponent());
        }
    }

    @Test
    public void unreadablePhotoShowsTheMessage() throws Exception {
        // the crop screen turns such a file away, so the editor is started as Home would start it
        File notAPhoto = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAPhoto)) {
            out.write("not a photo".getBytes());
        }
        Intent edit = new Intent(context, EditMainActivity.class).putExtra("path", notAPhoto.getPath()).putExtra("from", "advanced");
        // start still runs any captured io work, so whatever the editor queued for the bad file is
        // run too.
        EditMainActivity a = start(edit);
        assertEquals(context.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(a.ivUserBlurredImage.getDrawable());
    }

    @Test
    public void thinPhotoKeepsAPixelVariant() throws Exception {
        // fitted to the width it is under 25 px high, so 4 % of its height rounds to 0
        EditMainActivity a = openFromHome("advanced", photo(640, 20));
        assertTrue(a.rLayoutMidSub.getHeight() < 25);
        click(a.ivBlurOption);
        click(a.llayoutPixel);
        Bitmap shown = shot(a.rLayoutMidSub);
        // The pixel variant must still fill the image area's width.
        assertEquals(a.rLMidMain.getWidth(), shown.getWidth());
    }

}
