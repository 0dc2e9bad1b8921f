/*
 * Exercises the photo editor screen under Robolectric. Before each test a 200x100 picture, blue on
 * the left and yellow on the right, is written to a temporary folder and opened through the
 * ediImagePath extra. A sticker is added by tapping the sticker button and answering the started
 * gallery intent as the gallery would: stickerName is a PNG path and stickerFrom is Server. Tests
 * then click controls, set seek bars and send touches to the sticker view. They read back the
 * current sticker's centre, scale, angle, tilt, alpha and drawn pixels. Button clicks go through
 * tap or click, which run the main looper after each one.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.StickerGallery.StickerGalleryActivity;
import com.fennotro.drawablestickerview_module.utils.StartPtSeekBar;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A new activity for each test, built and set up in openPicture.
     */
    private EditActivity activity;

    /** A 200x100 picture, blue on the left half and yellow on the right, opened in the screen. */
    @Before
    public void openPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // Pixels with x from 100 to 199 turn yellow; the left half stays blue from eraseColor.
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) picture.setPixel(x, y, Color.YELLOW);
        Intent intent = new Intent().putExtra("ediImagePath", write(picture, "picture.png"));
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
    }

    @Test
    public void pictureOpensUnderACanvasOfItsShapeWithTheStickerControls() {
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) activity.ivEditImage.getDrawable()).getBitmap();
        // The shown bitmap keeps the picture's full width and its colours.
        assertEquals(200, shown.getWidth());
        assertEquals(Color.YELLOW, shown.getPixel(150, 50));
        // The sticker canvas takes the picture's 2:1 shape.
        assertEquals(activity.stickerView.getWidth(), 2 * activity.stickerView.getHeight());
        assertTrue(activity.mDrawableEditLayout.findViewById(R.id.sb_sticker_rotation).isShown());

        tap(activity.ivEditBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void canvasKeepsItsSizeWhenTheTallerTextPanelShows() {
        int width = activity.stickerView.getWidth(), height = activity.stickerView.getHeight();
        // Opening the text box and then cancelling it leaves the taller text panel showing, and
        // the canvas must keep its size.
        tap(activity.llayoutText);
        tap(activity.cancel);
        assertTrue(activity.mTextEditLayout.isShown());
        assertEquals(width, activity.stickerView.getWidth());
        assertEquals(height, activity.stickerView.getHeight());
    }

    @Test
    public void galleryServerStickerLandsAndABundledOneShowsTheError() throws Exception {
        addServerSticker(Color.RED);
        // The added sticker is selected, and the pixel at its centre is red.
        assertEquals(1, activity.stickerView.getStickerCount());
        assertEquals(Color.RED, stickerPixel());

        tap(activity.llayoutSticker);
        // A Local result named 1 is not added: the count stays at one and the error toast shows.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("stickerName", "1").putExtra("stickerFrom", "Local"));
        assertEquals(1, activity.stickerView.getStickerCount());
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textBoxAddsATextStickerButNotAnEmptyOne() {
        tap(activity.llayoutText);
        assertEquals(View.VISIBLE, activity.textAddMainLayout.getVisibility());
        // Text that is only spaces adds no sticker.
        activity.textSelected.setText("  ");
        tap(activity.done);
        assertEquals(0, activity.stickerView.getStickerCount());

        activity.textSelected.setText("Hello");
        tap(activity.done);
        assertEquals("Hello", ((TextSticker) activity.stickerView.getCurrentSticker()).getText());
        assertEquals(View.GONE, activity.textAddMainLayout.getVisibility());
        // Done adds the text as the current sticker, hides the box, and draws the text in white
        // somewhere on the canvas.
        assertTrue(drawnAnywhere(Color.WHITE));

        // The text box opens empty again, and cancel throws away typed text without adding a
        // sticker.
        tap(activity.llayoutText);
        assertEquals("", activity.textSelected.getText().toString());
        activity.textSelected.setText("Other");
        tap(activity.cancel);
        assertEquals(View.GONE, activity.textAddMainLayout.getVisibility());
        assertEquals(1, activity.stickerView.getStickerCount());
    }

    @Test
    public void touchSelectsTheStickerUnderItAndDragsIt() throws Exception {
        addServerSticker(Color.RED);
        Sticker sticker = activity.stickerView.getCurrentSticker();
        PointF c = sticker.getMappedCenterPoint();
        // A touch at (5, 5), away from the sticker, clears the selection.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(activity.stickerView.getCurrentSticker());

        // A touch on the sticker's centre selects it again, and the drag then moves its centre by
        // exactly +30, -20.
        touch(MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(MotionEvent.ACTION_MOVE, c.x + 30, c.y - 20);
        touch(MotionEvent.ACTION_UP, c.x + 30, c.y - 20);
        assertSame(sticker, activity.stickerView.getCurrentSticker());
        assertEquals(c.x + 30, sticker.getMappedCenterPoint().x, 0.01);
        assertEquals(c.y - 20, sticker.getMappedCenterPoint().y, 0.01);
    }

    @Test
    public void controlsMoveScaleAndTurnTheSelectedSticker() throws Exception {
        addServerSticker(Color.RED);
        Sticker sticker = activity.stickerView.getCurrentSticker();
        PointF c = sticker.getMappedCenterPoint();
        // Each move button shifts the sticker by 10 px, each size button changes its scale by 0.1,
        // and each rotate button turns it by 10 degrees.
        click(R.id.btnMoveRight);
        click(R.id.btnMoveDown);
        assertEquals(c.x + 10, sticker.getMappedCenterPoint().x, 0.01);
        assertEquals(c.y + 10, sticker.getMappedCenterPoint().y, 0.01);
        click(R.id.btnMoveLeft);
        click(R.id.btnMoveUp);
        assertEquals(c.x, sticker.getMappedCenterPoint().x, 0.01);
        assertEquals(c.y, sticker.getMappedCenterPoint().y, 0.01);

        click(R.id.btn_inc_size);
        assertEquals(1.1f, sticker.getCurrentScale(), 0.001);
        click(R.id.btn_dec_size);
        assertEquals(1f, sticker.getCurrentScale(), 0.001);

        click(R.id.btn_right_rotate);
        assertEquals(10f, sticker.getCurrentAngle(), 0.01);
        click(R.id.btn_left_rotate);
        click(R.id.btn_left_rotate);
        assertEquals(-10f, sticker.getCurrentAngle(), 0.01);
        // The rotation bar sets the absolute angle, here 90 degrees, and turns the sticker about
        // its centre, which stays in place.
        bar(R.id.sb_sticker_rotation).setProgress(90);
        assertEquals(90f, sticker.getCurrentAngle(), 0.01);
        assertEquals(c.x, sticker.getMappedCenterPoint().x, 0.01);

        // The 3D tab shows the tilt bars: the horizontal bar sets tiltY and the vertical bar sets
        // tiltX.
        click(R.id.tab_3d);
        assertTrue(bar(R.id.sb_sticker_horizontal).isShown());
        bar(R.id.sb_sticker_horizontal).setProgress(20);
        bar(R.id.sb_sticker_vertical).setProgress(-15);
        assertEquals(20f, sticker.getTiltY(), 0);
        assertEquals(-15f, sticker.getTiltX(), 0);
    }

    @Test
    public void colourControlsTintTheSelectedSticker() throws Exception {
        addServerSticker(Color.RED);
        Sticker sticker = activity.stickerView.getCurrentSticker();
        click(R.id.tab_Color_Opacity);
        // Opacity progress becomes the sticker's alpha. It is set back to 255 so the hue check
        // reads an opaque pixel.
        bar(R.id.sb_sticker_opacity).setProgress(100);
        assertEquals(100, sticker.getAlpha());
        bar(R.id.sb_sticker_opacity).setProgress(255);

        // A hue of 120 turns the red sticker green.
        bar(R.id.sb_sticker_hue).setProgress(120);
        int hued = stickerPixel();
        assertTrue(Color.green(hued) > 100 && Color.red(hued) < 20 && Color.blue(hued) < 20);

        ViewGroup palette = activity.findViewById(R.id.LnColorPicker);
        // The palette swatch at index 10 tints the sticker to #4caf50, and cancel then takes the
        // tint off again.
        palette.getChildAt(10).performClick();
        assertEquals(Color.parseColor("#4caf50"), stickerPixel());
        click(R.id.cancel);
        assertClose(Color.RED, stickerPixel());

        click(R.id.colorPicker);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the colour picker dialog without a change makes the sticker white.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, stickerPixel());

        // With the image colour picker on, a touch takes the picture's colour under it, yellow at
        // the top right. It neither changes the selection nor moves the sticker.
        click(R.id.colorPicker_image);
        PointF c = sticker.getMappedCenterPoint();
        touch(MotionEvent.ACTION_DOWN, activity.stickerView.getWidth() - 5, 5);
        touch(MotionEvent.ACTION_UP, activity.stickerView.getWidth() - 5, 5);
        assertSame(sticker, activity.stickerView.getCurrentSticker());
        assertEquals(c, sticker.getMappedCenterPoint());
        assertEquals(Color.YELLOW, stickerPixel());
    }

    @Test
    public void controlsDoNothingWithNoStickerSelected() throws Exception {
        addServerSticker(Color.RED);
        Sticker sticker = activity.stickerView.getCurrentSticker();
        Matrix before = new Matrix(sticker.getMatrix());
        // This touch clears the selection. No control after it may change the sticker, and
        // duplicate may not add a copy.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        for (int id : new int[]{R.id.btnMoveRight, R.id.btn_inc_size, R.id.btn_left_rotate, R.id.btn_duplicate}) click(id);
        bar(R.id.sb_sticker_rotation).setProgress(45);
        bar(R.id.sb_sticker_opacity).setProgress(10);
        bar(R.id.sb_sticker_hue).setProgress(200);
        bar(R.id.sb_sticker_horizontal).setProgress(30);
        // The swatch is found by its tag, which holds the Color.BLACK value.
        activity.findViewById(R.id.LnColorPicker).findViewWithTag(Color.BLACK).performClick();
        assertEquals(before, sticker.getMatrix());
        assertEquals(255, sticker.getAlpha());
        assertEquals(0f, sticker.getTiltY(), 0);
        assertNull(sticker.getColorFilter());
        assertEquals(1, activity.stickerView.getStickerCount());
    }

    @Test
    public void duplicateAddsASecondStickerAlike() throws Exception {
        addServerSticker(Color.RED);
        Sticker first = activity.stickerView.getCurrentSticker();
        // The copy becomes the current sticker, takes the first sticker's alpha of 128, and sits
        // to its right.
        bar(R.id.sb_sticker_opacity).setProgress(128);
        click(R.id.btn_duplicate);
        Sticker copy = activity.stickerView.getCurrentSticker();
        assertEquals(2, activity.stickerView.getStickerCount());
        assertFalse(copy == first);
        assertEquals(128, copy.getAlpha());
        assertTrue(copy.getMappedCenterPoint().x > first.getMappedCenterPoint().x);
    }

    @Test
    public void saveWritesThePictureWithItsStickersAndOpensTheShareScreen() throws Exception {
        addServerSticker(Color.RED);
        // Done saves a JPEG in Pictures/Blur Photo Editor at the picture's own 200x100 size and
        // starts the share screen with its path.
        tap(activity.ivEditDone);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Blur Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, jpeg.getWidth());
        assertEquals(100, jpeg.getHeight());
        // The red sticker sits at the picture's centre, and the corners keep the picture's colours
        // within assertClose's tolerance.
        assertClose(Color.RED, jpeg.getPixel(100, 50));
        assertClose(Color.BLUE, jpeg.getPixel(10, 10));
        assertClose(Color.YELLOW, jpeg.getPixel(190, 90));
    }

    private void addServerSticker(int color) throws Exception {
        // The method makes a 60x60 square of the colour, checks that the sticker button started
        // the gallery, and answers it with that file as a server sticker. The looper then runs so
        // the sticker is added.
        Bitmap sticker = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(color);
        tap(activity.llayoutSticker);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("stickerName", write(sticker, "sticker.png")).putExtra("stickerFrom", "Server"));
        idle();
    }

    private int stickerPixel() {
        // The method renders the sticker view and reads the pixel under the current sticker's
        // centre, so it needs a sticker to be selected.
        PointF c = activity.stickerView.getCurrentSticker().getMappedCenterPoint();
        return activity.stickerView.createBitmap().getPixel((int) c.x, (int) c.y);
    }

    private boolean drawnAnywhere(int color) {
        Bitmap drawn = activity.stickerView.createBitmap();
        for (int x = 0; x < drawn.getWidth(); x++) for (int y = 0; y < drawn.getHeight(); y++) if (drawn.getPixel(x, y) == color) return true;
        return false;
    }

    private void assertClose(int expected, int actual) {
        // Each channel may differ by less than 40, which allows for JPEG compression and
        // filtering.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private void touch(int action, float x, float y) {
        // Events go straight to the sticker view, so the coordinates are in that view's own
        // pixels.
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private StartPtSeekBar bar(int id) {
        // The sticker control bars sit inside the drawable edit panel, so the lookup starts there.
        return activity.mDrawableEditLayout.findViewById(id);
    }

    private void click(int id) {
        tap(activity.mDrawableEditLayout.findViewById(id));
    }

    /** ButterKnife drops a click until the main looper has run after the last one. */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private String write(Bitmap bitmap, String name) throws Exception {
        // TemporaryFolder.newFile throws if the name already exists, so each name is written at
        // most once per test.
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
