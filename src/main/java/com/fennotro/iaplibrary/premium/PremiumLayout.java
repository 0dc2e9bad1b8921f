/*
 * Inflates the premium purchase screen into itself and acts as a passive view for it. Clicks on
 * the yearly, monthly, one-time item, restore and close areas are forwarded to a PremiumContract
 * listener. In the other direction, a caller pushes prices, labels, colors, fonts, visibility, a
 * logo and a looping background video through the PremiumView setters. The context and listener
 * are held only through weak references, so each click handler checks the listener and does
 * nothing once it is gone. The constructor runs setupViews before any setter can be called, and
 * every setter depends on that because it looks up a child of the inflated layout by id and casts
 * it.
 */
package com.fennotro.iaplibrary.premium;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ZALVATO.BlurPhotoEditor.R;

import java.lang.ref.WeakReference;

/**
 * The layout is the rendering side only: it shows values it is given and reports clicks, holding
 * no purchase state of its own.
 */
public class PremiumLayout extends RelativeLayout implements PremiumView {

    /**
     * Read during inflation in setupViews and again in setYearlySubsLayoutVisibility; the weak
     * reference keeps this view from holding the context alive on its own.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Once the listener is garbage collected, get returns null and every click handler below
     * becomes a no-op.
     */
    private WeakReference<PremiumContract> listenerRef = null;

    public PremiumLayout(Context context, PremiumContract listener) {
        super(context);
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);

        setupViews();
    }

    /**
     * Shared by setPlayVideoInVideoView and run when the video source is ready: it mutes the
     * player and sets it looping so the clip plays silently and restarts by itself. Any exception
     * from the player is printed and swallowed, so a bad stream leaves the video unplayed instead
     * of crashing the screen.
     */
    MediaPlayer.OnPreparedListener videoPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                }
                // Zero for both left and right channel volume keeps the background clip silent.
                mediaPlayer.setVolume(0, 0);

                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Acts only while the video is playing; a paused or not yet prepared VideoView stays visible
     * and untouched.
     */
    @Override
    public void stopVideo() {
        if (((VideoView) findViewById(R.id.video_loader)).isPlaying()) {
            ((VideoView) findViewById(R.id.video_loader)).setVisibility(View.GONE);
            ((VideoView) findViewById(R.id.video_loader)).pause();
        }
    }

    /**
     * Attaches premium_view's children directly to this layout, then wires the five clickable
     * areas. A second call would inflate another copy of the children, so the constructor's single
     * call is the expected use.
     */
    public void setupViews() {

        ((LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.premium_view, this);

        // Each handler reads the weak reference at click time rather than capturing the listener,
        // so a collected listener simply turns the click into nothing.
        findViewById(R.id.annual_plan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null)
                    listenerRef.get().purchaseYearly();
            }
        });

        findViewById(R.id.monthly_plan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null)
                    listenerRef.get().purchaseMonthly();
            }
        });

        findViewById(R.id.purchase_template_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null)
                    listenerRef.get().purchaseInApp();
            }
        });

        // Close pauses and hides a playing video before asking the listener to dismiss; if the
        // listener is gone, neither step happens and the video keeps running.
        findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    if (((VideoView) findViewById(R.id.video_loader)).isPlaying()) {
                        ((VideoView) findViewById(R.id.video_loader)).setVisibility(View.GONE);
                        ((VideoView) findViewById(R.id.video_loader)).pause();
                    }
                    listenerRef.get().dismiss();
                }
            }
        });

        findViewById(R.id.btn_restorePurchase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null)
                    listenerRef.get().restorePurchases();
            }
        });

    }

    /**
     * From here on each setter writes straight to one child of the inflated layout, found by id
     * and cast to the view type it needs.
     */
    @Override
    public void setInAppItemPriceText(String text) {
        ((TextView) findViewById(R.id.txt_price_purchase_template)).setText(text);
    }

    @Override
    public void setInAppItemPurchaseButtonText(String text) {
        ((TextView) findViewById(R.id.btn_purchase_template)).setText(text);
    }

    @Override
    public void setInAppItemPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(R.id.btn_purchase_template)).setTextColor(color);
    }

    @Override
    public void setInAppItemPurchaseLayoutVisibility(int visibility) {

    }

    @Override
    public void setLogo(int resourceId) {
        // Sets the resource as the background drawable, not the ImageView content, so a later
        // setLogoAsGIF draws its animation on top of it rather than replacing it.
        findViewById(R.id.img_logo).setBackgroundResource(resourceId);
    }

    /**
     * Not part of PremiumView, so callers need the concrete type. Glide decodes the resource as an
     * animated GIF into img_logo, with disk caching enabled for both source and decoded data so
     * repeat loads are cheaper.
     */
    public void setLogoAsGIF(int resourceId) {
        ImageView logoView = (ImageView) findViewById(R.id.img_logo);
        Glide.with(this)
                .asGif()
                .load(resourceId)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(logoView);
    }

    @Override
    public void setLogoVisibility(int visibility) {
        findViewById(R.id.img_logo).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(R.id.month_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceText(String text) {
        ((TextView) findViewById(R.id.month_intro_amount_txt)).setText(text);
    }

    @Override
    public void setMonthlySubsLayoutVisibility(int visibility) {
        // Hiding monthly_plan_lay also removes the click target that triggers purchaseMonthly.
        findViewById(R.id.monthly_plan_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsPriceText(String text) {
        ((TextView) findViewById(R.id.month_regular_amount_txt)).setText(text);
    }

    /**
     * trial_txt_month carries both this text and the color set by
     * setMonthlySubsPurchaseButtonTextColor.
     */
    @Override
    public void setMonthlySubsPurchaseButtonText(String text) {
        ((TextView) findViewById(R.id.trial_txt_month)).setText(text);
    }

    @Override
    public void setMonthlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(R.id.trial_txt_month)).setTextColor(color);
    }

    /**
     * The string is parsed into a URI and handed to the VideoView without a media controller, so
     * there are no on-screen controls. Preparation is asynchronous; videoPreparedListener mutes
     * and loops once ready, and the completion listener restarts the player and sets looping again
     * if playback still reaches the end.
     */
    @Override
    public void setPlayVideoInVideoView(String remoteFilePath) {
        VideoView videoView = (VideoView) findViewById(R.id.video_loader);
        videoView.setMediaController(null);
        videoView.setVideoURI(Uri.parse(remoteFilePath));
        videoView.setOnPreparedListener(videoPreparedListener);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
    }

    /**
     * The primary face covers only the three plan titles; every price, label and button text goes
     * through setSecondaryFont.
     */
    @Override
    public void setPrimaryFont(Typeface primaryFont) {
        ((TextView) findViewById(R.id.annual_txt)).setTypeface(primaryFont);
        ((TextView) findViewById(R.id.month_txt)).setTypeface(primaryFont);
        ((TextView) findViewById(R.id.text_purchase_template)).setTypeface(primaryFont);
    }

    /**
     * Only the views listed here receive the secondary face; a text view added to premium_view
     * keeps its default font unless it is added to this list.
     */
    @Override
    public void setSecondaryFont(Typeface secondaryFont) {
        ((TextView) findViewById(R.id.txt_sub_header)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.txt_product1)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.txt_product2)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.trial_txt_yearly)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.annual_intro_amount_txt)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.annual_approx_amount_txt)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.annual_regular_amount_txt)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.offer_txt)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.trial_txt_month)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.month_intro_amount_txt)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.month_regular_amount_txt)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.btn_purchase_template)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.txt_price_purchase_template)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.txt_restorePurchase)).setTypeface(secondaryFont);
        ((TextView) findViewById(R.id.txt_info)).setTypeface(secondaryFont);
    }

    @Override
    public void setYearlyOfferBannerLayoutVisibility(int visibility) {
        // Shows or hides the whole offer banner; its text comes separately from
        // setYearlySubsOfferText.
        findViewById(R.id.offer_banner_layout).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceLayoutVisibility(int visibility) {
        findViewById(R.id.annual_approx_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceText(String text) {
        ((TextView) findViewById(R.id.annual_approx_amount_txt)).setText(text);
    }

    @Override
    public void setYearlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(R.id.annual_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsIntroPriceText(String text) {
        ((TextView) findViewById(R.id.annual_intro_amount_txt)).setText(text);
    }

    @Override
    public void setYearlySubsLayoutVisibility(int visibility) {
        // layout_yearly is a container; the yearly click target annual_plan_lay is wired
        // separately in setupViews.
        findViewById(R.id.layout_yearly).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            contextRef.get();
        }
    }

    @Override
    public void setYearlySubsOfferText(String text) {
        ((TextView) findViewById(R.id.offer_txt)).setText(text);
    }

    @Override
    public void setYearlySubsPriceText(String text) {
        ((TextView) findViewById(R.id.annual_regular_amount_txt)).setText(text);
    }

    @Override
    public void setYearlySubsPurchaseButtonText(String text) {
        ((TextView) findViewById(R.id.trial_txt_yearly)).setText(text);
    }

    @Override
    public void setYearlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(R.id.trial_txt_yearly)).setTextColor(color);
    }

}
