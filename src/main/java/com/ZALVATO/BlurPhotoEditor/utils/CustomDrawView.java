package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * This image view draws a blurred bitmap with a path cut out of it as transparent pixels.
 */
public class CustomDrawView extends ImageView {
    private Paint paint;
    Path clipPath = null;
    private Bitmap blurBitmap = null;
    View targetView = null;

    public CustomDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }


    public void applyPathToView(String pathData, View textView, int scaleNumber) {
        // Parse the SVG path data
        Path path = PathParser.toPath(pathData);

        // The path data is treated as drawn on a 400 by 400 grid. For example, a 200 px wide view
        // at scale 1.5 gives a factor of 200 × 1.5 / 400 = 0.75.
        float scaleXNumber = 400.00f;
        float scaleYNumber = 400.00f;
        float scaleX = textView.getWidth() * textView.getScaleX() / scaleXNumber;
        float scaleY = textView.getHeight() * textView.getScaleY() / scaleYNumber;

        // Apply scale to the path
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY);
        path.transform(scaleMatrix);

        // Translate the path to the position of the text view: its layout corner and translation,
        // plus the shift that scaling about its pivot adds.
        Matrix matrix = new Matrix();
        matrix.preTranslate(textView.getLeft() + textView.getTranslationX() + textView.getPivotX() * (1 - textView.getScaleX()),
                textView.getTop() + textView.getTranslationY() + textView.getPivotY() * (1 - textView.getScaleY()));
        path.transform(matrix);

        // Save the path
        clipPath = path;
        targetView = textView;

        invalidate();
    }

    /**
     * This uses the same 400-unit scaling as applyPathToView, but with explicit sizes and
     * translation instead of reading them from a view.
     */
    public void setClipPathFromSvg(String pathData, int viewWidth, int viewHeight, float pivotX, float pivotY, float scaleX, float scaleY, float translationX, float translationY, int originViewWidth) {
        // Parse the SVG path data
        Path path = PathParser.toPath(pathData);

        float scaleXNumber = 400.00f;
        float scaleYNumber = 400.00f;

        // Apply scale to the path
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(viewWidth * scaleX / scaleXNumber, viewHeight * scaleY / scaleYNumber);
        path.transform(scaleMatrix);

        // Translate the path to the position of the text view, plus the shift that scaling about
        // the pivot adds.
        Matrix matrix = new Matrix();
        matrix.preTranslate(translationX + pivotX * (1 - scaleX), translationY + pivotY * (1 - scaleY));
        path.transform(matrix);

        // Save the path
        clipPath = path;

        invalidate();
    }

    public void setBlurBitmap(Bitmap bitmap) {
        this.blurBitmap = bitmap;

        // Size the view to the bitmap
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();

        this.setLayoutParams(params);

        invalidate();
    }

    /**
     * This returns a copy of maskBitmap with clipPath cleared to transparent. Without a path, it
     * is a plain copy.
     */
    public Bitmap applyClipMask(Bitmap maskBitmap) {
        // Create a new bitmap with the same size as the original
        Bitmap resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Create a canvas to draw on the new bitmap
        Canvas canvas = new Canvas(resultBitmap);

        // Set up the paint for the mask
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Draw the original bitmap onto the canvas
        canvas.drawBitmap(maskBitmap, 0, 0, null);

         if(clipPath != null) {
             canvas.drawPath(clipPath, paint);
         }

        // Reset the paint's transfer mode
        paint.setXfermode(null);

        return resultBitmap;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(blurBitmap.getWidth(), blurBitmap.getHeight(),  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (blurBitmap != null) {
            // A new bitmap is allocated on every draw.
            Bitmap bitmap = applyClipMask(blurBitmap);

            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
