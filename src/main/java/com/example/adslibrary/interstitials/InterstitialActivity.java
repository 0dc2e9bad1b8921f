/*
 * Reads everything it shows and reports from Intent extras: imgPath for the picture, pgkName for
 * the store listing, and appName and appAccountName for the click counter. Both taps end with
 * finish(), so the ad is dismissed after one interaction.
 */
package com.example.adslibrary.interstitials;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ZALVATO.BlurPhotoEditor.R;
import com.squareup.picasso.Picasso;

import app.ads.ui.AdManager;

/**
 * The house interstitial that AdManager.showInterstitialAt opens: the ad's image full screen; a
 * tap opens the app's store page and posts the click counter, Close leaves.
 */
public class InterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        // Final so that the anonymous click listener can still read the extras when the tap
        // happens.
        final Intent intent = getIntent();
        ImageView image = (ImageView) findViewById(R.id.ivInterstitial);
        Picasso.get().load(intent.getStringExtra("imgPath")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pkgName = intent.getStringExtra("pgkName");
                try {
                    // The market: scheme needs an installed store app; when no activity can handle
                    // it, the web listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
                }
                // The counter is reported after the store intent is started, whichever of the two
                // links was used.
                AdManager.reportCounter(intent.getStringExtra("appName"), intent.getStringExtra("appAccountName"));
                finish();
            }
        });
        findViewById(R.id.btnCloseAd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
