/*
 * A text view that replaces its typeface with the one from PremiumUtils.getFuturaTypeface once its
 * layout attributes are applied.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SimpleFontTextView extends AppCompatTextView {

    public SimpleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface type = PremiumUtils.getFuturaTypeface(context);
        setTypeface(type);
    }
}
