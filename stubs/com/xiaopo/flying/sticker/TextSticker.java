/*
 * Replacement for the StickerView library (com.xiaopo.flying:sticker), which is not served here.
 * It is not that library: own code holding only the members this app calls.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** A sticker showing a text, one line per line of the text, sized to fit it. */
public class TextSticker extends Sticker {
    private final TextPaint textPaint;
    private String text = "";
    private StaticLayout layout;

    public TextSticker(Context context) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
        setText("");
    }

    private TextSticker(TextPaint paint, String text) {
        textPaint = new TextPaint(paint);
        setText(text);
    }

    public TextSticker setText(String text) {
        this.text = text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = new StaticLayout(text, textPaint, Math.max(width, 1), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha, ColorFilter colorFilter) {
        textPaint.setAlpha(alpha);
        textPaint.setColorFilter(colorFilter);
        layout.draw(canvas);
    }

    @Override
    protected Sticker newCopy() {
        return new TextSticker(textPaint, text);
    }
}
