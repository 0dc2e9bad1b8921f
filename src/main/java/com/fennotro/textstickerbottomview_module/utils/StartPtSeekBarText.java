/*
 * Adapts the parent bar's listener to a text-panel interface that receives this subclass type, so
 * callers need no cast.
 */
package com.fennotro.textstickerbottomview_module.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.fennotro.drawablestickerview_module.utils.StartPtSeekBar;

/** The text panel's StartPtSeekBar, reporting drags and setProgress through onProgressChanged. */
public class StartPtSeekBarText extends StartPtSeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(StartPtSeekBarText seekBar, double progress);
    }

    public StartPtSeekBarText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // Each call replaces the single listener the parent keeps; the wrapper passes the value
        // through unchanged.
        super.setOnSeekBarChangeListener(new StartPtSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPtSeekBar seekBar, double value) {
                // StartPtSeekBarText.this is passed because the seekBar argument is typed as the
                // parent class.
                listener.onProgressChanged(StartPtSeekBarText.this, value);
            }
        });
    }
}
