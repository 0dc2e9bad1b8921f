/*
 * Stand-in for play-services-ads (Google Mobile Ads), which is not served here. It is not the
 * real SDK: it holds only the members this app calls, reaches no network and serves no ads.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
