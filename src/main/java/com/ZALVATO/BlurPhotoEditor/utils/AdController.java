/*
 * Keeps one process-wide interstitial ad loaded for users without an active subscription and shows
 * it on request. getInstance creates the single controller, and its constructor starts the first
 * load. The load callback stores the ad in interstitialAd, and its full-screen callback clears it
 * on dismissal and starts the next load with the same context. showAd shows the stored ad; when
 * none is ready and the device is online, it calls SplashScreen.billingClient.showInterstitial()
 * instead.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.ui.activities.SplashScreen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdController {

    private static volatile AdController instance;
    /**
     * Null while no ad is ready: before the first load finishes, after a failed load, after a
     * failed show, and between a dismissal and the next successful load.
     */
    InterstitialAd interstitialAd;

    private AdController(Context context) {
        if (!PremiumUtils.hasActiveSubscription(context)) {
            this.loadAd(context);
        }
    }

    /**
     * Only the context given on the first call is used for loading; the load callbacks keep it and
     * reuse it for every reload. Contexts passed on later calls are ignored here.
     */
    public static synchronized AdController getInstance(Context context) {
        if(instance == null) {
            instance = new AdController(context);
        }

        return instance;
    }

    final void loadAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the string resource add_idntra, and the result arrives
        // asynchronously in AdLoadCallback.
        InterstitialAd.load(context,context.getResources().getString(R.string.add_idntra), adRequest, new AdLoadCallback(this, context));
    }

    class AdLoadCallback extends InterstitialAdLoadCallback {
        final AdController adController;
        final Context context;

        AdLoadCallback(AdController adController, Context context) {
            this.adController = adController;
            this.context = context;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            this.adController.interstitialAd = ad;
            ad.setFullScreenContentCallback(new AdFullScreenCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            this.adController.interstitialAd = null;

            String error = String.format("domain: %s, code: %d, message: %s",
                    adError.getDomain(), adError.getCode(), adError.getMessage());
        }

        class AdFullScreenCallback extends FullScreenContentCallback {
            final AdLoadCallback loadCallback;

            AdFullScreenCallback(AdLoadCallback callback) {
                this.loadCallback = callback;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed; the shown ad cannot be shown again.
                loadCallback.adController.interstitialAd = null;
                // Starting the next load right away means an ad is usually ready again by the
                // following showAd call.
                loadCallback.adController.loadAd(loadCallback.context);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                loadCallback.adController.interstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                Log.d("TAG", "The ad was shown.");
            }
        }
    }

    public void showAd(Context context) {
        if (!PremiumUtils.hasActiveSubscription(context)) {
            if (interstitialAd != null) {
                // The cast requires an Activity context whenever an ad is ready; any other Context
                // type throws ClassCastException.
                interstitialAd.show((Activity)context);
            } else if (PremiumUtils.isNetworkConnected(context) && SplashScreen.billingClient != null) {
                SplashScreen.billingClient.showInterstitial();
            }
        }
    }
}
