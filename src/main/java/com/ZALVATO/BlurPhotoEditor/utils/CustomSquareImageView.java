/*
 * An ImageView kept as tall as its measured width, which skips drawing once its bitmap has been
 * recycled.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {


    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so onDraw returns early and leaves the view blank when
        // the BitmapDrawable's bitmap has been recycled.
        if (this.getDrawable() instanceof BitmapDrawable) {
            if (((BitmapDrawable) this.getDrawable()).getBitmap().isRecycled()) {
                return;
            }
        }

        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions take the measured width, so the view is always as tall as it is wide.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
