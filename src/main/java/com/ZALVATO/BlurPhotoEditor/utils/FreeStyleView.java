/*
 * Lets the user trace closed freehand outlines over a photo and composites two bitmaps through
 * them. onTouch gathers points into currentPoints, closes the outline when the finger comes back
 * near its first point, and commits it to paths as a StrokePath; undo and redo move strokes
 * between paths and undonePaths. onDraw uses cutMode to pick which bitmap shows inside the
 * strokes, using applyMask, then draws dashed outlines while isLineDraw is set. A
 * PathAddedListener must be registered before any touch, undo, redo or non-empty clear, because
 * those call it without a null check.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ZALVATO.BlurPhotoEditor.R;

import java.util.ArrayList;

import app.filter.FilterEffect;
import org.wysaid.nativePort.CGENativeLibrary;

public class FreeStyleView extends View implements View.OnTouchListener{

    /**
     * Shown full-frame in NONE and INSIDE, and only inside the strokes in OUTSIDE; getBitmap takes
     * its size from it.
     */
    private Bitmap  topBitmap;
    private Bitmap bottomBitmap;
    private boolean touchEnabled = true;
    private Paint linePaint;
    private Paint blurPaint;
    /**
     * Committed strokes; undo pops the last one onto undonePaths and redo pushes it back, so both
     * lists behave as stacks.
     */
    public ArrayList<StrokePath> paths;
    public ArrayList<StrokePath> undonePaths;
    private Context context;
    public CutMode cutMode = CutMode.NONE;
    private PathAddedListener listener;
    /**
     * Controls only the dashed outlines; the composited bitmaps are drawn whatever its value.
     */
    private boolean isLineDraw = false;
    boolean strokeInProgress =  false;
    /**
     * Points of the stroke being traced; each ACTION_DOWN assigns a new list.
     */
    ArrayList<Point> currentPoints;
    /**
     * Becomes false once the outline closes, and any later points of that gesture are then
     * dropped.
     */
    private boolean canAddPoint = true;
    private Point anchorPoint = null;
    private Point lastPoint = null;
    private boolean anchorSet = false;

    public FreeStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }


    /**
     * Passes when lastPoint lies in the open box of ±3 px around anchorPoint, so each integer axis
     * may differ by at most 2: around (100,100), (102,98) passes but (103,100) fails. The box is
     * symmetric, so the swapped argument order in onTouch gives the same answer. A match counts
     * only once currentPoints holds at least 10 points, so a stroke cannot close right after it
     * starts.
     */
    private boolean isClosingPoint(Point lastPoint, Point anchorPoint) {
        int anchorX = anchorPoint.x;
        int anchorY = anchorPoint.y;

        int delta = 3;

        int left = anchorX - delta;
        int right = anchorX + delta;
        int top = anchorY - delta;
        int bottom = anchorY + delta;

        if((left < lastPoint.x && lastPoint.x < right) && (top < lastPoint.y && lastPoint.y < bottom)) {
            return currentPoints.size() >= 10;
        }

        return false;
    }

    private void initPaints() {
        paths = new ArrayList<>();
        undonePaths = new ArrayList<>();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes are 4 dp long with 10 dp gaps, and the stroke width below is also converted by
        // screen density through dp.
        linePaint.setPathEffect(new DashPathEffect(new float[]{dp(context, 4),dp(context, 10)}, 0 ));
        linePaint.setStrokeWidth(dp(context, 3));
        linePaint.setColor(ContextCompat.getColor(context, R.color.appToggleColor));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));

        setOnTouchListener(this);

        anchorSet = false;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Each listener callback fires, reporting 0, only for a list that was non-empty.
     */
    public void clear(){
        anchorSet = false;
        canAddPoint = true;
        invalidate();
        if(paths !=null && paths.size() > 0){
            paths.clear();
            paths = new ArrayList<>();
            listener.onPathsChanged(0);
        }
        if(undonePaths !=null){
            if(undonePaths.size() > 0){
                undonePaths.clear();
                undonePaths = new ArrayList<>();
                listener.onRedoChanged(0);
            }
        }
    }

    /**
     * For example, 4 dp at density 3 gives 12 px.
     */
    public float dp(Context c, float dp){
        DisplayMetrics d = c.getResources().getDisplayMetrics();
        return dp*d.density;
    }
    /**
     * Fills each stroke path with a default opaque paint, then draws the bitmap with SRC_IN, which
     * keeps its pixels only where the layer is already opaque. The layer has the view's size, and
     * with no strokes it stays fully transparent.
     */
    public Bitmap applyMask(Bitmap maskedBitmpa, ArrayList<StrokePath> strokePaths){
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), maskedBitmpa.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        if(strokePaths.size() > 0){
            for ( int i = 0; i < strokePaths.size(); i++ ) {
                canvas.drawPath(strokePaths.get(i).path, paint);
            }
        }

        paint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(maskedBitmpa, 0, 0, paint);
        return result;
    }

    public enum CutMode {
        NONE,
        INSIDE,
        OUTSIDE
    }
    /**
     * isLineDraw is set even when there is nothing to redo, so every call turns the outlines on.
     */
    public void redo() {
        isLineDraw = true;
        if(undonePaths.size() > 0){
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            listener.onPathsChanged(paths.size());
            listener.onRedoChanged(undonePaths.size());
            invalidate();
        }
    }
    /**
     * onBrushAction gets view and raw screen coordinates, with start true on down and move and
     * false on up; the other two report the new sizes of paths and undonePaths.
     */
    public interface PathAddedListener{
        void onBrushAction(float x, float y, float rx, float ry,boolean start);
        void onPathsChanged(int num);
        void onRedoChanged(int num);
    }

    /**
     * The bitmap is sized like topBitmap, not like the view, and includes the outlines whenever
     * isLineDraw is set.
     */
    public Bitmap getBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return bitmap;
    }
    public void undo(){
        if(paths.size() > 0){
            undonePaths.add(paths.remove(paths.size() - 1));
            listener.onPathsChanged(paths.size());
            listener.onRedoChanged(undonePaths.size());
            invalidate();
        }
    }

    public void setBitmaps(Bitmap top, Bitmap bottom){
        this.topBitmap = top;
        this.bottomBitmap = bottom;
        invalidate();
    }
    /**
     * With applyFilter set, both bitmaps pass through the native filter at intensity 0.4, so
     * filterEffect must then be non-null. Unlike setFreeStyleCutMode, this keeps the existing
     * strokes.
     */
    public void setBitmapsWithEffects(Bitmap topBitmap,Bitmap bottomBitmap, CutMode cutMode, boolean applyFilter,FilterEffect filterEffect){

        if (applyFilter){
            this.topBitmap = CGENativeLibrary.filterImage_MultipleEffects(topBitmap, filterEffect.toFilterString(), 0.4f);
            this.bottomBitmap = CGENativeLibrary.filterImage_MultipleEffects(bottomBitmap, filterEffect.toFilterString(), 0.4f);
        }else {
            this.topBitmap =  topBitmap;
            this.bottomBitmap = bottomBitmap;
        }


        this.cutMode = cutMode;
        invalidate();
    }
    public void setOverlayBitmaps(Bitmap topBitmap,Bitmap bottomBitmap){
        this.topBitmap =  topBitmap;
        this.bottomBitmap = bottomBitmap;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {

        // OUTSIDE keeps bottom outside the strokes and top inside them; INSIDE swaps the roles.
        // Both modes need both bitmaps and otherwise draw nothing, and each draw allocates a new
        // mask layer.
        if ( cutMode == CutMode.OUTSIDE){
            if (topBitmap != null && bottomBitmap != null) {
                canvas.drawBitmap(this.bottomBitmap, 0, 0, null);
                canvas.drawBitmap(this.applyMask(this.topBitmap,paths), 0, 0, null);

            }
        }
        else if (cutMode == CutMode.INSIDE) {
            if (topBitmap != null && bottomBitmap != null) {
                canvas.drawBitmap(this.topBitmap, 0, 0, null);
                canvas.drawBitmap(this.applyMask(bottomBitmap, paths), 0, 0, null);
            }
        }
        else {
            if (this.topBitmap != null) {
                canvas.drawBitmap(this.topBitmap, 0, 0, null);
            }
        }


        if (isLineDraw) {
            if ( paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    Path lastPath = new Path();

                    ArrayList<Point> lastPoints = paths.get(i).getPoints();

                    boolean firstPoint = true;

                    // Points are taken in pairs: an even index is the control point of a quad that
                    // ends at the next point, and a lone last point gets a straight line. For
                    // p0..p4 this gives moveTo p0, quadTo(p2, p3), lineTo p4, so p1 is never
                    // drawn.
                    for ( int j = 0; j < lastPoints.size(); j+=2) {
                        Point point = lastPoints.get(j);
                        if (firstPoint) {
                            firstPoint = false;
                            lastPath.moveTo(point.x, point.y);
                        } else if (j < lastPoints.size() - 1) {
                            Point next = lastPoints.get( j + 1);
                            lastPath.quadTo(point.x,point.y,next.x,next.y);
                        } else {
                            lastPoint = lastPoints.get(j);
                            lastPath.lineTo(point.x, point.y);
                        }
                    }
                    canvas.drawPath(lastPath, linePaint);
                }
            }

            // The stroke still being traced is drawn with the same pairing of points.
            if ( strokeInProgress) {
                boolean firstPoint = true;

                Path lastPath = new Path();

                for ( int j = 0; j < currentPoints.size(); j+=2) {
                    Point point = currentPoints.get(j);
                    if (firstPoint) {
                        firstPoint = false;
                        lastPath.moveTo(point.x, point.y);
                    } else if (j < currentPoints.size() - 1) {
                        Point next = currentPoints.get( j + 1);
                        lastPath.quadTo(point.x,point.y,next.x,next.y);
                    } else {
                        lastPoint = currentPoints.get(j);
                        lastPath.lineTo(point.x, point.y);
                    }
                }
                canvas.drawPath(lastPath, linePaint);
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Point currentPoint = new Point();
        currentPoint.x = (int)event.getX();
        currentPoint.y = (int)event.getY();

        // Returning false passes the event on to the view's own onTouchEvent.
        if(!touchEnabled) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            strokeInProgress = true;
            isLineDraw = true;

            currentPoints = new ArrayList<>();
            anchorSet = false;
            canAddPoint = true;

            listener.onBrushAction(event.getX(), event.getY(), event.getRawX(), event.getRawY(), true);
        }

        // This also runs for the down event, whose point becomes the anchor. Near the anchor, the
        // anchor itself is appended in place of the touch point, so the outline ends exactly where
        // it began.
        if(canAddPoint) {

            if (anchorSet && isClosingPoint(anchorPoint, currentPoint)) {
                currentPoints.add(anchorPoint);
                canAddPoint = false;
            } else {
                currentPoints.add(currentPoint);
            }

            if (!anchorSet) {
                anchorPoint = currentPoint;
                anchorSet = true;
            }
        }

        invalidate();

        if (event.getAction() == MotionEvent.ACTION_UP) {

            lastPoint = currentPoint;

            // A stroke closed during the trace is committed once, its anchor already appended. An
            // open stroke is committed if it has more than 12 points; the anchor is appended to
            // close it.
            boolean closedDuringTrace = !canAddPoint && strokeInProgress;
            if (closedDuringTrace || canAddPoint && currentPoints.size() > 12 && !isClosingPoint(anchorPoint,lastPoint)) {
                if (!closedDuringTrace) {
                    canAddPoint = false;
                    currentPoints.add(anchorPoint);
                }

                Path currentPath = new Path();
                for ( int i = 0; i < currentPoints.size(); i++ ) {
                    currentPath.lineTo(currentPoints.get(i).x, currentPoints.get(i).y);
                }
                // The StrokePath keeps the currentPoints list itself; undonePaths is left
                // untouched, so strokes undone earlier can still be redone.
                paths.add(new StrokePath(currentPath, currentPoints, linePaint, blurPaint));
                listener.onPathsChanged(paths.size());

                // An open stroke of 12 or fewer points never reaches this line, so it stays in
                // progress and onDraw keeps drawing it until the next ACTION_DOWN.
                strokeInProgress = false;
            }
            listener.onBrushAction(event.getX(), event.getY(), event.getRawX(), event.getRawY(),false);

        }

        if (event.getAction() == MotionEvent.ACTION_MOVE){
            listener.onBrushAction(event.getX(), event.getY(), event.getRawX(), event.getRawY(),true);
        }

        // Consuming each event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Changing the mode here also drops all strokes and the redo history.
     */
    public void setFreeStyleCutMode(CutMode cutMode) {
        this.cutMode = cutMode;
        clear();
        invalidate();
    }
    public void setIsLineDraw(boolean isLineDraw){
        this.isLineDraw = isLineDraw;
        invalidate();

    }
    public void setPathAddedListener(PathAddedListener listener){
        this.listener = listener;
    }
}
