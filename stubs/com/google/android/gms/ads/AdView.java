/*
 * Stand-in for play-services-ads (Google Mobile Ads), which is not served here. It is not the
 * real SDK: it holds only the members this app calls, reaches no network and serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot that stays empty: loadAd fills nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
