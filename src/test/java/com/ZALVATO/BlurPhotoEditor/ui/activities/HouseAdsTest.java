package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.BlurPhotoEditor.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The house ads, from the app's start, against the stand-in server (stubs/houseads). */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    @Test
    public void exitDialogGridListsActiveAppsNotInstalledAndATapPostsTheCounter() throws Exception {
        // Android creates the manifest's providers at the app's start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.collagestudio";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Robolectric.buildActivity(SplashScreen.class).setup();
        for (int i = 0; i < 100 && !SplashScreen.billingClient.isLoaded(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.rvAppsList);
        assertEquals(1, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Sketch Maker", ((TextView) item.itemView.findViewById(R.id.tvAppName)).getText().toString());

        item.itemView.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.sketchmaker", store.getDataString());
        assertTrue(waitForCount("\"App_Name\":\"Sketch Maker\""));
    }

    /** Polls the stand-in's record of count.php posts for the given text. */
    static boolean waitForCount(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            try (InputStream in = new URL(System.getProperty("houseads.url") + "count.php").openStream()) {
                if (new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(text)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
