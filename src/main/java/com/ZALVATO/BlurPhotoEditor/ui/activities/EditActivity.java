/*
 * Decodes the picture once and sizes the sticker canvas to the picture's aspect inside the middle
 * area. The two presenters then edit stickers through the callbacks below. Most callbacks fetch
 * the selected sticker through current() or currentText() and do nothing when that returns null,
 * so a control with no matching selection has no effect. The text box serves both adding and
 * re-editing, and editingText decides which one done performs. pickColor takes over touches on the
 * canvas for one tap, and saveImage stretches the canvas's sticker layer over a full-size copy of
 * the picture.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.StickerGallery.StickerGalleryActivity;
import com.ZALVATO.BlurPhotoEditor.utils.ImageUtils;
import com.fennotro.jnilibrary.JniUtils;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;


import app.res2.StickerListener;
import app.res2.StickerPresenter;
import app.res3.TextStylePresenter;
import app.res3.TextStyleView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The sticker and text screen: the picture from "ediImagePath" with a sticker canvas over it. The
 * sticker controls panel (StickerPresenter) acts on the selected sticker through StickerEvents and
 * the text style panel (TextStylePresenter) on the selected text sticker through its Listener;
 * done saves the picture with its stickers and opens the share screen.
 */
public class EditActivity extends AppCompatActivity implements StickerListener.StickerEvents, TextStyleView.Listener {
    /**
     * Request code for the sticker gallery; onActivityResult adds a sticker only for results that
     * carry this code.
     */
    private static final int REQ_STICKER = 101;
    /**
     * Distance one arrow press moves the selected sticker, applied as a translation on its matrix;
     * setAnchor uses the same step.
     */
    private static final float MOVE_STEP = 10f;
    /**
     * Degrees one rotate-left or rotate-right press turns the selected sticker.
     */
    private static final float ROTATE_STEP = 10f;
    /**
     * Growth factor per increase press; decrease divides by it, so one increase and then one
     * decrease bring the sticker back to its size, up to float rounding.
     */
    private static final float SCALE_STEP = 1.1f;

    @BindView(R.id.ivEditBack)
    ImageView ivEditBack;
    @BindView(R.id.ivEditImage)
    ImageView ivEditImage;
    @BindView(R.id.tvEditTitle)
    TextView tvEditTitle;
    @BindView(R.id.llayoutEditOptions)
    LinearLayout llayoutEditOptions;
    @BindView(R.id.ivEditDone)
    ImageView ivEditDone;
    @BindView(R.id.llayoutSticker)
    LinearLayout llayoutSticker;
    @BindView(R.id.ivSticker)
    ImageView ivSticker;
    @BindView(R.id.tvSticker)
    TextView tvSticker;
    @BindView(R.id.llayoutText)
    LinearLayout llayoutText;
    @BindView(R.id.ivText)
    ImageView ivText;
    @BindView(R.id.tvText)
    TextView tvText;
    /**
     * Canvas holding the stickers; its current sticker is what the panel callbacks act on, and its
     * bitmap is laid over the picture on save.
     */
    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.rLMidMain)
    RelativeLayout rLMidMain;
    /**
     * Resized in onCreate to the picture's fitted size, so it always has the picture's aspect
     * ratio.
     */
    @BindView(R.id.rLayoutMidSub)
    RelativeLayout rLayoutMidSub;
    @BindView(R.id.mDrawableEditLayout)
    LinearLayout mDrawableEditLayout;
    @BindView(R.id.mTextEditLayout)
    LinearLayout mTextEditLayout;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.done)
    ImageView done;
    /**
     * Input of the text box: done reads it and cancel throws it away. beginEdit fills it from the
     * selected text.
     */
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.textAddMainLayout)
    RelativeLayout textAddMainLayout;

    /**
     * Decoded once from the intent path. It fixes the canvas aspect, supplies the pixels for
     * colour picking and is the base drawn at full size on save.
     */
    private Bitmap originalBitmap;
    // The presenter holds this screen weakly; keeping it here keeps its controls working.
    private StickerPresenter stickerPresenter;
    /**
     * Built with this activity as its listener, so its text controls reach the setters below;
     * setupAdapters runs before its view is added.
     */
    private TextStylePresenter textStylePresenter;
    // The text sticker being edited again in the text box; null when the box adds a new one.
    private TextSticker editingText;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets that library intercept view inflation for
        // this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Binding has to come before the presenters' views are added, because mDrawableEditLayout
        // and mTextEditLayout are bound fields.
        ButterKnife.bind(this);

        stickerPresenter = StickerPresenter.create(this, this).build();
        mDrawableEditLayout.addView(stickerPresenter.getView());
        textStylePresenter = TextStylePresenter.builder(this, this).build();
        textStylePresenter.setupAdapters();
        mTextEditLayout.addView(textStylePresenter.getView());

        originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("ediImagePath"));
        // A file that cannot be decoded gives null; the screen then closes before the sizing step
        // or any drawing uses the bitmap.
        if (originalBitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ivEditImage.setImageBitmap(originalBitmap);
        // The canvas covers exactly the picture, fitted into the middle area, so sticker places
        // scale straight onto the picture when it is saved.
        rLMidMain.post(new Runnable() {
            @Override
            public void run() {
                // This runs in a posted Runnable, so it happens after the first layout, when
                // rLMidMain has a size. The smaller ratio fits the picture: a 2000x1500 picture in
                // a 1080x1400 area gives min(0.54, 0.93) = 0.54 and a 1080x810 canvas.
                float scale = Math.min((float) rLMidMain.getWidth() / originalBitmap.getWidth(),
                        (float) rLMidMain.getHeight() / originalBitmap.getHeight());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rLayoutMidSub.getLayoutParams();
                params.width = Math.round(originalBitmap.getWidth() * scale);
                params.height = Math.round(originalBitmap.getHeight() * scale);
                rLayoutMidSub.setLayoutParams(params);
            }
        });
    }

    public void onViewClicked(View view) {
        // Dispatches on view id; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.ivEditBack:
                onBackPressed();
                break;
            case R.id.ivEditDone:
                saveImage();
                break;
            case R.id.llayoutSticker:
                mTextEditLayout.setVisibility(View.GONE);
                mDrawableEditLayout.setVisibility(View.VISIBLE);
                // Shows the sticker controls and opens the gallery; the chosen sticker arrives
                // later in onActivityResult.
                startActivityForResult(new Intent(this, StickerGalleryActivity.class), REQ_STICKER);
                break;
            case R.id.llayoutText:
                mDrawableEditLayout.setVisibility(View.GONE);
                mTextEditLayout.setVisibility(View.VISIBLE);
                // Clearing editingText makes the next done add a new text sticker instead of
                // changing a selected one.
                editingText = null;
                textSelected.setText("");
                textAddMainLayout.setVisibility(View.VISIBLE);
                textSelected.requestFocus();
                break;
            case R.id.cancel:
                hideTextBox();
                break;
            case R.id.done:
                String text = textSelected.getText().toString();
                // Blank or whitespace-only text leaves the box open and changes nothing.
                if (!text.trim().isEmpty()) {
                    if (editingText != null) {
                        editingText.setText(text);
                        // The existing sticker is changed in place, so the canvas is invalidated
                        // to draw the new text.
                        stickerView.invalidate();
                    } else {
                        stickerView.addSticker(new TextSticker(this).setText(text));
                    }
                    hideTextBox();
                }
                break;
        }
    }

    /**
     * Hides the keyboard and the box, and drops editingText so an old edit target cannot carry
     * over to the next done.
     */
    private void hideTextBox() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textSelected.getWindowToken(), 0);
        textAddMainLayout.setVisibility(View.GONE);
        editingText = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and results without data are ignored.
        if (requestCode == REQ_STICKER && resultCode == RESULT_OK && data != null) {
            addSticker(data.getStringExtra("stickerName"), data.getStringExtra("stickerFrom"));
        }
    }

    /** "Local" stickers are bundled and decoded through JniUtils; the others are downloaded PNG files. */
    private void addSticker(String stickerName, String stickerFrom) {
        Bitmap bitmap = null;
        // Calling equals on the constant sends a null stickerFrom to the file branch instead of
        // throwing.
        if ("Local".equals(stickerFrom)) {
            byte[] bytes = JniUtils.decryptResourceJNI(this, stickerName);
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(stickerName);
        }
        // A failed JNI read and a failed decode both end here, so an empty sticker is never added.
        if (bitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
    }

    /** Draws the stickers over the picture at its own size and saves it as a new JPEG. */
    private void saveImage() {
        // The output has the picture's own pixel size, not the canvas's screen size.
        Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);
        Bitmap stickers = stickerView.createBitmap();
        // The sticker layer comes at canvas size and is stretched over the picture. Because the
        // canvas has the picture's aspect, the stretch is the same on both axes: a 1080x810 layer
        // over a 2000x1500 picture is scaled by about 1.85 each way.
        canvas.drawBitmap(stickers, null, new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The layer bitmap is needed only for the draw above, so it is recycled right away.
        stickers.recycle();

        String savedImagePath = ImageUtils.getInstance().saveBitmap("jpg", result, EditMainActivity.createPicturesFile().getPath());
        // Recycled after saving; the share screen receives only the saved path.
        result.recycle();
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("path", savedImagePath);
        startActivity(intent);
    }

    /** The selected sticker after the change is drawn again; with none selected nothing happens. */
    private Sticker current() {
        // The redraw request is queued, so it runs after the caller applies its change within the
        // same call.
        stickerView.postInvalidate();
        return stickerView.getCurrentSticker();
    }

    private void scaleCurrent(float factor) {
        Sticker sticker = current();
        if (sticker != null) {
            // Scaling about the sticker's mapped centre keeps it in place while it grows or
            // shrinks.
            PointF center = sticker.getMappedCenterPoint();
            sticker.getMatrix().postScale(factor, factor, center.x, center.y);
        }
    }

    private void rotateCurrent(float degrees) {
        Sticker sticker = current();
        if (sticker != null) {
            // Rotating about the mapped centre turns the sticker on the spot instead of swinging
            // it around the canvas origin.
            PointF center = sticker.getMappedCenterPoint();
            sticker.getMatrix().postRotate(degrees, center.x, center.y);
        }
    }

    @Override
    public void onOpacityChanged(double opacity) {
        Sticker sticker = current();
        // The panel's value is cut to an int alpha, so 127.9 becomes 127.
        if (sticker != null) sticker.setAlpha((int) opacity);
    }

    @Override
    public void onColorPickerImageClicked() {
        // The picker is armed only while a sticker is selected; the null target sends the picked
        // colour to onColorChanged.
        if (stickerView.getCurrentSticker() != null) pickColor(null);
    }

    /**
     * The next touch on the canvas takes the picture's colour under it for the target of the
     * selected text, or for the selected sticker's colour when the target is null.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void pickColor(final TextStylePresenter.ColorTarget target) {
        // Replaces any touch listener on the canvas until the next finger lift.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Touch coordinates are scaled from canvas size to picture pixels: on a
                    // 1080-wide canvas over a 2000-wide picture, x = 540 becomes 1000.
                    int x = (int) (event.getX() * originalBitmap.getWidth() / v.getWidth());
                    int y = (int) (event.getY() * originalBitmap.getHeight() / v.getHeight());
                    // Clamping keeps getPixel in range when the finger lifts on or past the canvas
                    // edge; x = 2000 on that picture becomes 1999.
                    x = Math.max(0, Math.min(originalBitmap.getWidth() - 1, x));
                    y = Math.max(0, Math.min(originalBitmap.getHeight() - 1, y));
                    int color = originalBitmap.getPixel(x, y);
                    if (target == null) {
                        onColorChanged(color);
                    } else if (target == TextStylePresenter.ColorTarget.TEXT_COLOR) {
                        setTextColor(color);
                    } else if (target == TextStylePresenter.ColorTarget.TEXT_SHADOW) {
                        setShadowColor(color);
                    } else {
                        setBgColor(color);
                    }
                    // Removing the listener after one pick gives the canvas back its normal
                    // sticker touches.
                    v.setOnTouchListener(null);
                }
                // Returning true for every event, not only for the lift, keeps the canvas from
                // moving or selecting stickers while a colour is picked.
                return true;
            }
        });
    }

    @Override
    public void onMoved(StickerPresenter.Direction direction) {
        Sticker sticker = current();
        if (sticker == null) return;
        switch (direction) {
            case LEFT:
                // The translation is post-applied, so the sticker moves in canvas directions
                // whatever its rotation or scale.
                sticker.getMatrix().postTranslate(-MOVE_STEP, 0);
                break;
            case RIGHT:
                sticker.getMatrix().postTranslate(MOVE_STEP, 0);
                break;
            case TOP:
                sticker.getMatrix().postTranslate(0, -MOVE_STEP);
                break;
            case BOTTOM:
                sticker.getMatrix().postTranslate(0, MOVE_STEP);
                break;
        }
    }

    @Override
    public void onColorChanged(int color) {
        Sticker sticker = current();
        // SRC_ATOP paints the colour only where the sticker already has pixels, so its shape and
        // transparency stay.
        if (sticker != null) sticker.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    /** Turns the sticker's hues by the given degrees (0..360) around the grey axis. */
    @Override
    public void onHueChanged(double degrees) {
        Sticker sticker = current();
        if (sticker == null) return;
        // At 0 degrees c is 1 and s is 0, and the matrix below becomes the identity, leaving
        // colours unchanged. The fourth row and column pass alpha through untouched.
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
        float r = 0.213f, g = 0.715f, b = 0.072f;
        sticker.setColorFilter(new ColorMatrixColorFilter(new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0}));
    }

    @Override
    public void onVerticalChanged(float tilt) {
        Sticker sticker = current();
        // The vertical control drives the tilt about X, and the horizontal one the tilt about Y.
        if (sticker != null) sticker.setTiltX(tilt);
    }

    @Override
    public void onHorizontalChanged(float tilt) {
        Sticker sticker = current();
        if (sticker != null) sticker.setTiltY(tilt);
    }

    @Override
    public void onRotationChanged(float rot) {
        Sticker sticker = current();
        // The control gives an absolute angle, so only the difference from the current angle is
        // applied: going from 30 to 45 degrees turns the sticker by 15.
        if (sticker != null) rotateCurrent(rot - sticker.getCurrentAngle());
    }

    @Override
    public void onIncrease() {
        // Each press multiplies the present size, so three presses grow the sticker by 1.1 cubed,
        // about 1.33.
        scaleCurrent(SCALE_STEP);
    }

    @Override
    public void onDecrease() {
        scaleCurrent(1 / SCALE_STEP);
    }

    @Override
    public void onDuplicate() {
        // The canvas duplicates its own current sticker.
        stickerView.duplicateCurrentSticker();
    }

    @Override
    public void onRotateLeft() {
        rotateCurrent(-ROTATE_STEP);
    }

    @Override
    public void onRotateRight() {
        rotateCurrent(ROTATE_STEP);
    }

    /** The selected sticker if it is a text; the text style panel acts on nothing else. */
    private TextSticker currentText() {
        Sticker sticker = current();
        // An image sticker gives null here, so each text setter below does nothing while an image
        // is selected.
        return sticker instanceof TextSticker ? (TextSticker) sticker : null;
    }

    /** A texture drawable by name as a repeating shader; "-1" is none. */
    private Shader texture(String name) {
        // The shader tiles the drawable in both directions; returning null for "-1" lets the
        // callers clear a texture or pattern.
        if ("-1".equals(name)) return null;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(name, "drawable", getPackageName()));
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    @Override
    public void setTextColor(int color) {
        TextSticker text = currentText();
        if (text != null) text.setTextColor(color);
    }

    @Override
    public void setBgColor(int color) {
        TextSticker text = currentText();
        if (text != null) text.setBgColor(color);
    }

    @Override
    public void setShadowColor(int color) {
        TextSticker text = currentText();
        if (text != null) text.setShadowColor(color);
    }

    @Override
    public void clearShadow() {
        // A fully transparent shadow colour hides the shadow and leaves its size setting as it is.
        setShadowColor(Color.TRANSPARENT);
    }

    @Override
    public void setTexture(String name) {
        TextSticker text = currentText();
        if (text != null) text.setTexture(texture(name));
    }

    @Override
    public void setPattern(String name) {
        TextSticker text = currentText();
        if (text != null) text.setBgShader(texture(name));
    }

    @Override
    public void setAlignment(TextStylePresenter.Alignment style) {
        TextSticker text = currentText();
        if (text == null) return;
        // LEFT and RIGHT map to the layout's normal and opposite alignment; any other value
        // centres the text.
        if (style == TextStylePresenter.Alignment.LEFT) {
            text.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (style == TextStylePresenter.Alignment.RIGHT) {
            text.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            text.setAlignment(Layout.Alignment.ALIGN_CENTER);
        }
    }

    /** NORMAL, BOLD and ITALIC stand in the order of Typeface's style numbers. */
    @Override
    public void setFontStyle(TextStylePresenter.FontStyle style) {
        TextSticker text = currentText();
        if (text != null) text.setTypeface(Typeface.create(text.getTextPaint().getTypeface(), style.ordinal()));
    }

    /** The font at this asset path, in the text's present style. */
    @Override
    public void setFont(String font) {
        TextSticker text = currentText();
        if (text == null) return;
        Typeface typeface = text.getTextPaint().getTypeface();
        // The new face keeps the current style, so choosing a font keeps bold or italic; when no
        // typeface is set yet, NORMAL is used.
        text.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), font), typeface == null ? Typeface.NORMAL : typeface.getStyle()));
    }

    @Override
    public void setOpacity(int opacity) {
        TextSticker text = currentText();
        if (text != null) text.setAlpha(opacity);
    }

    @Override
    public void setBgOpacity(int opacity) {
        TextSticker text = currentText();
        if (text != null) text.setBgAlpha(opacity);
    }

    @Override
    public void setShadowSize(int size) {
        TextSticker text = currentText();
        if (text != null) text.setShadowRadius(size);
    }

    @Override
    public void setHorizontalRotation(float degrees) {
        TextSticker text = currentText();
        // Same pairing as the sticker panel: the horizontal control sets tilt about Y and the
        // vertical one tilt about X.
        if (text != null) text.setTiltY(degrees);
    }

    @Override
    public void setVerticalRotation(float degrees) {
        TextSticker text = currentText();
        if (text != null) text.setTiltX(degrees);
    }

    @Override
    public void pickImageColor(TextStylePresenter.ColorTarget target) {
        // Only a selected text arms the picker; the target decides which of the text's colours the
        // picked pixel sets.
        if (currentText() != null) pickColor(target);
    }

    @Override
    public void setAnchor(TextStylePresenter.Anchor anchor) {
        // The anchor maps to the Direction of the same name, so each call moves the text by one
        // MOVE_STEP.
        if (currentText() != null) onMoved(StickerPresenter.Direction.valueOf(anchor.name()));
    }

    /** Turns the text by this many degrees. */
    @Override
    public void setRotation(double rotation) {
        // Relative: each call adds to the present angle, whereas onRotationChanged sets an
        // absolute one.
        if (currentText() != null) rotateCurrent((float) rotation);
    }

    /** Scales the text by this factor. */
    @Override
    public void setScale(double scale) {
        // Relative as well: a factor of 2 doubles the text's present size and 0.5 halves it.
        if (currentText() != null) scaleCurrent((float) scale);
    }

    @Override
    public void duplicate() {
        if (currentText() != null) stickerView.duplicateCurrentSticker();
    }

    /** Opens the text box on the selected text; its done button then changes that text. */
    @Override
    public void beginEdit() {
        TextSticker text = currentText();
        if (text == null) return;
        // The box is filled from the sticker, and setting editingText afterwards makes done
        // replace this text instead of adding one.
        textSelected.setText(text.getText());
        textAddMainLayout.setVisibility(View.VISIBLE);
        textSelected.requestFocus();
        editingText = text;
    }

    // No control of the text style panel sends the calls below.

    @Override
    public void setLetterSpacing(float space) {
    }

    @Override
    public void setLineSpacing(float space) {
    }

    @Override
    public void confirm() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void endEdit() {
    }

    @Override
    public void onUndo() {
    }

    @Override
    public void onRedo() {
    }

    @Override
    public void resetPosition() {
    }

    @Override
    public void centerText() {
    }

    @Override
    public void clearAll() {
    }
}
