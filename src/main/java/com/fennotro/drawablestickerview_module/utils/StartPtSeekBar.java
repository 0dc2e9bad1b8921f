/*
 * Maps values to x positions with a 12 dp inset on each side, so the thumb circle stays inside the
 * view at both ends. Touches and setProgress both go through the same clamp and listener call, and
 * each change redraws through invalidate.
 */
package com.fennotro.drawablestickerview_module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar over a range whose fill runs from its start point (0 when the range holds it,
 * else the minimum) to the thumb. A drag and setProgress both report the new value.
 */
public class StartPtSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * The range starts as 0..100 with the value at 0; setRange leaves progress as it is, so the
     * value is not re-clamped into a new range.
     */
    private double min = 0, max = 100, progress = 0;
    private OnSeekBarChangeListener listener;

    public interface OnSeekBarChangeListener {
        void onValueChanged(StartPtSeekBar seekBar, double value);
    }

    public StartPtSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setProgress(double value) {
        // Clamps to [min, max]; for example, range -50..50 with value 80 gives 50.
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) listener.onValueChanged(this, progress);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(double value) {
        float pad = 12 * density;
        // With density 1, width 224 and range 0..100, the pad is 12, so value 50 maps to 12 + 200
        // * 0.5 = 112.
        return (float) (pad + (getWidth() - 2 * pad) * (value - min) / (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (28 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // The fill starts at 0 only when the range straddles it, so a -50..50 bar at -20 fills
        // leftwards from the centre.
        canvas.drawLine(toX(min < 0 && max > 0 ? 0 : min), y, toX(progress), y, paint);
        canvas.drawCircle(toX(progress), y, 9 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        float pad = 12 * density;
        // This is the inverse of toX; a touch inside the padding gives a value past the range,
        // which setProgress clamps.
        setProgress(min + (max - min) * (event.getX() - pad) / (getWidth() - 2 * pad));
        return true;
    }
}
