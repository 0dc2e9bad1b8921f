package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout whose measured and laid-out height follows its width, so it stays square at
 * whatever width the parent gives it.
 */
public class CustomSquareFrameLayout extends FrameLayout {

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is passed in place of the new height, so subclasses and listeners see a square
        // size change.
        super.onSizeChanged(w, w, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width is used for both dimensions, so the height always matches it.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
