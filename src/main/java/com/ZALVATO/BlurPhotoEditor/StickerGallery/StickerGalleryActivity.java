/*
 * Hosts the sticker gallery: it places either the category fragment or a category's sticker list
 * fragment in content_main, shows a banner ad to users without a subscription, and ends by
 * returning the chosen sticker to its caller. The fragments call back into finishWithResult,
 * openStickerList and setAdVisibility. Back presses step from the sticker list to the categories
 * before leaving the screen.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.AdController;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

public class StickerGalleryActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.content_main)
    RelativeLayout content_main;
    @BindView(R.id.tv_title)
    TextView tv_title;

    AdView adView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // Only an OK reply to request 1111 is handled; without a crop extra, status stays
            // empty and the error toast is shown.
            if (requestCode == 1111) {

                String status = "";

                if (data.hasExtra("crop")) {
                    status = data.getStringExtra("crop");
                }

                if (status.equals("success")) {

                    if (data.hasExtra("path")) {

                        String path = data.getStringExtra("path");

                    }
                } else {
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment listFrag = getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
        // Fragments are switched without a back stack, so returning from the sticker list to the
        // categories is done by hand here; from the categories, back leaves the activity.
        if (listFrag != null && listFrag.isVisible()) {
            tv_title.setText(getResources().getString( R.string.choose_sticker));
            switchFragment(StickerCategoryFragment.class.getName(), null, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_gallery);
        // Binds back, content_main and tv_title before anything below uses them.
        ButterKnife.bind(this);

        adView = findViewById(R.id.adView);
        AdController.getInstance(this);

        boolean isAdEnabled = true;
        // Subscribers get no ad request at all; others load a banner, and setAdVisibility then
        // shows or hides the view.
        if(PremiumUtils.hasActiveSubscription(this)){
            isAdEnabled = false;
        }else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            isAdEnabled=true;
        }

        setAdVisibility(isAdEnabled);

        File path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        tv_title.setText(getResources().getString(R.string.choose_sticker));

        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "abcdef.otf");

        tv_title.setTypeface(fontRegular);

        switchFragment(StickerCategoryFragment.class.getName(), null, null);

        // The on-screen back arrow follows the same path as the system back button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The extras stickerName and stickerFrom carry the pick; setResult comes before finish so the
     * caller receives RESULT_OK with them.
     */
    public void finishWithResult(String stickerName, String selectedStickerFrom) {
        Intent intent = new Intent();
        intent.putExtra("stickerName", stickerName);
        intent.putExtra("stickerFrom", selectedStickerFrom);
        setResult(Activity.RESULT_OK, intent);
        finish();
        try {
            System.gc();
            Runtime.getRuntime().runFinalization();
            System.runFinalization();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The list fragment is tagged with its class name, which is how onBackPressed finds it;
     * newInstance supplies the arguments bundle.
     */
    public void openStickerList(String title, ArrayList<String> drawableList, String stickerFrom) {
        tv_title.setText(title);
        switchFragment(StickerListFragment.class.getName(), null, StickerListFragment.newInstance(title, drawableList, stickerFrom));
    }

    /**
     * fragmentTag is also the class name passed to Fragment.instantiate, so it must be a fully
     * qualified fragment class. Any fragment already under that tag is removed, then a new
     * instance built with args replaces the content of content_main, and a non-null
     * backStackStateName also adds the change to the back stack. commitAllowingStateLoss lets the
     * switch run after state is saved without throwing, though the change can then be lost on
     * restore.
     */
    public void switchFragment(String fragmentTag, String backStackStateName, Bundle args) {
        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (frag != null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.remove(frag);
            trans.commit();
        }
        frag = Fragment.instantiate(this, fragmentTag, args);

        if (backStackStateName != null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            trans.replace(R.id.content_main, frag, fragmentTag);
            trans.addToBackStack(backStackStateName);
            trans.commitAllowingStateLoss();
        } else {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            trans.replace(R.id.content_main, frag, fragmentTag);
            trans.commitAllowingStateLoss();
        }

    }

    /**
     * Shown only when the caller asks for ads and the user is not premium.
     */
    public void setAdVisibility(boolean isAdEnabled){
        // GONE rather than INVISIBLE frees the banner's space in the layout.
        if(isAdEnabled && !PremiumUtils.hasActiveSubscription(this))
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }
}
