package com.ZALVATO.BlurPhotoEditor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame on top. The frame is moved by dragging
 * inside it and resized by dragging a corner; in fixed mode a resize keeps the set aspect ratio.
 * The frame is kept in bitmap pixels, so the crop does not depend on the view's size.
 */
public class CropImageView extends View {
    private Bitmap bitmap;
    /**
     * Held in bitmap pixels, so a view resize only changes scale and offset, never the frame.
     */
    private final RectF crop = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    // Fitting of the bitmap in the view: view = offset + bitmap * scale.
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    // Touch state: -1 none, 0 move, 1..4 the corner dragged (left-top, right-top, right-bottom,
    // left-bottom).
    private int dragMode = -1;
    private float lastX;
    private float lastY;
    private final float handleSize;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint handlePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24dp in view pixels; it is the touch radius around each corner and the basis of the
        // minimum frame size.
        handleSize = 24 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
        handlePaint.setColor(Color.WHITE);
    }

    /** Shows the bitmap (null clears the view) with the frame over the whole image. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // A new image always starts with the frame over all of it, trimmed to the ratio when
            // fixed mode is on.
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (fixedAspectRatio) {
                applyAspectRatio();
            }
        }
        // fit() does nothing before the first layout; onSizeChanged runs it again once the view
        // has a size.
        fit();
        invalidate();
    }

    /** Fixed mode locks the frame to the aspect ratio; free mode resizes each side freely. */
    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            applyAspectRatio();
        }
        invalidate();
    }

    /** Sets the ratio x:y that the frame keeps in fixed mode. */
    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
        invalidate();
    }

    /** Returns a new bitmap of the framed part of the image, or null when none is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect src = new Rect();
        // Rounded to whole pixels, then clipped to the bitmap; intersect changes src and returns
        // false when nothing overlaps, which gives null.
        crop.round(src);
        if (!src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
        // Drawing through a canvas copies the framed region into the new ARGB_8888 bitmap, so the
        // result does not share pixels with the source.
        new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, src.width(), src.height()), null);
        return out;
    }

    /** The largest frame of the ratio that fits the image, centred on it. */
    private void applyAspectRatio() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        // For example, a 1000x800 image at 16:9 gives h = 562.5 and top = 118.75; at 1:1, h would
        // be 1000, so the frame becomes 800x800 with left = 100.
        float h = w * aspectRatioY / aspectRatioX;
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
            w = h * aspectRatioX / aspectRatioY;
        }
        float left = (bitmap.getWidth() - w) / 2;
        float top = (bitmap.getHeight() - h) / 2;
        crop.set(left, top, left + w, top + h);
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // This is the same fit as BitmapScaler; the offsets centre the image on the spare axis.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // toView changes its argument, so copies are passed and crop itself is never touched.
        RectF image = toView(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        RectF frame = toView(new RectF(crop));
        canvas.drawBitmap(bitmap, null, image, null);
        // The image outside the frame is shaded.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        // The drawn handles are half of handleSize across, while the touch zone around a corner is
        // handleSize in each direction.
        float s = handleSize / 4;
        canvas.drawRect(frame.left - s, frame.top - s, frame.left + s, frame.top + s, handlePaint);
        canvas.drawRect(frame.right - s, frame.top - s, frame.right + s, frame.top + s, handlePaint);
        canvas.drawRect(frame.right - s, frame.bottom - s, frame.right + s, frame.bottom + s, handlePaint);
        canvas.drawRect(frame.left - s, frame.bottom - s, frame.left + s, frame.bottom + s, handlePaint);
    }

    private RectF toView(RectF r) {
        r.set(offsetX + r.left * scale, offsetY + r.top * scale, offsetX + r.right * scale, offsetY + r.bottom * scale);
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The touch is turned into bitmap pixels so move and resize work in the same units as
        // crop.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, so a press near a corner resizes even though it also
                // lies inside the frame.
                dragMode = cornerAt(x, y);
                if (dragMode < 0 && crop.contains(x, y)) {
                    dragMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    move(x - lastX, y - lastY);
                } else if (dragMode > 0) {
                    resize(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = -1;
                break;
        }
        // This is updated on every event, including the press, so the first move's delta is
        // measured from the press point.
        lastX = x;
        lastY = y;
        // Returning false for a press outside the frame and corners leaves that gesture to other
        // views.
        return dragMode >= 0;
    }

    private int cornerAt(float x, float y) {
        // This converts the view radius to bitmap pixels; for example, 24 view pixels at scale 0.5
        // is 48 bitmap pixels.
        float r = handleSize / scale;
        // The order matches dragMode 1..4.
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= r && Math.abs(y - corners[i][1]) <= r) {
                return i + 1;
            }
        }
        return -1;
    }

    /** Moves the frame by dx, dy, kept inside the image. */
    private void move(float dx, float dy) {
        // The delta is clamped so the frame stops at the image edge. For example, with left = 10,
        // a dx of -30 becomes -10.
        dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
        crop.offset(dx, dy);
    }

    /** Drags the current corner to x, y; the opposite corner stays put. */
    private void resize(float x, float y) {
        boolean left = dragMode == 1 || dragMode == 4;
        boolean top = dragMode == 1 || dragMode == 2;
        // The anchor is the corner opposite the one being dragged.
        float anchorX = left ? crop.right : crop.left;
        float anchorY = top ? crop.bottom : crop.top;
        // This is the room between the anchor and the image edge on the side being dragged.
        float maxW = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxH = top ? anchorY : bitmap.getHeight() - anchorY;
        // The minimum is two handles on screen, but never more than the room there is, so the
        // clamps below cannot push past the edge.
        float min = Math.min(2 * handleSize / scale, Math.min(maxW, maxH));
        // Dragging past the anchor gives a negative size, which is clamped to min, so the frame
        // never turns inside out.
        float w = Math.max(min, Math.min(left ? anchorX - x : x - anchorX, maxW));
        float h = Math.max(min, Math.min(top ? anchorY - y : y - anchorY, maxH));
        if (fixedAspectRatio) {
            // In fixed mode the height follows the width; if that leaves no room, the width is
            // taken from the maximum height instead.
            h = w * aspectRatioY / aspectRatioX;
            if (h > maxH) {
                h = maxH;
                w = h * aspectRatioX / aspectRatioY;
            }
        }
        // The frame is rebuilt from the anchor, so the opposite corner stays fixed.
        crop.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
