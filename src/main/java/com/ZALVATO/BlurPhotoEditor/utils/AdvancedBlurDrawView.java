/*
 * Shows a photo with a sharp band or circle set into a blurred copy of it. onDraw paints the
 * blurred bitmap over the whole view, then fills the shape with blurPaint, whose shader is the
 * sharp original and whose mask filter feathers the edge. It then strokes a border unless drawing
 * is false. The setters load the two bitmaps, can run both through the CGE filter, and set shape,
 * orientation and radius. onTouchEvent moves the shape's centre, and both paths meet only in the
 * fields that onDraw reads.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ZALVATO.BlurPhotoEditor.R;

import app.filter.FilterEffect;

import org.wysaid.nativePort.CGENativeLibrary;

public class AdvancedBlurDrawView extends View {
    private Paint bitmapPaint;
    /**
     * Despite its name, this paint draws the sharp original through the BitmapShader set in
     * applyShader. The 50px normal blur mask softens the shape's edge so the sharp area fades into
     * the blurred background.
     */
    private Paint blurPaint;
    private Paint linePaint;
    private Paint borderPaint;
    /**
     * Last touch position in view coordinates; onDraw centres the shape here only while touching
     * is true.
     */
    private float touchX, touchY;
    private boolean touchEnabled = true;
    public ShapeType shape = ShapeType.LINEAR;
    public Orientation orientation = Orientation.HORIZONTAL;
    /**
     * In pixels: the width of the sharp band for LINEAR, and the circle's radius for CIRCULAR.
     */
    private int radius;
    private Bitmap originalBitmap = null;
    private Bitmap blurBitmap = null;
    /**
     * False places the shape at the view centre and true places it at touchX/touchY. ACTION_DOWN
     * sets it and no touch action clears it, so the shape stays where the finger lifted.
     */
    private boolean touching = false;
    private Context context;

    /**
     * When false, onDraw returns right after the sharp shape and skips the border, so ACTION_UP
     * hides the outline on lift.
     */
    private boolean drawing = true;

    public AdvancedBlurDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        // Initialize the paint for drawing bitmaps
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        // Initialize the paint for the line
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(10f);
        linePaint.setColor(ContextCompat.getColor(context, R.color.appToggleColor));

        blurPaint = new Paint();
        blurPaint.setDither(true);
        blurPaint.setAntiAlias(true);
        blurPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));

        // Initialize the paint for the circle border
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.appToggleColor));
        borderPaint.setStyle(Paint.Style.STROKE);
        // 1.8dp in pixels, e.g. 3.6px at density 2.
        borderPaint.setStrokeWidth(dpToPx(context, 1.8f));
    }

    private void moveTouch(float x, float y) {
        touchX = x;
        touchY = y;
    }

    private void startTouch(float x, float y) {
        touchX = x;
        touchY = y;
    }

    private void endTouch(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Multiplies by the display density, so 40dp at density 3 gives 120px.
     */
    public float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    public enum ShapeType {
        LINEAR,
        CIRCULAR
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * CLAMP repeats the edge pixels outside the bitmap. The shader sits at the view origin, so the
     * sharp image lines up pixel for pixel with the blurred one drawn at 0,0 when both bitmaps
     * have the same size.
     */
    private void applyShader(Bitmap bitmap) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurPaint.setShader(shader);
    }

    /**
     * With enableFilter, both bitmaps are replaced by the results of the same effect string at
     * intensity 0.4; otherwise they are stored as given. touching chooses a centred or a
     * touch-placed shape for the next draw.
     */
    public void setBlurImages(Bitmap original, Bitmap blurredBitmap, boolean touching, boolean enableFilter, FilterEffect filterEffect) {
        if (enableFilter) {
            originalBitmap = CGENativeLibrary.filterImage_MultipleEffects(original, filterEffect.toFilterString(), 0.4F);

            blurBitmap = CGENativeLibrary.filterImage_MultipleEffects(blurredBitmap, filterEffect.toFilterString(), 0.4F);

            // Reassigning the parameter makes applyShader below use the filtered original rather
            // than the unfiltered one.
            original = originalBitmap;
        } else {
            originalBitmap = original;

            blurBitmap = blurredBitmap;
        }

        applyShader(original);
        this.touching = touching;
        invalidate();
    }

    /**
     * Does what setBlurImages does and also sets shape and radius before the redraw.
     */
    public void setBlurImagesWithShape(Bitmap original, Bitmap blurredBitmap, ShapeType shape, boolean touching, int radius, boolean enableFilter, FilterEffect filterEffect) {
        if (enableFilter) {
            originalBitmap = CGENativeLibrary.filterImage_MultipleEffects(original, filterEffect.toFilterString(), 0.4F);

            blurBitmap = CGENativeLibrary.filterImage_MultipleEffects(blurredBitmap, filterEffect.toFilterString(), 0.4F);

            original = originalBitmap;
        } else {
            originalBitmap = original;

            blurBitmap = blurredBitmap;
        }

        applyShader(original);
        this.touching = touching;
        this.shape = shape;
        this.radius = radius;
        invalidate();
    }

    /**
     * Stores both bitmaps without filtering and points the shader at the new original; shape,
     * radius and touch state stay as they are.
     */
    public void setOriginalBitmaps(Bitmap original, Bitmap blurredOriginal) {
        originalBitmap = original;
        blurBitmap = blurredOriginal;
        applyShader(original);
        invalidate();
    }

    /**
     * Also clears touching, so the shape returns to the view centre, and turns the border back on.
     */
    public void setOrientationAndRadius(Orientation orientation, int radius) {
        this.orientation = orientation;
        this.radius = radius;
        touching = false;
        drawing = true;
        invalidate();
    }

    /**
     * Renders the view into a bitmap sized to originalBitmap, so originalBitmap must be set. The
     * shapes span canvas.getWidth()/getHeight(), the bitmap size, but the centred shape is placed
     * by the view's getWidth()/getHeight().
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public void setPreviewBitmaps(Bitmap original, Bitmap blurredOriginal) {
        originalBitmap = original;
        blurBitmap = blurredOriginal;
        applyShader(original);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Blurred layer first; everything outside the shape keeps this image.
        if (blurBitmap != null) { // draw the blurred image over the full canvas first
            canvas.drawBitmap(blurBitmap, 0, 0, bitmapPaint);
        }

        if (shape == ShapeType.LINEAR) {
            if (orientation == Orientation.HORIZONTAL) {

                if (!touching) {
                    // Example: view height 1000 and radius 200 give top 400 and bottom 600; radius
                    // 201 gives top 400 and bottom 601, because of integer halving.
                    int top = getHeight() / 2 - radius / 2;
                    int bottom = top + radius;
                    canvas.drawRect(0, top, canvas.getWidth(), bottom, blurPaint);

                    if (!drawing) {
                        return;
                    }

                    canvas.drawLine(0, top, canvas.getWidth(), top, borderPaint);
                    canvas.drawLine(0, top + radius, canvas.getWidth(), top + radius, borderPaint);
                } else {
                    // At the touch the band is touchY ± radius/2 with integer halving, so radius
                    // 201 gives a 200px band, one pixel narrower than the centred one.
                    canvas.drawRect(0, touchY - radius / 2, canvas.getWidth(), touchY + radius / 2, blurPaint);

                    if (!drawing) {
                        return;
                    }

                    canvas.drawLine(0, touchY - radius / 2, canvas.getWidth(), touchY - radius / 2, borderPaint);
                    canvas.drawLine(0, touchY + radius / 2, canvas.getWidth(), touchY + radius / 2, borderPaint);
                }

            } else if (orientation == Orientation.VERTICAL) {
                if (!touching) {
                    // Same centring along x: width 800 and radius 200 give left 300 and right 500.
                    int left = getWidth() / 2 - radius / 2;
                    int right = left + radius;
                    canvas.drawRect(left, 0, right, canvas.getHeight(), blurPaint);

                    if (!drawing) {
                        return;
                    }

                    canvas.drawLine(left, 0, left, canvas.getHeight(), borderPaint);
                    canvas.drawLine(left + radius, 0, left + radius, canvas.getHeight(), borderPaint);
                } else {
                    canvas.drawRect(touchX - radius / 2, 0, touchX + radius / 2, canvas.getHeight(), blurPaint);

                    if (!drawing) {
                        return;
                    }

                    canvas.drawLine(touchX - radius / 2, 0, touchX - radius / 2, canvas.getHeight(), borderPaint);
                    canvas.drawLine(touchX + radius / 2, 0, touchX + radius / 2, canvas.getHeight(), borderPaint);
                }
            }
        } else if (shape == ShapeType.CIRCULAR) {
            if (!touching) {
                // Here radius is the circle's radius, so the sharp area is 2*radius across, twice
                // a LINEAR band with the same value.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, blurPaint);

                if (!drawing) {
                    return;
                }

                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, borderPaint);
            } else {
                canvas.drawCircle(touchX, touchY, radius, blurPaint);

                if (!drawing) {
                    return;
                }

                canvas.drawCircle(touchX, touchY, radius, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // When touch is disabled the method returns false, so the event is not consumed and can
        // reach parent views.
        if (touchEnabled) {
            switch (event.getAction()) {
                // DOWN moves the shape to the finger and shows the border, MOVE follows the
                // finger, and UP keeps the position but hides the border. Any other action is
                // consumed with no change.
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    drawing = true;
                    startTouch(x, y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    moveTouch(x, y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    drawing = false;
                    endTouch(x, y);
                    invalidate();
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces only the blurred background layer; the sharp shader keeps the previous original.
     */
    public void setBlurType(Bitmap bitmap) {
        blurBitmap = bitmap;
        invalidate();
    }

    /**
     * Does not call invalidate, so the change shows at the next redraw.
     */
    public void setIsDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    /**
     * Redraws at once and keeps the current shape, orientation and placement.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
