/*
 * Layers two bitmaps at the view origin: the foreground first and the background over it, or the
 * foreground alone when no background is set. setBitmaps can run the foreground through the CGE
 * filter before storing it. getBitmap renders the same layers into a new bitmap.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.filter.FilterEffect;

import org.wysaid.nativePort.CGENativeLibrary;

public class AutoBlurView extends View {
    private Paint paint;
    private Bitmap foregroundBitmap = null;
    private Bitmap backgroundBitmap = null;

    public AutoBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * With enableFilter only the foreground changes, to the filtered result at intensity 0.4, and
     * the background stays as it was. Without it, the foreground is stored as given and a null
     * background leaves the old one in place.
     */
    public void setBitmaps(Bitmap foreground, Bitmap background, boolean enableFilter, FilterEffect filterEffect) {
        if (enableFilter) {
            foregroundBitmap = CGENativeLibrary.filterImage_MultipleEffects(foreground, filterEffect.toFilterString(), 0.4F);
        } else {
            foregroundBitmap = foreground;

            if (background != null) {
                backgroundBitmap = background;
            }
        }

        invalidate();
    }

    public void setForegroundBitmap(Bitmap foreground, Bitmap background) {
        foregroundBitmap = foreground;
        invalidate();
    }

    public Bitmap getBitmap() {
        // Sized to the foreground, so foregroundBitmap must be set before this call.
        Bitmap bitmap = Bitmap.createBitmap(foregroundBitmap.getWidth(), foregroundBitmap.getHeight(),  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is drawn second, so its opaque pixels cover the foreground.
        if (foregroundBitmap != null && backgroundBitmap != null) {
            canvas.drawBitmap(foregroundBitmap, 0, 0, paint);
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        } else if (foregroundBitmap != null && backgroundBitmap == null) {
            canvas.drawBitmap(foregroundBitmap, 0, 0, paint);
        }
    }
}
