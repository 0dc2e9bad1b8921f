/*
 * Replacement for the StickerView library (com.xiaopo.flying:sticker), which is not served here.
 * It is not that library: own code holding only the members this app calls.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;

/** Something drawn on a StickerView under its own matrix, alpha, colour filter and 3D tilt. */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private int alpha = 255;
    private ColorFilter colorFilter;
    private float tiltX, tiltY;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own box, 0..getWidth() x 0..getHeight(). */
    protected abstract void drawContent(Canvas canvas, int alpha, ColorFilter colorFilter);

    /** A new sticker with the same content; copy() adds the state. */
    protected abstract Sticker newCopy();

    public Matrix getMatrix() {
        return matrix;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    /** Tilt about the horizontal axis, in degrees. */
    public void setTiltX(float degrees) {
        tiltX = degrees;
    }

    /** Tilt about the vertical axis, in degrees. */
    public void setTiltY(float degrees) {
        tiltY = degrees;
    }

    public float getTiltX() {
        return tiltX;
    }

    public float getTiltY() {
        return tiltY;
    }

    public PointF getMappedCenterPoint() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The four corners of its box as placed on the view: x0, y0, ... x3, y3. */
    float[] getMappedCorners() {
        float w = getWidth(), h = getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (tiltX != 0 || tiltY != 0) canvas.concat(tiltMatrix());
        drawContent(canvas, alpha, colorFilter);
        canvas.restore();
    }

    /**
     * Turns the box about its centre by tiltX then tiltY in space and projects it back with a
     * viewer at twice the box's larger side.
     */
    private Matrix tiltMatrix() {
        float w = getWidth(), h = getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        float[] dst = new float[8];
        double ax = Math.toRadians(tiltX), ay = Math.toRadians(tiltY), eye = 2.0 * Math.max(w, h);
        for (int i = 0; i < 8; i += 2) {
            double x = src[i] - w / 2, y = src[i + 1] - h / 2;
            double z = y * Math.sin(ax);
            y = y * Math.cos(ax);
            double x2 = x * Math.cos(ay) + z * Math.sin(ay);
            z = z * Math.cos(ay) - x * Math.sin(ay);
            double f = eye / (eye + z);
            dst[i] = (float) (w / 2 + x2 * f);
            dst[i + 1] = (float) (h / 2 + y * f);
        }
        Matrix tilt = new Matrix();
        tilt.setPolyToPoly(src, 0, dst, 0, 4);
        return tilt;
    }

    Sticker copy() {
        Sticker copy = newCopy();
        copy.matrix.set(matrix);
        copy.alpha = alpha;
        copy.colorFilter = colorFilter;
        copy.tiltX = tiltX;
        copy.tiltY = tiltY;
        return copy;
    }
}
