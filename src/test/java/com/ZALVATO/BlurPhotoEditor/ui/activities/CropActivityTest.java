/*
 * Exercises the crop screen under Robolectric with a 400x300 PNG written to the cache folder and
 * passed in the path extra. Each test opens the screen and then uses the ratio buttons, the done
 * and back buttons or touch drags on the crop view. It reads CropActivity's fields (sourceBitmap,
 * cropImageView, saveTask, loadingView) to check the frame, the cropped bitmap and the result. The
 * save runs on an AsyncTask, so waitForSave polls the task and runs the looper until the result is
 * in.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ZALVATO.BlurPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** A 400x300 photo, red on the left half and blue on the right, as Home's pick would hand on. */
    private static String photo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The whole bitmap is filled blue, then a 200-wide clip limits the red fill to the left
        // half.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static ActivityController<CropActivity> open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        if (path != null) {
            intent.putExtra("path", path);
        }
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        // Past done's double-tap guard, which counts from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    private static void waitForSave(CropActivity crop) throws InterruptedException {
        // The loop tries up to 250 times, 20 ms apart, which is about 5 seconds. The task reaches
        // FINISHED only after its result is delivered on the main thread, so the looper runs each
        // turn. Afterwards the loading view must be hidden and the screen finishing.
        for (int i = 0; i < 250 && ((AsyncTask<?, ?, ?>) crop.saveTask).getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, crop.loadingView.getVisibility());
        assertTrue(crop.isFinishing());
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Down, one move and up at the same time give the view a single jump from the start point
        // to the end point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void squareCropIsSavedAndReturned() throws Exception {
        CropActivity crop = open(photo()).get();
        Bitmap shown = crop.sourceBitmap;
        // 4*h == 3*w checks that the shown bitmap keeps the photo's 4:3 shape at whatever size it
        // was loaded.
        assertEquals(4 * shown.getHeight(), 3 * shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(1, 1));
        assertEquals(View.VISIBLE, crop.footerLayout.getVisibility());

        crop.squareRatioButton.performClick();
        crop.findViewById(R.id.done).performClick();
        waitForSave(crop);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals("success", result.getStringExtra("crop"));
        String path = result.getStringExtra("path");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // A square taken from a 4:3 photo is h by h, for example 300x300 from 400x300.
        assertEquals(shown.getHeight(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
        // The centred square holds both halves of the photo.
        assertTrue(Color.red(saved.getPixel(2, saved.getHeight() / 2)) > 200);
        assertTrue(Color.blue(saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2)) > 200);
        // The saved file is also passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void eachRatioButtonFramesItsRatio() throws Exception {
        CropActivity crop = open(photo()).get();
        int[] ids = {R.id.ratio1, R.id.ratio2, R.id.ratio3, R.id.ratio4, R.id.ratio5, R.id.ratio6,
                R.id.ratio7, R.id.ratio8, R.id.ratio9, R.id.ratio10, R.id.ratio11, R.id.ratio12,
                R.id.ratio13, R.id.ratio14, R.id.ratio15};
        // Each button's label must read as its ratio a:b. The crop must satisfy |w*b - h*a| <=
        // max(a, b); for 16:9 this means w*9 and h*16 differ by at most 16.
        int[][] ratios = {{1, 2}, {2, 1}, {2, 3}, {3, 2}, {3, 4}, {3, 5}, {4, 3}, {4, 5}, {4, 7},
                {5, 3}, {5, 4}, {5, 6}, {5, 7}, {9, 16}, {16, 9}};
        for (int i = 0; i < ids.length; i++) {
            crop.findViewById(ids[i]).performClick();
            Bitmap out = crop.cropImageView.getCroppedImage();
            String ratio = ratios[i][0] + ":" + ratios[i][1];
            assertEquals(ratio, ((android.widget.Button) crop.findViewById(ids[i])).getText().toString());
            assertEquals(ratio, out.getWidth() * ratios[i][1], out.getHeight() * ratios[i][0], Math.max(ratios[i][0], ratios[i][1]));
            // The largest frame of that ratio: it spans the photo's full width or height.
            assertTrue(ratio, out.getWidth() == crop.sourceBitmap.getWidth() || out.getHeight() == crop.sourceBitmap.getHeight());
        }
    }

    @Test
    public void freeFrameResizesEachSideFixedFrameKeepsItsRatio() throws Exception {
        CropActivity crop = open(photo()).get();
        View view = crop.cropImageView;
        Bitmap shown = crop.sourceBitmap;
        // The view shows the photo at one uniform scale, centred, so left and top are the empty
        // margins. A photo point (px, py) then lies at (left + px*scale, top + py*scale) in view
        // pixels.
        float scale = Math.min((float) view.getWidth() / shown.getWidth(), (float) view.getHeight() / shown.getHeight());
        float left = (view.getWidth() - shown.getWidth() * scale) / 2;
        float top = (view.getHeight() - shown.getHeight() * scale) / 2;

        // Free: the frame starts on the whole photo; its bottom-right corner goes to the middle.
        crop.customRatioButton.performClick();
        // In free mode the bottom-right corner is dragged from the photo's corner to the view
        // centre, which is the photo centre. The crop becomes half the width and half the height,
        // within 2 px.
        drag(view, left + shown.getWidth() * scale, top + shown.getHeight() * scale, view.getWidth() / 2f, view.getHeight() / 2f);
        Bitmap free = crop.cropImageView.getCroppedImage();
        assertEquals(shown.getWidth() / 2f, free.getWidth(), 2);
        assertEquals(shown.getHeight() / 2f, free.getHeight(), 2);

        // Fixed: the centred square's corner dragged unevenly still gives a square.
        crop.squareRatioButton.performClick();
        // The centred square is h wide inside a w-wide photo, so its right edge lies at (w+h)/2
        // photo pixels, for example 350 for a 400x300 photo.
        float cornerX = left + (shown.getWidth() + shown.getHeight()) / 2f * scale;
        float cornerY = top + shown.getHeight() * scale;
        // A drag of 60 px left and 20 px up shrinks the square by the larger move, 60/scale photo
        // pixels, and keeps it square.
        drag(view, cornerX, cornerY, cornerX - 60, cornerY - 20);
        Bitmap fixed = crop.cropImageView.getCroppedImage();
        assertEquals(shown.getHeight() - 60 / scale, fixed.getWidth(), 1);
        assertEquals(fixed.getWidth(), fixed.getHeight());
        // Moving keeps the size; the moved corner then follows the finger on each axis when free.
        cornerX -= shown.getHeight() * scale - fixed.getWidth() * scale;
        cornerY -= shown.getHeight() * scale - fixed.getHeight() * scale;
        // This drag starts 30 px inside the corner, so it moves the frame instead of resizing it,
        // and the width stays the same.
        drag(view, cornerX - 30, cornerY - 30, cornerX - 50, cornerY);
        assertEquals(fixed.getWidth(), crop.cropImageView.getCroppedImage().getWidth());
        crop.customRatioButton.performClick();
        // After the ratio is unlocked, a drag that keeps x and moves 40 px up raises only the
        // bottom edge. The height shrinks by 40/scale and the width stays.
        drag(view, cornerX - 20, cornerY + 30, cornerX - 20, cornerY - 10);
        Bitmap unlocked = crop.cropImageView.getCroppedImage();
        assertEquals(fixed.getWidth(), unlocked.getWidth(), 1);
        assertEquals(fixed.getHeight() - 40 / scale, unlocked.getHeight(), 1);
    }

    @Test
    public void theBackButtonCancelsAndSystemBackWaitsForTheSave() throws Exception {
        CropActivity crop = open(photo()).get();
        // The screen's own back button cancels at once, without saving.
        crop.findViewById(R.id.btn_bck).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        crop = open(photo()).get();
        crop.findViewById(R.id.done).performClick();
        assertEquals(View.VISIBLE, crop.loadingView.getVisibility());
        // While the save is running, system back only shows a toast and keeps the screen open.
        crop.onBackPressed();
        assertFalse(crop.isFinishing());
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        // The screen stays until the save ends, then hands the crop back.
        waitForSave(crop);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void unreadablePhotoClosesAndDoneWithoutPhotoDoesNotCrash() throws Exception {
        // The file has a picture name but holds text, so it cannot be decoded, and the screen
        // closes with RESULT_CANCELED as soon as it opens.
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes());
        }
        CropActivity crop = open(notAPicture.getPath()).get();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        // With no path extra there is no photo and no cropped image. Done still finishes, with a
        // result intent that has no path.
        crop = open(null).get();
        assertNull(crop.cropImageView.getCroppedImage());
        crop.findViewById(R.id.done).performClick();
        waitForSave(crop);
        assertNotNull(shadowOf(crop).getResultIntent());
        assertNull(shadowOf(crop).getResultIntent().getStringExtra("path"));
    }
}
