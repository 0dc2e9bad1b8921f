/*
 * A button that replaces its typeface with the one from PremiumUtils.getFuturaTypeface once the
 * layout attributes are applied.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SimpleFontButton extends AppCompatButton {

    public SimpleFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface type = PremiumUtils.getFuturaTypeface(context);
        setTypeface(type);
    }
}
