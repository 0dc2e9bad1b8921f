package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.d0;

/**
 * Text view that applies the header typeface from PremiumUtils when it is created.
 */
public class HeaderTextView extends d0 {

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface type = PremiumUtils.getHeaderFont(context);
        setTypeface(type);
    }
}
