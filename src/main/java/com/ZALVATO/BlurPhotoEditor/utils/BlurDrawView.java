/*
 * Lets the user paint strokes that show a blurred copy over the photo. onDraw draws the
 * background, then each saved stroke with its own paint, then the open stroke with brushPaint,
 * whose shader is the blurred bitmap. A touch opens a Path on DOWN, extends it on MOVE and saves
 * it on UP or CANCEL; undo and redo move strokes between paths and redoPaths. PathListener gets
 * each count change and brush action, so set it before the first touch and before any undo, redo
 * or clear that has strokes to move.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.filter.FilterEffect;

import org.wysaid.nativePort.CGENativeLibrary;

public class BlurDrawView extends View {
    private Paint brushPaint;
    private Paint bitmapPaint;
    /**
     * Stroke width in pixels; also the diameter of the green touch ring.
     */
    private float penSize;
    private Path currentPath;
    private Paint dotPaint;
    /**
     * Kept in stroke order; the last element is the one that undo, or redo from redoPaths, moves
     * next.
     */
    public ArrayList<PaintPath> paths;
    public ArrayList<PaintPath> redoPaths;
    private PathListener pathListener;
    private Canvas drawCanvas;
    private boolean drawingEnabled = true;
    private Context context;
    public enum BlurMode {
        PTFOCUS, PTBLUR
    }
    private Bitmap backgroundBitmap = null;
    private Bitmap blurBitmap = null;

    private boolean touching = false;

    public BlurDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initPaints();
    }

    private void initPaints() {
        // 40dp, e.g. 120px at density 3.
        penSize = dpToPx(context, 40);

        paths = new ArrayList<>();
        redoPaths = new ArrayList<>();

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        brushPaint = new Paint();
        drawCanvas =  new Canvas();
        currentPath =  new Path();

        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(penSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The 5px normal blur mask feathers the stroke edges.
        brushPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(dpToPx(context, 3));
        // Ring drawn around the finger while touching, with a 3dp outline.
        dotPaint.setColor(Color.GREEN);
    }

    private void addPoint(float x, float y) {
        currentPath.lineTo(x, y);
    }

    /**
     * Starting a stroke drops the redo history. Example: after 3 strokes, two undos leave paths 1
     * and redoPaths 2; a new stroke then leaves redoPaths 0 and, on lift, paths 2.
     */
    private void startPath(float x, float y) {
        redoPaths.clear();
        currentPath.reset();
        currentPath.moveTo(x, y);

        pathListener.onRedoChanged(0);
    }

    private void endPath(float x, float y) {
        currentPath.lineTo(x, y);
        drawCanvas.drawPath(currentPath, brushPaint);

        // Every saved stroke keeps its own copy of brushPaint, so later width changes leave it as
        // drawn.
        paths.add(new PaintPath(currentPath, brushPaint));
        // A fresh Path starts the next stroke; the saved stroke holds its own copy.
        currentPath =  new Path();

        pathListener.onPathsChanged(paths.size());
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    /**
     * The listener hears only about lists that were non-empty, so clearing an empty view fires no
     * callbacks.
     */
    public void clear() {
        if (drawCanvas != null) {
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        if (currentPath != null) {
            currentPath.reset();
        }

        if (paths != null && paths.size() > 0) {
            paths.clear();

            pathListener.onPathsChanged(0);
        }

        if (redoPaths != null && redoPaths.size() > 0) {
            redoPaths.clear();

            pathListener.onRedoChanged(0);
        }

        invalidate();
    }

    public float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * This moves the last stroke from redoPaths back into paths, so it restores a stroke. It does
     * nothing when redoPaths is empty.
     */
    public void redo() {
        if (redoPaths.size() > 0) {
            paths.add(redoPaths.remove(redoPaths.size() - 1));
            pathListener.onPathsChanged(paths.size());

            pathListener.onRedoChanged(redoPaths.size());
            invalidate();
        }
    }

    /**
     * Moves the last stroke into redoPaths and reports both new sizes; does nothing when paths is
     * empty.
     */
    public void undo() {
        if (paths.size() > 0) {
            redoPaths.add(paths.remove(paths.size() - 1));
            pathListener.onPathsChanged(paths.size());

            pathListener.onRedoChanged(redoPaths.size());
            invalidate();
        }
    }

    /**
     * With enableFilter, both bitmaps are replaced by filtered results at intensity 0.4, and every
     * saved stroke is re-shaded whatever shouldApplyPreviousBlur holds.
     */
    public void setBitmaps(Bitmap background, Bitmap blurredBitmap, BlurMode mode, boolean enableFilter, FilterEffect filterEffect, String shouldApplyPreviousBlur) {
        if (enableFilter) {
            backgroundBitmap = CGENativeLibrary.filterImage_MultipleEffects(background, filterEffect.toFilterString(), 0.4F);

            blurBitmap = CGENativeLibrary.filterImage_MultipleEffects(blurredBitmap, filterEffect.toFilterString(), 0.4F);

            // Each saved stroke has its own paint, so each one gets the new shader.
            for (PaintPath paintedPath : paths) {
                // A separate shader per stroke, each reading the filtered blurBitmap.
                BitmapShader shader = new BitmapShader(blurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paintedPath.getPaint().setShader(shader);
            }

            BitmapShader shader = new BitmapShader(blurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            brushPaint.setShader(shader);
        } else {
            backgroundBitmap = background;
            blurBitmap = blurredBitmap;

            // This throws when shouldApplyPreviousBlur is null. Only the exact string "true"
            // re-shades the old strokes, each on its own paint. The brush takes the new shader
            // either way.
            if (shouldApplyPreviousBlur.equals("true")) {
                for (PaintPath paintedPath : paths) {
                    BitmapShader shader = new BitmapShader(blurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    paintedPath.getPaint().setShader(shader);
                }
            }
            BitmapShader shader = new BitmapShader(blurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            brushPaint.setShader(shader);
        }

        invalidate();
    }

    public Bitmap getBitmap() {
        // Sized to backgroundBitmap, so it must be set before this call.
        Bitmap bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public float getPenSize() {
        return penSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        }

        // Saved strokes come first and the open one last, so the stroke in progress draws on top.
        for (PaintPath p : paths) {
            canvas.drawPath(p.getPath(), p.getPaint());
        }

        canvas.drawPath(currentPath, brushPaint);

        // The ring radius is penSize/2, so it traces the brush width: a 120px pen gives a 60px
        // ring.
        if (touching) {
            canvas.drawCircle(touchX, touchY, penSize/2, dotPaint);
        }
    }

    /**
     * Set on every touch event, even when drawing is disabled, and read by onDraw to place the
     * ring.
     */
    float touchX, touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.touchX = event.getX();
        this.touchY = event.getY();

        if (this.drawingEnabled) {
            // This local variable shadows the field and is only passed to the listener. It is
            // false only on lift or cancel.
            boolean touching = true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The field switches the ring on in onDraw.
                    this.touching = true;
                    startPath(touchX, touchY);
                    break;

                case MotionEvent.ACTION_MOVE:
                    addPoint(touchX, touchY);
                    break;

                case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so an interrupted gesture still saves its stroke.
                case MotionEvent.ACTION_UP:
                    this.touching = false;
                    endPath(touchX, touchY);
                    touching = false;
                    break;

                // Other actions are consumed but leave the stroke open and do not notify the
                // listener.
                default:
                    return true;
            }

            invalidate();
            // The listener gets both view-local and screen coordinates of the event.
            pathListener.onBrushAction(event.getX(), event.getY(), event.getRawX(), event.getRawY(), touching);

            return true;
        }

        return false;
    }

    /**
     * Changes only brushPaint, which draws the open stroke and goes into PaintPath for later
     * strokes; saved strokes draw with whatever paint their PaintPath returns.
     */
    public void setBrushShader(Shader shader) {
        brushPaint.setShader(shader);
        invalidate();
    }

    /**
     * Example: size 20 at density 2 gives a 40px pen and a 20px ring radius.
     */
    public void setBrushSize(float size) {
        // size is given in dp and stored in pixels. The new width applies to the next stroke only.
        penSize = dpToPx(context, size);
        brushPaint.setStrokeWidth(penSize);
    }

    public void setPathAddedListener(PathListener pathListener) {
        this.pathListener = pathListener;
    }

    /**
     * onPathsChanged and onRedoChanged get the new list sizes; onBrushAction gets view and raw
     * coordinates and whether the finger is still down.
     */
    public interface PathListener {
        void onPathsChanged(int count);
        void onBrushAction(float x, float y, float rawX, float rawY, boolean touching);
        void onRedoChanged(int count);
    }
}
