/*
 * Replacement for the StickerView library (com.xiaopo.flying:sticker), which is not served here.
 * It is not that library: own code holding only the members this app calls.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view laid over a picture that holds stickers, draws them in the order added, selects
 * the topmost one under a touch (or none) and drags it; the selected one gets a border.
 */
public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.YELLOW);
    }

    /** Adds the sticker centred, scaled down to half the view if larger, and selects it. */
    public StickerView addSticker(Sticker sticker) {
        // Before layout the view is 0 x 0, so the scale is 0 and nothing shows; the library waits
        // for layout.
        float half = Math.min(getWidth(), getHeight()) / 2f;
        float scale = Math.min(1f, half / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight())));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return this;
    }

    /** Adds a copy of the selected sticker, shifted a little, and selects the copy. */
    public void duplicateCurrentSticker() {
        if (currentSticker == null) return;
        Sticker copy = currentSticker.copy();
        float shift = 16 * getResources().getDisplayMetrics().density;
        copy.getMatrix().postTranslate(shift, shift);
        stickers.add(copy);
        currentSticker = copy;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** The stickers alone, without the border, on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (currentSticker != null) {
            float[] p = currentSticker.getMappedCorners();
            Path border = new Path();
            border.moveTo(p[0], p[1]);
            for (int i = 2; i < 8; i += 2) border.lineTo(p[i], p[i + 1]);
            border.close();
            canvas.drawPath(border, borderPaint);
        }
    }

    /**
     * Drags only: a second finger neither scales nor turns the sticker, unlike the library.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            currentSticker = null;
            for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                if (stickers.get(i).contains(x, y)) currentSticker = stickers.get(i);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && currentSticker != null) {
            currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
