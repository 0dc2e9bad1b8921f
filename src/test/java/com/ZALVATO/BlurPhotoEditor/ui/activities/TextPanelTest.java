/*
 * Exercises the text style panel of EditActivity under Robolectric on a text sticker created in
 * setup. addText writes a two-colour PNG to a temporary file, opens the editor on it, types two
 * lines into the text box and confirms, which leaves that sticker current and the text panel
 * shown. Each test clicks, presses, picks swatches or sets bars inside the panel through small
 * helpers that drain the main looper afterwards. It then reads the sticker's matrix, paint,
 * alignment, alpha and background. The last test adds a drawable sticker and checks that, with no
 * text current, the same controls leave both stickers unchanged.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.ZALVATO.BlurPhotoEditor.R;
import com.fennotro.drawablestickerview_module.utils.StartPtSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The text style panel of the sticker and text screen, on a text added through the text box. */
@RunWith(RobolectricTestRunner.class)
public class TextPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The editor under test, built fresh for each test by addText.
     */
    private EditActivity activity;
    /**
     * The text sticker addText creates; the tests read its state after each action.
     */
    private TextSticker text;

    /** A 200x100 picture, blue on the left half and yellow on the right, with the text "Hi". */
    @Before
    public void addText() throws Exception {
        // Sets the debouncing listener's static enabled flag to true by reflection, so each click
        // here is accepted even if the previous click's re-arm has not run yet.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The right half, x from 100 to 199, is yellow; the colour-picker test touches at 90% of
        // the sticker view's width to land there.
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) picture.setPixel(x, y, Color.YELLOW);
        File file = tmp.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("ediImagePath", file.getPath())).setup().get();
        idle();
        tap(activity.llayoutText);
        // The newline gives a two-line text, so alignment has lines to act on and the edit box can
        // later be checked for the exact text.
        activity.textSelected.setText("Hi\nthere");
        tap(activity.done);
        // After done the new text is the current sticker, which every test acts on.
        text = (TextSticker) activity.stickerView.getCurrentSticker();
        assertEquals(View.VISIBLE, activity.mTextEditLayout.getVisibility());
        assertEquals(View.GONE, activity.mDrawableEditLayout.getVisibility());
    }

    @Test
    public void controlsMoveSizeTurnAlignStyleDuplicateAndEditTheText() {
        // Matrix values before any change: MTRANS_X/Y give position and MSCALE_X the scale, which
        // stays the plain scale only while the angle is zero.
        float[] before = values(text);
        // The move buttons react to touch, not click, so press sends down and up; each press moves
        // 10 px, right adding to x and up subtracting from y.
        press(R.id.btnMoveRight);
        press(R.id.btnMoveUp);
        assertEquals(before[Matrix.MTRANS_X] + 10, values(text)[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] - 10, values(text)[Matrix.MTRANS_Y], 0.01);
        click(R.id.btn_inc_size);
        // One size step scales by 1.1; the step down after it returns to the starting scale,
        // checked after the turns.
        assertEquals(1.1, text.getCurrentScale() / before[Matrix.MSCALE_X], 0.001);
        click(R.id.btn_dec_size);
        click(R.id.btn_right_rotate);
        click(R.id.btn_right_rotate);
        click(R.id.btn_left_rotate);
        // Two right turns and one left net one step, and the angle reads 10, so each turn is 10
        // degrees.
        assertEquals(10, text.getCurrentAngle(), 0.01);
        assertEquals(before[Matrix.MSCALE_X], text.getCurrentScale(), 0.001);

        // left_ gives ALIGN_NORMAL and right_ ALIGN_OPPOSITE; the style icons replace each other
        // rather than combine, so italic after bold reads ITALIC.
        click(R.id.left_);
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.getAlignment());
        click(R.id.right_);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getAlignment());
        click(R.id.iv_bold);
        assertEquals(Typeface.BOLD, text.getTextPaint().getTypeface().getStyle());
        click(R.id.iv_italic);
        assertEquals(Typeface.ITALIC, text.getTextPaint().getTypeface().getStyle());
        click(R.id.iv_regular);
        assertEquals(Typeface.NORMAL, text.getTextPaint().getTypeface().getStyle());

        // The duplicate becomes the current sticker and keeps the alignment, so the edit below
        // goes to the copy.
        click(R.id.iv_duplicate);
        assertEquals(2, activity.stickerView.getStickerCount());
        TextSticker copy = (TextSticker) activity.stickerView.getCurrentSticker();
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, copy.getAlignment());

        // Edit reopens the text box filled with the current text; done then changes that sticker
        // in place, leaving the count at 2.
        click(R.id.iv_edit);
        assertEquals(View.VISIBLE, activity.textAddMainLayout.getVisibility());
        assertEquals("Hi\nthere", activity.textSelected.getText().toString());
        activity.textSelected.setText("Bye");
        tap(activity.done);
        assertEquals("Bye", copy.getText());
        assertEquals(2, activity.stickerView.getStickerCount());
    }

    @Test
    public void fontListSetsTheTextsFont() {
        // Picking the second font sets a typeface and changes the width, which shows the sticker
        // was measured again.
        click(R.id.tab_font);
        RecyclerView fonts = panel().findViewById(R.id.rv_font);
        assertTrue(fonts.isShown());
        assertTrue(fonts.getAdapter().getItemCount() >= 2);
        float width = text.getWidth();
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(text.getTextPaint().getTypeface());
        assertTrue(text.getWidth() != width);
    }

    @Test
    public void colourTabSetsColourOpacityAndTextureAndCancelResetsThem() {
        click(R.id.tab_color_);
        swatch(R.id.textColorPicker, Color.parseColor("#f44336"));
        // The mask drops alpha, so only the RGB of the text colour is compared.
        assertEquals(0xf44336, text.getTextPaint().getColor() & 0xffffff);

        // The picker image: the next touch takes the picture's colour under it.
        click(R.id.colorPicker_text_image);
        // The lift is placed at 90% of the width and 5 px down, inside the yellow half.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, activity.stickerView.getWidth() * 0.9f, 5, 0);
        activity.stickerView.dispatchTouchEvent(up);
        assertEquals(Color.YELLOW & 0xffffff, text.getTextPaint().getColor() & 0xffffff);

        // The dialog opens on the colour last chosen in the panel.
        click(R.id.colorPicker_text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting it unchanged puts the swatch red back, not the picked yellow; the drain lets
        // the dialog's callback run.
        idle();
        assertEquals(0xf44336, text.getTextPaint().getColor() & 0xffffff);

        // The opacity bar writes the sticker's alpha directly: progress 100 reads back as 100, on
        // the same 0-255 scale as the 255 it starts at.
        bar(R.id.sb_text_opacity).setProgress(100);
        assertEquals(100, text.getAlpha());

        RecyclerView textures = panel().findViewById(R.id.rvTextures);
        textures.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(text.getTextPaint().getShader());
        // Each cancel undoes only its own part: cancel3 clears the texture shader, cancel1 brings
        // back white text.
        click(R.id.cancel3);
        assertNull(text.getTextPaint().getShader());
        click(R.id.cancel1);
        assertEquals(Color.WHITE & 0xffffff, text.getTextPaint().getColor() & 0xffffff);
    }

    @Test
    public void shadowTabSetsColourAndSizeAndCancelClearsIt() {
        click(R.id.tab_shadow_);
        // A shadow colour turns the shadow on at radius 10; the bar then sets the radius directly,
        // 20 giving 20, and cancel4 sets it to 0.
        swatch(R.id.textShadowColorPicker, Color.BLACK);
        assertEquals(10, text.getTextPaint().getShadowLayerRadius(), 0.01);
        assertEquals(Color.BLACK, text.getTextPaint().getShadowLayerColor());
        bar(R.id.sb_text_shadow).setProgress(20);
        assertEquals(20, text.getTextPaint().getShadowLayerRadius(), 0.01);
        click(R.id.cancel4);
        assertEquals(0, text.getTextPaint().getShadowLayerRadius(), 0.01);
    }

    @Test
    public void backgroundTabSetsColourOpacityAndTextureAndCancelResetsThem() {
        click(R.id.tab_bg_color_);
        // The swatch sets the background colour and the bar its alpha on a 0-255 scale; the colour
        // cancel returns both to transparent and 0.
        swatch(R.id.textBgColorPicker, Color.parseColor("#2196f3"));
        assertEquals(Color.parseColor("#2196f3"), text.getBgColor());
        bar(R.id.sb_text_bg_opacity).setProgress(128);
        assertEquals(128, text.getBgAlpha());
        click(R.id.cancel_Bg_Color);
        assertEquals(Color.TRANSPARENT, text.getBgColor());
        assertEquals(0, text.getBgAlpha());

        RecyclerView textures = panel().findViewById(R.id.rv_Bg_Textures);
        // The third background texture sets a background shader and its cancel removes it.
        textures.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotNull(text.getBgShader());
        click(R.id.cancel_bg_texture);
        assertNull(text.getBgShader());
    }

    @Test
    public void backgroundColourLeavesTheShadowAndShowsAfterReset() {
        // A shadow colour with the bar at 0 leaves radius 0; after the background reset leaves
        // alpha 0, a new background colour must still show at 255 and must not bring the shadow
        // back.
        click(R.id.tab_shadow_);
        swatch(R.id.textShadowColorPicker, Color.BLACK);
        bar(R.id.sb_text_shadow).setProgress(0);
        click(R.id.tab_bg_color_);
        click(R.id.cancel_Bg_Color);
        swatch(R.id.textBgColorPicker, Color.parseColor("#2196f3"));
        assertEquals(0, text.getTextPaint().getShadowLayerRadius(), 0.01);
        assertEquals(255, text.getBgAlpha());
    }

    @Test
    public void threeDBarsTiltTheText() {
        click(R.id.tab_3D);
        // The horizontal bar drives tilt Y and the vertical bar tilt X, and negative values pass
        // through: -20 reads back as -20.
        bar(R.id.sb_sticker_horizontal).setProgress(30);
        bar(R.id.sb_sticker_vertical).setProgress(-20);
        assertEquals(30, text.getTiltY(), 0.01);
        assertEquals(-20, text.getTiltX(), 0.01);
    }

    @Test
    public void nothingHappensWithNoTextSelected() {
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The drawable added last becomes the current sticker, so no control below has a text to
        // act on.
        activity.stickerView.addSticker(new DrawableSticker(new android.graphics.drawable.BitmapDrawable(activity.getResources(), red)));
        Sticker drawable = activity.stickerView.getCurrentSticker();
        float[] textBefore = values(text), drawableBefore = values(drawable);
        press(R.id.btnMoveLeft);
        click(R.id.btn_inc_size);
        click(R.id.btn_left_rotate);
        click(R.id.iv_duplicate);
        click(R.id.iv_bold);
        click(R.id.iv_edit);
        click(R.id.tab_color_);
        swatch(R.id.textColorPicker, Color.BLACK);
        bar(R.id.sb_text_opacity).setProgress(10);
        assertEquals(2, activity.stickerView.getStickerCount());
        assertEquals(View.GONE, activity.textAddMainLayout.getVisibility());
        // OR with 0xff000000 forces full alpha so only the RGB of the white text is compared.
        assertEquals(Color.WHITE, text.getTextPaint().getColor() | 0xff000000);
        assertEquals(255, text.getAlpha());
        assertEquals(255, drawable.getAlpha());
        // Comparing as strings checks all nine matrix values of each sticker at once.
        assertEquals(java.util.Arrays.toString(textBefore), java.util.Arrays.toString(values(text)));
        assertEquals(java.util.Arrays.toString(drawableBefore), java.util.Arrays.toString(values(drawable)));
        // The bold click set no typeface, so the paint still holds null.
        assertNull(text.getTextPaint().getTypeface());
    }

    /**
     * Every control is looked up inside the text edit layout, so ids resolve within that panel
     * only.
     */
    private View panel() {
        return activity.mTextEditLayout;
    }

    /**
     * A swatch is found by its tag, which holds the colour int, then clicked; the drain runs
     * whatever the click posts.
     */
    private void swatch(int picker, int color) {
        panel().findViewById(picker).findViewWithTag(color).performClick();
        idle();
    }

    private StartPtSeekBar bar(int id) {
        return panel().findViewById(id);
    }

    private void click(int id) {
        tap(panel().findViewById(id));
    }

    /**
     * Sends a down and an up at (1,1) instead of a click, for controls that act on touch.
     */
    private void press(int id) {
        View view = panel().findViewById(id);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Matrix.getValues copies the nine entries into a new array, so a saved result does not change
     * when the sticker moves later.
     */
    private static float[] values(Sticker sticker) {
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        return v;
    }

    /**
     * Clicks, then drains the main looper so posted work has run before the next assertion.
     */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
