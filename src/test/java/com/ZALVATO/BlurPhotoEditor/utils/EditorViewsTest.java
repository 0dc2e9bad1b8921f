/*
 * Drives the editor's drawing views with synthetic touches and checks which layer each view shows
 * at chosen points. Red bitmaps are the sharp picture and blue or green the effect layer, so isRed
 * and isBlue read the result. Strokes are sent as DOWN, MOVE..., UP; the listeners write path and
 * redo counts into the shared counts array, which the undo, redo and clear checks read. Further
 * tests cover SVG path parsing and the clip it gives a cut-out view, dragging and pinching a
 * shape, the magnifier circle and the pro badge shown by the adapters.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import static com.ZALVATO.BlurPhotoEditor.utils.EditorEffectsTest.layout;
import static com.ZALVATO.BlurPhotoEditor.utils.EditorEffectsTest.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.adapters.FiltersAdapter;
import com.ZALVATO.BlurPhotoEditor.adapters.ShapesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.editor.touch.view.ShapeTouchListener;
import app.filter.FilterOption;
import colorpicker.view.CircleView;

/** The editor's drawing views driven by touches, on bitmaps made here. */
@RunWith(RobolectricTestRunner.class)
public class EditorViewsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Index 0 gets the latest path count and index 1 the latest redo count from whichever listener
     * a test sets; -1 means no callback has come yet.
     */
    final int[] counts = {-1, -1};

    static void touch(View v, int action, float x, float y) {
        // A single-pointer event stamped with the current uptime; it is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A stroke down at the first point, through the others, up at the last. */
    static void stroke(View v, float[][] points) {
        for (int i = 0; i < points.length; i++) {
            // With two points only DOWN and UP are sent; with one, only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(v, action, points[i][0], points[i][1]);
        }
    }

    /** Goes round the square from (lo,lo) to (hi,hi) clockwise, stopping short of the start. */
    static float[][] square(float lo, float hi) {
        // Points 8 apart along the top, right, bottom and left edges; for square(100, 220) the
        // left side stops at y 124, 24 pixels short of (100,100), so the view must close the
        // region itself.
        ArrayList<float[]> p = new ArrayList<>();
        for (float t = lo; t < hi; t += 8) p.add(new float[]{t, lo});
        for (float t = lo; t < hi; t += 8) p.add(new float[]{hi, t});
        for (float t = hi; t > lo; t -= 8) p.add(new float[]{t, hi});
        for (float t = hi; t > lo + 16; t -= 8) p.add(new float[]{lo, t});
        return p.toArray(new float[0][]);
    }

    /**
     * The loose thresholds let blended pixels near an edge still count as red, while blue must
     * stay low.
     */
    static boolean isRed(int c) {
        return Color.red(c) > 200 && Color.blue(c) < 55;
    }

    static boolean isBlue(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 55;
    }

    @Test
    public void freestyleCutsInsideOrOutsideTheClosedRegionWithUndoRedoAndClear() {
        FreeStyleView view = new FreeStyleView(activity, null);
        layout(view, 300, 300);
        view.setPathAddedListener(new FreeStyleView.PathAddedListener() {
            public void onBrushAction(float x, float y, float rx, float ry, boolean start) { }
            public void onPathsChanged(int num) { counts[0] = num; }
            public void onRedoChanged(int num) { counts[1] = num; }
        });
        // One closed square from 100 to 220 adds exactly one path.
        stroke(view, square(100, 220));
        assertEquals(1, counts[0]);
        view.setIsLineDraw(false);

        Bitmap sharp = solid(300, 300, Color.RED), blur = solid(300, 300, Color.BLUE);
        // INSIDE puts the effect within the region: 160,160 is inside the square and shows blue,
        // while 20,160 and 40,40 lie outside and stay red; OUTSIDE swaps the two.
        view.setBitmapsWithEffects(sharp, blur, FreeStyleView.CutMode.INSIDE, false, null);
        Bitmap inside = view.getBitmap();
        assertTrue(isBlue(inside.getPixel(160, 160)));
        assertTrue(isRed(inside.getPixel(20, 160)));
        assertTrue(isRed(inside.getPixel(40, 40)));
        view.setBitmapsWithEffects(sharp, blur, FreeStyleView.CutMode.OUTSIDE, false, null);
        Bitmap outside = view.getBitmap();
        assertTrue(isRed(outside.getPixel(160, 160)));
        assertTrue(isBlue(outside.getPixel(20, 160)));
        assertTrue(isBlue(outside.getPixel(40, 40)));

        // Undo moves the path to the redo list; with no region left the OUTSIDE composition is
        // blue even at 160,160, and redo brings the red region back.
        view.undo();
        assertEquals(0, counts[0]);
        assertEquals(1, counts[1]);
        assertTrue(isBlue(view.getBitmap().getPixel(160, 160)));
        view.redo();
        assertEquals(1, counts[0]);
        assertEquals(0, counts[1]);
        assertTrue(isRed(view.getBitmap().getPixel(160, 160)));
        // After clear nothing is left to redo, so the redo that follows must keep the path list
        // empty.
        view.clear();
        assertEquals(0, counts[0]);
        assertEquals(0, view.paths.size());
        view.redo();
        assertEquals(0, view.paths.size());
    }

    @Test
    public void pointBrushChangesPixelsOnlyAlongTheStrokeWithUndoRedo() {
        BlurDrawView view = new BlurDrawView(activity, null);
        layout(view, 200, 200);
        view.setPathAddedListener(new BlurDrawView.PathListener() {
            public void onPathsChanged(int i) { counts[0] = i; }
            public void onBrushAction(float x, float y, float rawX, float rawY, boolean touching) { }
            public void onRedoChanged(int i) { counts[1] = i; }
        });
        // PTFOCUS paints the effect only along the brush: the stroke at y 100 from x 20 to 180
        // turns 100,100 blue and leaves y 40 and y 160 red.
        view.setBitmaps(solid(200, 200, Color.RED), solid(200, 200, Color.BLUE), BlurDrawView.BlurMode.PTFOCUS, false, null, "false");
        stroke(view, new float[][]{{20, 100}, {60, 100}, {120, 100}, {180, 100}});
        assertEquals(1, counts[0]);
        Bitmap drawn = view.getBitmap();
        assertTrue(isBlue(drawn.getPixel(100, 100)));
        assertTrue(isRed(drawn.getPixel(100, 40)));
        assertTrue(isRed(drawn.getPixel(100, 160)));

        view.undo();
        assertEquals(0, counts[0]);
        assertEquals(1, counts[1]);
        assertTrue(isRed(view.getBitmap().getPixel(100, 100)));
        view.redo();
        assertEquals(1, counts[0]);
        assertEquals(0, counts[1]);
        assertTrue(isBlue(view.getBitmap().getPixel(100, 100)));

        // Taking the filter off re-shades the strokes already drawn and the brush alike.
        view.setBitmaps(solid(200, 200, Color.RED), solid(200, 200, Color.GREEN), BlurDrawView.BlurMode.PTFOCUS, false, null, "true");
        stroke(view, new float[][]{{100, 20}, {100, 60}});
        Bitmap reshaded = view.getBitmap();
        // OR-ing in full alpha compares only red, green and blue, ignoring the alpha the brush
        // leaves; 150,100 lies on the first stroke and 100,40 on the second.
        assertEquals(Color.GREEN, reshaded.getPixel(150, 100) | 0xff000000);
        assertEquals(Color.GREEN, reshaded.getPixel(100, 40) | 0xff000000);
    }

    @Test
    public void advancedBandAndCircleKeepTheFocusSharp() {
        AdvancedBlurDrawView view = new AdvancedBlurDrawView(activity, null);
        layout(view, 400, 400);
        // LINEAR with 200 keeps a horizontal band through the centre sharp, so y 200 is red and y
        // 10 and 390 are blue.
        view.setBlurImagesWithShape(solid(400, 400, Color.RED), solid(400, 400, Color.BLUE), AdvancedBlurDrawView.ShapeType.LINEAR, false, 200, false, null);
        Bitmap band = view.getBitmap();
        assertTrue(isRed(band.getPixel(200, 200)));
        assertTrue(isBlue(band.getPixel(200, 10)));
        assertTrue(isBlue(band.getPixel(200, 390)));

        // Vertical turns the band upright about x 200; dragging from x 300 to 100 moves it left by
        // 200, so x 100 becomes sharp and x 300 blurred.
        view.setOrientationAndRadius(AdvancedBlurDrawView.Orientation.VERTICAL, 200);
        assertTrue(isRed(view.getBitmap().getPixel(200, 300)));
        assertTrue(isBlue(view.getBitmap().getPixel(10, 300)));
        touch(view, MotionEvent.ACTION_DOWN, 300, 200);
        touch(view, MotionEvent.ACTION_UP, 100, 200);
        Bitmap dragged = view.getBitmap();
        assertTrue(isRed(dragged.getPixel(100, 300)));
        assertTrue(isBlue(dragged.getPixel(300, 300)));

        // CIRCULAR with 150 keeps the centre sharp; 10,10 is about 269 pixels from the centre,
        // beyond the circle, so it is blue.
        view.setBlurImagesWithShape(solid(400, 400, Color.RED), solid(400, 400, Color.BLUE), AdvancedBlurDrawView.ShapeType.CIRCULAR, false, 150, false, null);
        Bitmap circle = view.getBitmap();
        assertTrue(isRed(circle.getPixel(200, 200)));
        assertTrue(isBlue(circle.getPixel(10, 10)));
    }

    @Test
    public void shapePathDataParsesIntoItsBoxes() {
        // Every built-in shape must lie within a 400 by 400 box and span more than 200 each way.
        ArrayList<FilterOption> shapes = ImageUtils.getInstance().getShapePaths();
        RectF r = new RectF();
        for (FilterOption shape : shapes) {
            PathParser.toPath(shape.label).computeBounds(r, true);
            assertTrue(shape.label, r.left >= 0 && r.top >= 0 && r.right <= 400 && r.bottom <= 400 && r.width() > 200 && r.height() > 200);
        }
        // A short arc swept the negative way reaches its end; a number in exponent form stays one.
        PathParser.toPath("M0,0a50,50 0 0,0 20,0").computeBounds(r, true);
        // The arc from 0,0 must end exactly at x 20, and "1e2" and "5E1" must read as 100 and 50.
        assertEquals(20f, r.right, 0.01f);
        PathParser.toPath("M0,0H1e2V5E1z").computeBounds(r, true);
        assertEquals(new RectF(0, 0, 100, 50), r);
        CustomDrawView cut = new CustomDrawView(activity, null);
        cut.setClipPathFromSvg(shapes.get(0).label, 200, 200, 0, 0, 1f, 1f, 50f, 30f, 200);
        cut.clipPath.computeBounds(r, true);
        // The first shape with x and y offsets 50 and 30 gives a clip 6.65 and 7.05 in from that
        // corner, 186.35 by 186.35 wide.
        assertEquals(new RectF(56.65f, 37.05f, 243f, 223.4f).toString(), round(r).toString());
    }

    /**
     * Rounds each side to hundredths so float noise does not break the comparison of RectF
     * strings.
     */
    static RectF round(RectF r) {
        return new RectF(Math.round(r.left * 100) / 100f, Math.round(r.top * 100) / 100f, Math.round(r.right * 100) / 100f, Math.round(r.bottom * 100) / 100f);
    }

    @Test
    public void draggingAndPinchingTheShapeMovesTheCutOutWithTheOutline() {
        RelativeLayout parent = new RelativeLayout(activity);
        final CustomDrawView cut = new CustomDrawView(activity, null);
        final ShapeDrawView shape = new ShapeDrawView(activity, null);
        parent.addView(cut, new RelativeLayout.LayoutParams(400, 400));
        parent.addView(shape, new RelativeLayout.LayoutParams(10, 10));
        final String square = ImageUtils.getInstance().getShapePaths().get(0).label;
        Bitmap blur = solid(400, 400, Color.BLUE);
        cut.setBlurBitmap(blur);
        shape.setShape(square, 200, blur, 100, 100);
        layout(parent, 400, 400);
        // Each touch phase re-applies the path at the shape view's current position, so the
        // cut-out follows the outline.
        shape.setOnTouchListener(new ShapeTouchListener(new ShapeTouchListener.TouchCallback() {
            public void onTouchDown(View v) { cut.applyPathToView(square, v, 200); }
            public void onTouchMove(View v) { cut.applyPathToView(square, v, 200); }
            public void onTouchUp(View v) { cut.applyPathToView(square, v, 200); }
        }));
        // The finger moves from 50,50 to 80,70, a shift of 30 by 20, so the shape goes from
        // 100,100 to 130,120; the last point repeats so MOVE and UP end in the same place.
        stroke(shape, new float[][]{{50, 50}, {70, 60}, {80, 70}, {80, 70}});
        assertEquals(130f, shape.getX(), 0.01f);
        assertEquals(120f, shape.getY(), 0.01f);
        RectF r = new RectF();
        cut.clipPath.computeBounds(r, true);
        // The clip keeps the same 6.65 and 7.05 insets from the shape's corner as in the parsing
        // test.
        assertEquals(130 + 6.65f, r.left, 0.1f);
        assertEquals(120 + 7.05f, r.top, 0.1f);
        // The cut-out is transparent at 230,220 inside the outline, while 110,220 to its left
        // still shows blue.
        Bitmap shown = cut.applyClipMask(blur);
        assertEquals(0, Color.alpha(shown.getPixel(230, 220)));
        assertEquals(Color.BLUE, shown.getPixel(110, 220));

        // Two pointers with ids 0 and 1; the second goes down at index 1, 50 apart from the first
        // on the same row.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = 10; a.y = 10; b.x = 60; b.y = 10;
        long t = SystemClock.uptimeMillis();
        shape.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, new MotionEvent.PointerCoords[]{a}, 0, 0, 1, 1, 0, 0, 0, 0));
        shape.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        // Moving the second finger to 110 widens the span from 50 to 100, so the scale doubles to
        // 2.
        b.x = 110;
        shape.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2f, shape.getScaleX(), 0.01f);
        RectF outline = new RectF(0, 0, 200, 200);
        shape.getMatrix().mapRect(outline);
        cut.clipPath.computeBounds(r, true);
        // The insets double with the scale, 13.3 and 14.1, and the right side is 386, twice the
        // unscaled 193 (243 minus 50).
        assertEquals(outline.left + 13.3f, r.left, 0.1f);
        assertEquals(outline.top + 14.1f, r.top, 0.1f);
        assertEquals(outline.left + 386f, r.right, 0.1f);
    }

    @Test
    public void magnifierDrawsTheFillInsideItsRingOnTheChosenSide() {
        CircleView circle = new CircleView(activity);
        // Full display width lets the test check the far side of the screen.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        layout(circle, width, 300);
        Paint fill = new Paint();
        fill.setColor(Color.GREEN);
        // With the fourth argument true the filled circle sits on the left, so a point 1.5 radii
        // in is green and the far right is empty; false mirrors this.
        circle.configure(fill, 6, true, true, false, 0);
        Bitmap shown = Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(shown));
        int radius = (int) circle.dpToPx(activity, 75);
        assertEquals(Color.GREEN, shown.getPixel(radius + radius / 2, radius));
        assertEquals(0, Color.alpha(shown.getPixel(width - 10, radius)));
        circle.configure(fill, 6, true, false, false, 0);
        // Clearing to transparent keeps the second draw from mixing with the first.
        shown.eraseColor(0);
        circle.draw(new Canvas(shown));
        assertEquals(Color.GREEN, shown.getPixel(width - radius - radius / 2, radius));
        assertEquals(0, Color.alpha(shown.getPixel(10, radius)));
    }

    @Test
    public void lockedFiltersAndShapesShowTheProBadgeForUsersWhoAreNotPremium() {
        FrameLayout parent = new FrameLayout(activity);
        final Object[] picked = new Object[2];
        FiltersAdapter filters = new FiltersAdapter(activity, solid(80, 60, Color.GRAY), (a, b) -> { });
        // Positions sit on both sides of each locked range, 15..28, 45..58, 75..88 and 105..118,
        // plus 0 and 126.
        for (int p : new int[]{0, 14, 15, 28, 29, 44, 45, 58, 59, 74, 75, 88, 89, 104, 105, 118, 119, 126}) {
            boolean locked = (p > 14 && p < 29) || (p > 44 && p < 59) || (p > 74 && p < 89) || (p > 104 && p < 119);
            assertEquals("filter " + p, locked ? View.VISIBLE : View.GONE, badge(filters, parent, p).getVisibility());
        }
        ShapesAdapter shapes = new ShapesAdapter(activity, ImageUtils.getInstance().getShapePaths(), (a, b) -> { picked[0] = a; picked[1] = b; });
        assertEquals(View.GONE, badge(shapes, parent, 14).getVisibility());
        View lockedShape = badge(shapes, parent, 15);
        assertEquals(View.VISIBLE, lockedShape.getVisibility());
        ((View) lockedShape.getParent()).performClick();
        assertEquals(ImageUtils.getInstance().getShapePaths().get(15).label, picked[0]);
        assertEquals(15, picked[1]);
    }

    /**
     * Creates and binds one holder directly, with no RecyclerView, and returns its pro badge view.
     */
    static <H extends RecyclerView.ViewHolder> View badge(RecyclerView.Adapter<H> adapter, ViewGroup parent, int position) {
        H holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.img_proversion);
    }
}
