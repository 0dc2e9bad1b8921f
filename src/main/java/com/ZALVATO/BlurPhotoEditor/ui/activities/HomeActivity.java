package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.ZALVATO.BlurPhotoEditor.utils.PulseAnimationHelper;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The home screen: the two blur modes, the saved pictures, premium and the privacy policy. Views
 * are bound by HomeActivity_ViewBinding, which sends every clickable one to onViewClicked.
 */
public class HomeActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 1;

    @BindView(R.id.llAdvancedShapeBlur)
    LinearLayout llAdvancedShapeBlur;
    @BindView(R.id.llayoutFreestyleBlur)
    LinearLayout llayoutFreestyleBlur;
    @BindView(R.id.my_creation)
    LinearLayout my_creation;
    @BindView(R.id.tvAdvancedShapeBlur)
    TextView tvAdvancedShapeBlur;
    @BindView(R.id.tvFreestyleBlur)
    TextView tvFreestyleBlur;
    @BindView(R.id.tvMyCreation)
    TextView tvMyCreation;
    @BindView(R.id.llayoutGoPremium)
    LinearLayout llayoutGoPremium;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.parentL)
    RelativeLayout parentL;
    @BindView(R.id.tvPurchase)
    TextView tvPurchase;
    @BindView(R.id.tvPurchase1)
    TextView tvPurchase1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        PulseAnimationHelper.getInstance().playPulse(llayoutGoPremium, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the premium screen the labels follow the stored purchases.
        boolean premium = PremiumUtils.hasActiveSubscription(this);
        tvPurchase.setText(premium ? R.string.premium_active : R.string.go_premium);
        tvPurchase1.setText(premium ? R.string.premium_active_detail : R.string.go_premium_detail);
    }

    /**
     * The saved pictures are read from the public Pictures folder, which needs the storage
     * permission of the running SDK; without it the permission is asked for first.
     */
    private void openMyCreations() {
        String[] permissions = storagePermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE);
                return;
            }
        }
        startActivity(new Intent(this, FolderActivity.class));
    }

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= 29) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            startActivity(new Intent(this, FolderActivity.class));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAdvancedShapeBlur:
                break;
            case R.id.llayoutFreestyleBlur:
                break;
            case R.id.my_creation:
                openMyCreations();
                break;
            case R.id.llayoutGoPremium:
                startActivity(new Intent(this, PurchasePremiumActivity.class).putExtra("fromActivity", "NoDialog"));
                break;
            case R.id.tvPrivacyPolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                break;
        }
    }

    /**
     * Back asks before leaving; the dialog holds the house ads' more-apps grid when it has loaded,
     * except for premium users.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.exit_dialog_title)
                .setPositiveButton(R.string.exit_dialog_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.exit_dialog_cancel, null);
        if (SplashScreen.billingClient != null && SplashScreen.billingClient.isLoaded()
                && !PremiumUtils.hasActiveSubscription(this)) {
            View moreApps = SplashScreen.billingClient.getView();
            if (moreApps.getParent() != null) {
                ((ViewGroup) moreApps.getParent()).removeView(moreApps);
            }
            builder.setView(moreApps);
        }
        builder.show();
    }
}
