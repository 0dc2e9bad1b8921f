/*
 * Replacement for the StickerView library (com.xiaopo.flying:sticker), which is not served here.
 * It is not that library: own code holding only the members this app calls.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size. Copies share the drawable. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha, ColorFilter colorFilter) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.setColorFilter(colorFilter);
        drawable.draw(canvas);
    }

    @Override
    protected Sticker newCopy() {
        return new DrawableSticker(drawable);
    }
}
