/*
 * Displays one image file loaded with Glide and offers three actions: close, return to Home, or
 * send the file to another app through a content Uri.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ZALVATO.BlurPhotoEditor.R;
import com.bumptech.glide.Glide;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

/**
 * Shows a saved picture, given as an absolute file path in the "path" extra, and shares it to
 * other apps through this package's ".fileProvider".
 */
public class ShareActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the "path" extra and read again when sharing.
     */
    private File picture;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The "path" extra must be present: new File(null) throws NullPointerException before the
        // screen is shown.
        this.picture = new File(getIntent().getStringExtra("path"));
        Glide.with(this).load(this.picture).into((ImageView) findViewById(R.id.ivSharePicture));
        findViewById(R.id.ivShareBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.ivShareHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to the existing Home, closing the screens above it.
                Intent intent = new Intent(ShareActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.llShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePicture();
            }
        });
    }

    private void sharePicture() {
        // The authority must match a FileProvider declared for this package, and the file must sit
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", this.picture);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri without holding any storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }
}
