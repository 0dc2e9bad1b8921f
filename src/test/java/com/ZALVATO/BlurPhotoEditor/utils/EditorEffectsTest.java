/*
 * Tests the editor's image effects on bitmaps drawn in code: the blur engine's three blur
 * variants, its echo and pixelation, the preset blend filters run through the native filter
 * library, and a masked original shown over a blur. Helpers build solid or half-black bitmaps, lay
 * a view out at a fixed size so it can draw, and compare colours channel by channel within a
 * tolerance. Each test checks chosen pixels and, where an input is reused, that it is left
 * unchanged.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.nativePort.CGENativeLibrary;

import app.blur.BlurEngine;
import app.filter.FilterPresets;

/** The blur variants, the filters and the masks the editor composes, on bitmaps made here. */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns a new ARGB_8888 bitmap of w by h filled with one colour, the flat picture most
     * checks start from.
     */
    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Black on the left half, white on the right. */
    static Bitmap edge() {
        // The black rectangle covers x 0..199, so the edge falls between columns 199 and 200.
        Bitmap b = solid(400, 100, Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        new Canvas(b).drawRect(0, 0, 200, 100, p);
        return b;
    }

    /**
     * EXACTLY specs followed by layout at the origin give the view its w by h size, which it needs
     * before drawing into a canvas or getBitmap.
     */
    static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /**
     * Alpha is not compared; red, green and blue may each differ from the expected value by at
     * most tolerance.
     */
    static void assertRgb(int r, int g, int b, int actual, int tolerance) {
        String msg = String.format("expected %d,%d,%d got %08X", r, g, b, actual);
        assertTrue(msg, Math.abs(Color.red(actual) - r) <= tolerance);
        assertTrue(msg, Math.abs(Color.green(actual) - g) <= tolerance);
        assertTrue(msg, Math.abs(Color.blue(actual) - b) <= tolerance);
    }

    @Test
    public void gaussianBoxAndLineSoftenTheEdgeOnly() {
        Bitmap src = edge();
        float[][] variants = {{16.5f, 0.2f}, {20.5f, 0.4f}, {22.5f, 0.6f}};
        for (float[] v : variants) {
            Bitmap out = BlurEngine.getInstance().blurBitmap(activity, src, v[0], v[1]);
            assertEquals(400, out.getWidth());
            assertEquals(100, out.getHeight());
            // Columns 196 and 204 lie four pixels either side of the edge: after blurring both
            // must be grey, the left one darker than the right.
            int left = Color.red(out.getPixel(196, 50)), right = Color.red(out.getPixel(204, 50));
            assertTrue("softened " + left + " " + right, left > 10 && right < 245 && left < right);
            // Columns 5 and 394 must stay near black and near white, so the softening stays close
            // to the edge.
            assertTrue(Color.red(out.getPixel(5, 50)) < 10);
            assertTrue(Color.red(out.getPixel(394, 50)) > 245);
        }
        // The source keeps its hard edge, so blurBitmap must write to a new bitmap rather than its
        // input.
        assertEquals(Color.BLACK, src.getPixel(199, 50));
        assertEquals(Color.WHITE, src.getPixel(200, 50));
    }

    @Test
    public void blurKeepsAFlatImageFlat() {
        // A flat colour has nothing to average, so even these parameters must return the same
        // colour within one step and full alpha, corners included.
        int c = Color.rgb(51, 102, 153);
        Bitmap out = BlurEngine.getInstance().blurBitmap(activity, solid(90, 60, c), 25f, 1f);
        for (int[] p : new int[][]{{0, 0}, {89, 59}, {45, 30}, {0, 59}}) {
            assertRgb(51, 102, 153, out.getPixel(p[0], p[1]), 1);
            assertEquals(255, Color.alpha(out.getPixel(p[0], p[1])));
        }
    }

    @Test
    public void motionEchoesTheEdgeSidewaysAndPixelMakesBlocks() {
        Bitmap src = edge();
        // Echo with an x offset of 12 and 5 copies: x 230 lies within reach of the shifted black
        // half and turns grey, while 260 stays white and 100 stays black.
        Bitmap motion = BlurEngine.getInstance().createEchoBitmap(src, 12f, 0f, 5);
        int echo = Color.red(motion.getPixel(230, 50));
        assertTrue("echo " + echo, echo > 60 && echo < 240);
        assertEquals(Color.WHITE, motion.getPixel(260, 50));
        assertEquals(Color.BLACK, motion.getPixel(100, 50));

        Bitmap gradient = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 100; y++) gradient.setPixel(x, y, Color.rgb(x * 255 / 399, 0, 0));
        BlurEngine e = BlurEngine.getInstance();
        // Shrinking to 16 by 4 and enlarging back gives 25 by 25 blocks: x 26 and 48 share the
        // block 25..49, y 10 and 20 share rows 0..24, and x 52 starts the next block.
        Bitmap pixel = e.scaleBitmap(e.scaleBitmap(gradient, 16, 4), 400, 100);
        assertEquals(pixel.getPixel(26, 10), pixel.getPixel(48, 10));
        assertEquals(pixel.getPixel(26, 10), pixel.getPixel(26, 20));
        assertTrue(pixel.getPixel(48, 10) != pixel.getPixel(52, 10));
    }

    @Test
    public void eachKrblendModeOnKnownPixels() {
        // Presets 1..7 blend the texture g6.jpg (#7DB343, read through the app's registered
        // callback) over the picture; the app applies them at 0.4.
        String[] modes = {"sr", "darken", "ol", "add", "cb", "pl", "vvl"};
        int[][] expected = {{102, 164, 199}, {64, 128, 142}, {64, 148, 180}, {114, 179, 217},
                {38, 106, 121}, {64, 128, 169}, {62, 163, 169}};
        Bitmap picture = solid(20, 10, Color.rgb(64, 128, 192));
        for (int i = 0; i < modes.length; i++) {
            // Preset i+1 must name mode i before the texture, so a reordered preset list fails
            // here before the colour check.
            String rule = FilterPresets.PRESETS[i + 1].toFilterString();
            assertTrue(rule, rule.contains(" " + modes[i] + " g6.jpg"));
            Bitmap out = CGENativeLibrary.filterImage_MultipleEffects(picture, rule, 0.4f);
            assertRgb(expected[i][0], expected[i][1], expected[i][2], out.getPixel(10, 5), 3);
        }
        assertEquals(Color.rgb(64, 128, 192), picture.getPixel(10, 5));
        Bitmap none = CGENativeLibrary.filterImage_MultipleEffects(picture, FilterPresets.PRESETS[0].toFilterString(), 0.4f);
        assertEquals(Color.rgb(64, 128, 192), none.getPixel(10, 5));
    }

    @Test
    public void autoViewShowsTheMaskedOriginalOverTheBlur() {
        Bitmap original = solid(100, 80, Color.RED);
        // A default Paint is opaque black, so the mask is opaque on x 0..49 and transparent on
        // 50..99.
        Bitmap mask = solid(100, 80, Color.TRANSPARENT);
        new Canvas(mask).drawRect(0, 0, 50, 80, new Paint());
        Bitmap masked = ImageUtils.getInstance().createMaskedBitmap(original, mask);
        assertEquals(Color.RED, masked.getPixel(20, 40));
        assertEquals(0, Color.alpha(masked.getPixel(80, 40)));
        assertEquals(Color.RED, original.getPixel(80, 40));
        assertEquals(0, Color.alpha(mask.getPixel(80, 40)));

        AutoBlurView view = new AutoBlurView(activity, null);
        layout(view, 100, 80);
        // Blue stands in for the blurred layer: red must show on the masked left half and blue
        // through the transparent right half.
        view.setBitmaps(solid(100, 80, Color.BLUE), masked, false, null);
        Bitmap shown = view.getBitmap();
        assertEquals(Color.RED, shown.getPixel(20, 40));
        assertEquals(Color.BLUE, shown.getPixel(80, 40));
    }
}
