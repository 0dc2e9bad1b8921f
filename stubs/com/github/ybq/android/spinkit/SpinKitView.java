/*
 * Stand-in for Android-SpinKit's SpinKitView, which is not served here. It is not the real
 * library: a plain indeterminate ProgressBar, with none of SpinKit's animated styles.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A loading spinner: the platform's indeterminate progress bar. */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
