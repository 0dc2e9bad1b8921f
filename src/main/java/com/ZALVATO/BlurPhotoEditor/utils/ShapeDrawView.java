/*
 * An ImageView that strokes a vector outline over its image and can render itself to a bitmap.
 * setShape parses path data, scales it to the requested size, and resizes and places the view to
 * match. onDraw draws the image and then the outline with one shared stroke paint, whose color and
 * width the setters change.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ZALVATO.BlurPhotoEditor.R;

public class ShapeDrawView extends ImageView {
    private Context context;
    public ShapeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private Paint paint;
    private float borderSize;
    private int borderColor;
    private boolean borderVisible = true;
    Path shapePath = null;
    private Bitmap sourceBitmap;
    private void initPaint() {
        // A 2 dp border is 6 px wide at density 3.
        this.borderSize = dp(context, 2);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint
                .setStrokeWidth(borderSize);
        this.borderColor = ContextCompat.getColor(context, R.color.appToggleColor);
        paint.setColor(this.borderColor);
    }

    public float dp(Context c, float dp){
        DisplayMetrics d = c.getResources().getDisplayMetrics();
        return dp*d.density;
    }
    public void setBorderVisible(boolean visible){
        this.borderVisible = visible;
        // Hiding sets the paint to transparent but keeps borderColor, so showing again brings back
        // the last chosen color.
        this.paint.setColor(visible ? this.borderColor : Color.TRANSPARENT);
        invalidate();
    }
    /**
     * Coordinates are scaled by size/400: size 800 gives scale 2, moving (200, 200) to (400, 400).
     * The layout params must already be RelativeLayout.LayoutParams, or the cast throws.
     */
    public void setShape(String shapeData, int size, Bitmap bitmap, float x, float y){
        Path shapePath = PathParser.toPath(shapeData);
        float scale = size / 400f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        shapePath.transform(matrix);
        this.shapePath = shapePath;
        this.sourceBitmap = bitmap;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = size;
        params.height = size;
        setX(x);
        setY(y);
        setLayoutParams(params);

        invalidate();
    }
    /**
     * Needs setShape to have run first; the canvas takes sourceBitmap's size rather than the
     * view's.
     */
    public Bitmap getBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shapePath != null) {
            canvas.drawPath(shapePath, this.paint);
        }
    }

    /**
     * The color goes straight to the paint, whatever borderVisible holds.
     */
    public void setBorderColor(int color) {
        borderColor = color;
        paint.setColor(borderColor);
        invalidate();
    }
    /**
     * size is given in dp and converted to pixels.
     */
    public void setBorderSize(int size) {
        this.borderSize = dp(context, size);

        paint.setStyle(Paint.Style.STROKE);
        paint
                .setStrokeWidth(borderSize);
        invalidate();
    }
}
