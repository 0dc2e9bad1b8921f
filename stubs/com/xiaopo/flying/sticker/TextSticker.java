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
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker, one line per line of the text, sized to fit it, with its own colour or texture,
 * font, alignment, shadow and a background of a colour or texture under its own opacity.
 */
public class TextSticker extends Sticker {
    private final TextPaint textPaint;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int bgColor = Color.TRANSPARENT, bgAlpha = 255, shadowColor = Color.TRANSPARENT;
    private float shadowRadius;
    private Shader bgShader;
    private StaticLayout layout;

    public TextSticker(Context context) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
        setText("");
    }

    private TextSticker(TextSticker other) {
        textPaint = new TextPaint(other.textPaint);
        alignment = other.alignment;
        bgColor = other.bgColor;
        bgAlpha = other.bgAlpha;
        bgShader = other.bgShader;
        shadowColor = other.shadowColor;
        shadowRadius = other.shadowRadius;
        setText(other.text);
    }

    /**
     * Lays the text out at once and the box fits it; the library keeps a fixed box and lays text
     * out only in resizeText.
     */
    public TextSticker setText(String text) {
        this.text = text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = new StaticLayout(text, textPaint, Math.max(width, 1), alignment, 1f, 0f, false);
        return this;
    }

    public String getText() {
        return text;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /** Fills the letters with the shader instead of the colour; null for the colour again. */
    public void setTexture(Shader shader) {
        textPaint.setShader(shader);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        setText(text);
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        setText(text);
    }

    /** A transparent colour or a radius of 0 shows no shadow. */
    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        applyShadow();
    }

    private void applyShadow() {
        if (shadowRadius > 0 && Color.alpha(shadowColor) != 0) {
            textPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
    }

    public int getBgColor() {
        return bgColor;
    }

    /** The colour replaces a background texture; transparent shows no background. */
    public void setBgColor(int color) {
        bgColor = color;
        bgShader = null;
    }

    public Shader getBgShader() {
        return bgShader;
    }

    /** The texture replaces the background colour. */
    public void setBgShader(Shader shader) {
        bgShader = shader;
        bgColor = shader == null ? Color.TRANSPARENT : Color.BLACK;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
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
        if (Color.alpha(bgColor) != 0) {
            bgPaint.setColor(bgColor);
            bgPaint.setShader(bgShader);
            bgPaint.setAlpha(Color.alpha(bgColor) * bgAlpha / 255 * alpha / 255);
            bgPaint.setColorFilter(colorFilter);
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        }
        textPaint.setAlpha(alpha);
        textPaint.setColorFilter(colorFilter);
        layout.draw(canvas);
    }

    @Override
    protected Sticker newCopy() {
        return new TextSticker(this);
    }
}
