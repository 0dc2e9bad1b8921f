package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ZALVATO.BlurPhotoEditor.R;

import app.ads.ui.AdManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The launcher screen: shows the app's name for a moment, then opens HomeActivity and finishes,
 * so Back from Home leaves the app.
 */
public class SplashScreen extends AppCompatActivity implements app.ads.ui.AdController.AdListener {
    /**
     * Counted from onCreate, so Home opens after 1500 ms whether or not the ad loads started below
     * have finished.
     */
    private static final long SPLASH_DELAY_MS = 1500;

    /**
     * The house-ads controller that utils.AdController falls back to when no Google interstitial
     * is loaded; null until it is built.
     */
    public static app.ads.ui.AdController billingClient;

    /**
     * Bound to the main looper, so openHome runs on the UI thread, as startActivity and finish
     * need.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable openHome = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashScreen.this, HomeActivity.class));
            finish();
        }
    };

    /**
     * The wrap has to happen here, before setContentView inflates anything, for ViewPump to see
     * this screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Reassigned on every launch of this screen, so readers of the static field get the
        // controller built last.
        billingClient = AdManager.builder(this, this).build();
        billingClient.loadInterstitials();
        billingClient.loadMoreApps();
        // The loads above only start here and do not hold up the timer.
        this.handler.postDelayed(this.openHome, SPLASH_DELAY_MS);
    }

    /** The more-apps list did not load: isLoaded() stays false, so Home's exit dialog shows no grid. */
    @Override
    public void onLoadFailed() {
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early must not open Home afterwards.
        this.handler.removeCallbacks(this.openHome);
        super.onDestroy();
    }
}
