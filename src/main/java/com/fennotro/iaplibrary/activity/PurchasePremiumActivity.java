/*
 * Shows a premium purchase panel built by PremiumPresenter and, unless the caller passed
 * fromActivity "NoDialog", preloads a rewarded ad and offers it in a watermark dialog once the
 * panel is dismissed or back is pressed. The presenter reports back through onDismissed and
 * onFinished. adLoading, pendingAdShow and the shared dialog field link the ad load callbacks to
 * the user's tap: a tap during a load shows a loading notice, and the callback then either plays
 * the ad or swaps in a failure notice. Every exit returns RESULT_OK with a "value" extra of
 * "purchase", "watchAds" or "noThanks", or with no data in the "NoDialog" case.
 */
package com.fennotro.iaplibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ZALVATO.BlurPhotoEditor.R;
import com.fennotro.iaplibrary.StringIds;
import com.fennotro.iaplibrary.premium.PremiumContract;
import com.fennotro.iaplibrary.premium.PremiumPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Implementing PremiumListener lets the presenter built in onCreate call onDismissed and
 * onFinished on this activity.
 */
public class PurchasePremiumActivity extends Activity implements PremiumContract.PremiumListener {
    /**
     * Assigned in onCreate; onDestroy calls it without a null check, so onCreate must have run.
     */
    private PremiumContract iapPanel = null;
    /**
     * Created only when fromActivity is not "NoDialog", and null otherwise; every path that reads
     * it runs only on the non-"NoDialog" branches.
     */
    private RewardedAd rewardedAd;
    public enum AdDialogState {INTERNET, LOADING, FAILED_LOADING;}

    /**
     * The one ad status dialog currently shown, shared with the load callback so that a finished
     * load can dismiss the loading notice.
     */
    private Dialog dialog = null;
    /**
     * True from the loadAd request until either load callback fires; the watch button reads it to
     * tell "still loading" from "load failed".
     */
    private boolean adLoading = false;
    /**
     * Set when the user tapped watch during a load. The load callback then plays the ad or shows
     * the failure dialog, and every exit path clears it.
     */
    private boolean pendingAdShow = false;
    /**
     * Defaults to "" so the equals calls never see null. "NoDialog" skips ads, "BlurPhotoEditor"
     * picks the watermark text, and the value is sent back in the "from" extra.
     */
    private String fromActivity = "";

    public PurchasePremiumActivity() {
    }

    /**
     * Requires rewardedAd to be non-null; it starts an asynchronous load whose callbacks decide
     * whether a waiting user gets the ad or an error.
     */
    private void loadRewardedAd() {

        adLoading = true;

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

                // Cleared first so that a later tap sees the load as over and checks isLoaded.
                adLoading = false;

                if (pendingAdShow) {
                    pendingAdShow = false;

                    // The loading notice is closed and the field nulled so that no later check
                    // treats it as still open.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    if (rewardedAd.isLoaded()) {
                        showRewardedAd();
                    }
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // A failure with nobody waiting shows nothing; a later tap then finds adLoading
                // false and isLoaded false and falls to the FAILED_LOADING or INTERNET branch.
                adLoading = false;

                if (pendingAdShow) {
                    pendingAdShow = false;
                    // Show error dialog
                    showAdDialog(AdDialogState.FAILED_LOADING);
                }
            }
        };

        // loadAd returns at once; the result arrives later through adLoadCallback.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Builds the ad status dialog from exitalert_dialog with the yes button hidden, so its only
     * button ends the activity with "noThanks". For example, LOADING sets the header to
     * txt_loading_ad and the button label to cancel.
     */
    private void showAdDialog(AdDialogState adDialogState) {

        // Replaces the dialog already showing (the loading notice) before this one takes its place.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        // Not cancelable, so back or an outside tap cannot close it; only its button does.
        dialog.setCancelable(false);

        // Copies the current window attributes, then widens them to full width; they are applied
        // after show below.
        WindowManager.LayoutParams MyLayoutParams = new WindowManager.LayoutParams();
        MyLayoutParams.copyFrom(dialog.getWindow().getAttributes());
        MyLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        MyLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView headertxt = (TextView) dialog.findViewById(R.id.header_text);
        RelativeLayout header_rel = (RelativeLayout) dialog.findViewById(R.id.header_rel);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        Button no = (Button) dialog.findViewById(R.id.no);

        no.setText(this.getResources().getString(StringIds.ok));
        if (adDialogState == AdDialogState.INTERNET) {
            headertxt.setText(this.getResources().getString(StringIds.no_internet));
            msg.setText(this.getResources().getString(StringIds.check_internet));
            yes.setVisibility(View.GONE);
        } else if (adDialogState == AdDialogState.LOADING) {
            headertxt.setText(this.getResources().getString(StringIds.txt_loading_ad));
            msg.setText(this.getResources().getString(StringIds.txt_loading_ad_des));
            yes.setVisibility(View.GONE);
            no.setText(this.getResources().getString(StringIds.cancel));
        } else if (adDialogState == AdDialogState.FAILED_LOADING) {
            headertxt.setText(this.getResources().getString(StringIds.txt_failedloading_ad));
            msg.setText(this.getResources().getString(StringIds.txt_failedloading_ad_des));
            yes.setVisibility(View.GONE);
        }


        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                // Clearing the flag stops a load callback that lands before finish completes from
                // showing the ad or a failure dialog.
                pendingAdShow = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        // The dim amount takes effect only together with FLAG_DIM_BEHIND, added after show.
        MyLayoutParams.dimAmount = 0.7f;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog.show();
        }
        // Applied after show so that the width and dim settings land on the shown window.
        dialog.getWindow().setAttributes(MyLayoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Requires a loaded ad. Closing it without a reward returns "noThanks", and earning the reward
     * returns "watchAds" with the caller's fromActivity.
     */
    private void showRewardedAd() {

        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
            }

            @Override
            public void onRewardedAdClosed() {
                // Reached when the user closes the ad; the caller learns nothing was earned.
                pendingAdShow = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // The reward path sends "from" so the caller can tell which screen asked for the
                // ad.
                pendingAdShow = false;
                Intent intent = new Intent();
                intent.putExtra("value", "watchAds");
                intent.putExtra("from", fromActivity);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                // Ad failed to display
            }
        };

        rewardedAd.show(PurchasePremiumActivity.this, adCallback);
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return currentNetworkInfo != null && currentNetworkInfo.isConnected();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Requests fullscreen before setContentView, while the window is set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_purchase_premium);


        // Portrait is forced only below Android O; from O on, the orientation set elsewhere
        // applies.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        String sampleImg = "android.resource://" + getPackageName() + "/raw/BlurPhotoEditor";

        // Passes this activity both as context and as listener, so the presenter's callbacks come
        // back here.
        PremiumPresenter.PremiumBuilder builder = PremiumPresenter.builder(this, this);
        // The three product ids come from string resources, so they can change without code edits.
        builder.setMonthlySku(getResources().getString(StringIds.monthly_subs));
        builder.setYearlySku(getResources().getString(StringIds.yearly_subs));
        builder.setInAppSku(getResources().getString(StringIds.onetime_sku));
        builder.setLogoName("banner_iap_new");

        // The panel must be built and refreshed before its view is added to the container below.
        iapPanel = builder.build();

        iapPanel.refreshViews();

        RelativeLayout premiumViewContainer = (RelativeLayout) findViewById(R.id.premiumViewContainer);
        // The container's visibility later marks whether the panel is still on screen;
        // onBackPressed checks it.
        premiumViewContainer.addView(iapPanel.getView());

        // Without a "fromActivity" extra the empty default stays, so the equals calls below hold.
        if (getIntent().getStringExtra("fromActivity") != null) {
            fromActivity = getIntent().getStringExtra("fromActivity");
        }

        // The ad is loaded at startup so that it is often ready when the watermark dialog appears.
        if (!fromActivity.equals("NoDialog")) {
            rewardedAd = new RewardedAd(this, getResources().getString(StringIds.rewarded_ad_unit_id));
            loadRewardedAd();
        }
    }


    /**
     * Offers a rewarded ad instead of a purchase. "No thanks" ends with "noThanks", and watch
     * either plays the ad or shows a status dialog.
     */
    public void showWatermarkDialog() {

        final Dialog watermarkDialog = new Dialog(PurchasePremiumActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        // The feature must be requested before setContentView.
        watermarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        watermarkDialog.setContentView(R.layout.remove_watermark_dialog);
        watermarkDialog.setCancelable(false);

        WindowManager.LayoutParams MyLayoutParams = new WindowManager.LayoutParams();
        MyLayoutParams.copyFrom(watermarkDialog.getWindow().getAttributes());
        MyLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        MyLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView headertext = (TextView) watermarkDialog.findViewById(R.id.headertext);
        TextView remove_watermark_msg = (TextView) watermarkDialog.findViewById(R.id.remove_watermark_msg);

        Button no_button = (Button) watermarkDialog.findViewById(R.id.no_thanks);
        Button yes_button = (Button) watermarkDialog.findViewById(R.id.watch_ad);

        // Picks the watermark wording; any value other than "BlurPhotoEditor" gets the sticker
        // text.
        if (fromActivity.equals("BlurPhotoEditor")) {
            headertext.setText(this.getResources().getString(StringIds.remove_watermark));
            remove_watermark_msg.setText(this.getResources().getString(StringIds.remove_watermark_vid_msg));
        } else {
            headertext.setText(this.getResources().getString(StringIds.useart));
            remove_watermark_msg.setText(this.getResources().getString(StringIds.remove_sticker_vid_msg));
        }

        no_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (watermarkDialog != null && watermarkDialog.isShowing()) {
                    watermarkDialog.dismiss();
                }

                pendingAdShow = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        yes_button.setText(this.getResources().getString(StringIds.watchnow));
        yes_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (watermarkDialog != null && watermarkDialog.isShowing()) {
                    watermarkDialog.dismiss();
                }

                // Example: with no network, a failed earlier load leaves adLoading false and
                // isLoaded false, so isNetworkConnected returns false and the INTERNET dialog
                // appears.
                if (rewardedAd.isLoaded()) {
                    showRewardedAd();

                } else {

                    if (adLoading) {
                        showAdDialog(AdDialogState.LOADING);
                        // Set so that onRewardedAdLoaded or onRewardedAdFailedToLoad acts on the
                        // user's wait.
                        pendingAdShow = true;
                    } else {
                        showAdDialog(isNetworkConnected(PurchasePremiumActivity.this) ? AdDialogState.FAILED_LOADING : AdDialogState.INTERNET);
                    }

                }
            }
        });

        MyLayoutParams.dimAmount = 0.7f;
        watermarkDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;

        if (watermarkDialog.isShowing())
            watermarkDialog.dismiss();
        watermarkDialog.show();
        watermarkDialog.getWindow().setAttributes(MyLayoutParams);
        watermarkDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


    }


    /**
     * Outside "NoDialog" it hides the panel and moves to the ad offer; with "NoDialog" it ends at
     * once with RESULT_OK and no data.
     */
    @Override
    public void onDismissed() {
        if (!fromActivity.equals("NoDialog")) {

            findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
            showWatermarkDialog();
        } else {
            pendingAdShow = false;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFinished() {
        // A purchase returns "purchase" and the caller's fromActivity, except with "NoDialog",
        // where it returns RESULT_OK with no data.
        if (!fromActivity.equals("NoDialog")) {
            pendingAdShow = false;
            Intent intent = new Intent();
            intent.putExtra("value", "purchase");
            intent.putExtra("from", fromActivity);
            setResult(Activity.RESULT_OK, intent);
        } else {
            pendingAdShow = false;
            setResult(Activity.RESULT_OK);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        if (!fromActivity.equals("NoDialog")) {
            // The first back press while the panel shows calls bindView, hides the panel and opens
            // the watermark dialog; a back press after the panel is hidden ends with "noThanks".
            if (findViewById(R.id.premiumViewContainer).getVisibility() == View.VISIBLE) {
                iapPanel.bindView();

                findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
                showWatermarkDialog();

            } else {
                pendingAdShow = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            pendingAdShow = false;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Lets the presenter release its resources before the activity's own teardown.
        iapPanel.onDestroy();
        super.onDestroy();
    }

}
