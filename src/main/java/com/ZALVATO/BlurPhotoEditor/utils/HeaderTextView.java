/*
 * A text view that swaps in the medium typeface from PremiumUtils right after construction,
 * replacing any typeface set by layout attributes.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HeaderTextView extends AppCompatTextView {

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface type = PremiumUtils.getFuturaMediumTypeface(context);
        setTypeface(type);
    }
}
