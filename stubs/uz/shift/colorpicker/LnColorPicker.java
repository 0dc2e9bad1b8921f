/*
 * Replacement for the colour picker library (uz.shift.colorpicker), which is not served here.
 * It is not that library: own code holding only the members this app calls.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of colour swatches; a tap selects one (it gets a ring) and reports its colour. */
public class LnColorPicker extends LinearLayout {
    private OnColorChangedListener listener;

    public LnColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setColors(int[] colors) {
        removeAllViews();
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (final int color : colors) {
            View swatch = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedColor(color);
                    if (listener != null) listener.onColorChanged(color);
                }
            });
            addView(swatch, params);
        }
        setSelectedColor(Color.TRANSPARENT);
    }

    public void setSelectedColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor((Integer) swatch.getTag());
            shape.setStroke(swatch.getTag().equals(color) ? 6 : 1, Color.DKGRAY);
            swatch.setBackground(shape);
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }
}
