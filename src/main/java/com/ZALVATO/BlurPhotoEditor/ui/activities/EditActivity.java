package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;

import app.res2.StickerListener;
import app.res2.StickerPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The sticker and text screen: the picture from "ediImagePath" with a sticker canvas over it. The
 * sticker controls panel (StickerPresenter) acts on the selected sticker through StickerEvents;
 * done saves the picture with its stickers and opens the share screen.
 */
public class EditActivity extends AppCompatActivity implements StickerListener.StickerEvents {
    private static final int REQ_STICKER = 101;
    private static final float MOVE_STEP = 10f;
    private static final float ROTATE_STEP = 10f;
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
    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.rLMidMain)
    RelativeLayout rLMidMain;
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
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.textAddMainLayout)
    RelativeLayout textAddMainLayout;

    private Bitmap originalBitmap;
    // The presenter holds this screen weakly; keeping it here keeps its controls working.
    private StickerPresenter stickerPresenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);

        stickerPresenter = StickerPresenter.create(this, this).build();
        mDrawableEditLayout.addView(stickerPresenter.getView());

        originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("ediImagePath"));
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
        switch (view.getId()) {
            case R.id.ivEditBack:
                onBackPressed();
                break;
            case R.id.ivEditDone:
                saveImage();
                break;
            case R.id.llayoutSticker:
                startActivityForResult(new Intent(this, StickerGalleryActivity.class), REQ_STICKER);
                break;
            case R.id.llayoutText:
                textSelected.setText("");
                textAddMainLayout.setVisibility(View.VISIBLE);
                textSelected.requestFocus();
                break;
            case R.id.cancel:
                hideTextBox();
                break;
            case R.id.done:
                String text = textSelected.getText().toString();
                if (!text.trim().isEmpty()) {
                    stickerView.addSticker(new TextSticker(this).setText(text));
                    hideTextBox();
                }
                break;
        }
    }

    private void hideTextBox() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textSelected.getWindowToken(), 0);
        textAddMainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_STICKER && resultCode == RESULT_OK && data != null) {
            addSticker(data.getStringExtra("stickerName"), data.getStringExtra("stickerFrom"));
        }
    }

    /** "Local" stickers are bundled and decoded through JniUtils; the others are downloaded PNG files. */
    private void addSticker(String stickerName, String stickerFrom) {
        Bitmap bitmap = null;
        if ("Local".equals(stickerFrom)) {
            byte[] bytes = JniUtils.decryptResourceJNI(this, stickerName);
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(stickerName);
        }
        if (bitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
    }

    private File createPicturesFile() {
        File directory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Blur Photo Editor");

        String fileName = "IMG_" + ImageUtils.getInstance().getTimeStamp() + ".jpg";

        if (!directory.exists()) {
            directory.mkdirs();
        }

        return new File(directory, fileName);
    }

    /** Draws the stickers over the picture at its own size and saves it as a new JPEG. */
    private void saveImage() {
        Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);
        Bitmap stickers = stickerView.createBitmap();
        canvas.drawBitmap(stickers, null, new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        stickers.recycle();

        String savedImagePath = ImageUtils.getInstance().saveBitmap("jpg", result, createPicturesFile().getPath());
        result.recycle();
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("path", savedImagePath);
        startActivity(intent);
    }

    /** The selected sticker after the change is drawn again; with none selected nothing happens. */
    private Sticker current() {
        stickerView.postInvalidate();
        return stickerView.getCurrentSticker();
    }

    private void scaleCurrent(float factor) {
        Sticker sticker = current();
        if (sticker != null) {
            PointF center = sticker.getMappedCenterPoint();
            sticker.getMatrix().postScale(factor, factor, center.x, center.y);
        }
    }

    private void rotateCurrent(float degrees) {
        Sticker sticker = current();
        if (sticker != null) {
            PointF center = sticker.getMappedCenterPoint();
            sticker.getMatrix().postRotate(degrees, center.x, center.y);
        }
    }

    @Override
    public void onOpacityChanged(double d) {
        Sticker sticker = current();
        if (sticker != null) sticker.setAlpha((int) d);
    }

    /** The next touch on the canvas takes the picture's colour under it for the selected sticker. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onColorPickerImageClicked() {
        if (stickerView.getCurrentSticker() == null) return;
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int x = (int) (event.getX() * originalBitmap.getWidth() / v.getWidth());
                    int y = (int) (event.getY() * originalBitmap.getHeight() / v.getHeight());
                    x = Math.max(0, Math.min(originalBitmap.getWidth() - 1, x));
                    y = Math.max(0, Math.min(originalBitmap.getHeight() - 1, y));
                    onColorChanged(originalBitmap.getPixel(x, y));
                    v.setOnTouchListener(null);
                }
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
        if (sticker != null) sticker.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    /** Turns the sticker's hues by d degrees (0..360) around the grey axis. */
    @Override
    public void onHueChanged(double d) {
        Sticker sticker = current();
        if (sticker == null) return;
        float c = (float) Math.cos(Math.toRadians(d)), s = (float) Math.sin(Math.toRadians(d));
        float r = 0.213f, g = 0.715f, b = 0.072f;
        sticker.setColorFilter(new ColorMatrixColorFilter(new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0}));
    }

    @Override
    public void onVerticalChanged(float f) {
        Sticker sticker = current();
        if (sticker != null) sticker.setTiltX(f);
    }

    @Override
    public void onHorizontalChanged(float f) {
        Sticker sticker = current();
        if (sticker != null) sticker.setTiltY(f);
    }

    @Override
    public void onRotationChanged(float rot) {
        Sticker sticker = current();
        if (sticker != null) rotateCurrent(rot - sticker.getCurrentAngle());
    }

    @Override
    public void onIncrease() {
        scaleCurrent(SCALE_STEP);
    }

    @Override
    public void onDecrease() {
        scaleCurrent(1 / SCALE_STEP);
    }

    @Override
    public void onDuplicate() {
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
}
