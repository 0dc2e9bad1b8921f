/*
 * Starts the app's main flows from one screen. A picked photo is copied, cropped and handed to
 * EditMainActivity in one of two modes. The saved-pictures list opens only after a storage
 * permission check, and the premium state drives two labels. The mode travels through distinct
 * request codes: each pick code maps to a crop code, and the crop code selects the editor's "from"
 * extra. Billing setup runs once in onCreate, while the label refresh runs in onResume so it also
 * happens on return from other screens.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.ZALVATO.BlurPhotoEditor.utils.PulseAnimationHelper;
import com.fennotro.iaplibrary.IapManager;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The home screen: the two blur modes, the saved pictures, premium and the privacy policy. Views
 * are bound by HomeActivity_ViewBinding, which sends every clickable one to onViewClicked.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * All five request codes differ, which lets onRequestPermissionsResult and onActivityResult
     * tell the permission prompt, the two picks and the two crops apart.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQ_PICK_FREESTYLE = 101;
    private static final int REQ_PICK_ADVANCED = 102;
    private static final int REQ_CROP_FREESTYLE = 103;
    private static final int REQ_CROP_ADVANCED = 104;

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

    /**
     * Wraps the base context so views inflated by this activity pass through ViewPump's inflation
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView: binding looks up the @BindView ids in the content just set,
        // and before it those fields are null.
        ButterKnife.bind(this);
        // One IapManager for the process, on this Activity, which stays under every other screen:
        // it connects to billing, caches the plans' details and launches the purchase flow.
        IapManager.builder(this)
                .setInAppSkus(Arrays.asList(getString(R.string.onetime_sku)))
                .setSubsSkus(Arrays.asList(getString(R.string.monthly_subs), getString(R.string.yearly_subs)))
                .build();
        PulseAnimationHelper.getInstance().playPulse(llayoutGoPremium, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the premium screen the labels follow the stored purchases.
        boolean premium = PremiumUtils.hasActiveSubscription(this);
        // One premium flag selects both strings, so the two labels never disagree.
        tvPurchase.setText(premium ? R.string.premium_active : R.string.go_premium);
        tvPurchase1.setText(premium ? R.string.premium_active_detail : R.string.go_premium_detail);
    }

    /**
     * The saved pictures are read from the public Pictures folder, which needs the storage
     * permission of the running SDK; without it the permission is asked for first.
     */
    private void openMyCreations() {
        // At the first permission not yet granted, the whole set is requested at once. The list
        // then opens from onRequestPermissionsResult instead of here.
        String[] permissions = storagePermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE);
                return;
            }
        }
        startActivity(new Intent(this, FolderActivity.class));
    }

    /**
     * Picks the set by API level: 33 and above checks only READ_MEDIA_IMAGES, 29 to 32 only
     * READ_EXTERNAL_STORAGE, and below 29 both read and write. On API 30, for example, the array
     * has one entry.
     */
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
        // An empty grantResults, as when the prompt is interrupted, is treated like a denial, and
        // so is any single denied entry. Either way the user stays on Home with no message.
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
        // Ids without a case fall through and do nothing.
        switch (view.getId()) {
            case R.id.llAdvancedShapeBlur:
                pickPhoto(REQ_PICK_ADVANCED);
                break;
            case R.id.llayoutFreestyleBlur:
                pickPhoto(REQ_PICK_FREESTYLE);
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
            // A view can have only one parent, and the dialog from an earlier back press may still
            // hold this one. Detaching it first keeps the new dialog from throwing when it adds
            // the view.
            if (moreApps.getParent() != null) {
                ((ViewGroup) moreApps.getParent()).removeView(moreApps);
            }
            builder.setView(moreApps);
        }
        builder.show();
    }

    /**
     * Opens the system picker for a photo; the choice comes back to onActivityResult.
     */
    private void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * The picked photo is copied into a file the app owns (covered by the FileProvider paths) and
     * opened in the crop screen; a saved crop then opens the editor in the mode of the button that
     * picked it. A cancelled crop stays on Home.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result or missing intent ends handling here, whatever the request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_CROP_FREESTYLE || requestCode == REQ_CROP_ADVANCED) {
            // Both extras are checked. Putting the literal first keeps a missing "crop" extra from
            // throwing.
            if ("success".equals(data.getStringExtra("crop")) && data.getStringExtra("path") != null) {
                Intent intent = new Intent(this, EditMainActivity.class);
                intent.putExtra("path", data.getStringExtra("path"));
                intent.putExtra("from", requestCode == REQ_CROP_FREESTYLE ? "freestyle" : "advanced");
                startActivity(intent);
            }
            return;
        }
        // Unknown request codes, and a result carrying no content Uri, stop here.
        if ((requestCode != REQ_PICK_FREESTYLE && requestCode != REQ_PICK_ADVANCED) || data.getData() == null) {
            return;
        }
        // The name is fixed, so each pick overwrites the previous copy in the app's external
        // Pictures folder.
        File copy = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked_photo");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // try-with-resources has already closed both streams. The crop step is skipped, and
            // any partly written copy is left in place.
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // Maps the pick code to a crop code. A freestyle pick (101) starts the crop with 103, and
        // a 103 result later sets "from" to "freestyle"; likewise 102 leads to 104 and "advanced".
        startActivityForResult(new Intent(this, CropActivity.class).putExtra("path", copy.getPath()),
                requestCode == REQ_PICK_FREESTYLE ? REQ_CROP_FREESTYLE : REQ_CROP_ADVANCED);
    }
}
