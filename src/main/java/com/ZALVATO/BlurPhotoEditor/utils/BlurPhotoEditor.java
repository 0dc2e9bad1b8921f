/*
 * Sets up the app process when it starts. onCreate stores the instance in a static field and
 * starts the ads SDK with test device ids from a string resource. It then empties Glide's caches,
 * the cache directory and the app's external DCIM and Pictures directories. Last it installs a
 * default font through ViewPump and Calligraphy and gives the CGE engine a callback that loads
 * images from assets. instance is set first because clearGlideCaches reads it.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ZALVATO.BlurPhotoEditor.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class BlurPhotoEditor extends Application {
    /**
     * Set in onCreate and null before the Application is created.
     */
    public static BlurPhotoEditor instance;

    /**
     * Deletes the cache directory and its contents; any exception is printed and swallowed.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursively(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: children are deleted before their directory, and the first failed delete
     * returns false at once, leaving later entries in place. A plain file is deleted directly;
     * null or a path that is neither file nor directory returns false.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));

                if (!success) {
                    return false;
                }
            }

            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Same walk as deleteRecursively, which it calls for each child; null, for example when
     * getExternalFilesDir has no storage to return, gives false.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }

            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    private void clearDcimFiles(Context context) {
        try {
            // App-specific external directory; the directory itself is deleted too, not just its
            // files.
            File dcimDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            deleteDirectory(dcimDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearPicturesFiles(Context context) {
        try {
            File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            deleteDirectory(picturesDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static field and creates nothing.
     */
    public static synchronized BlurPhotoEditor getInstance() {
        return instance;
    }


    public void clearGlideCaches() {
        // Memory is cleared on the calling thread and the disk cache on a new thread, as Glide
        // requires clearDiskCache off the main thread.
        Glide.get(instance).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(instance).clearDiskCache();
            }
        }).start();
    }

    /**
     * Called when the application is starting, before any activity, service, or receiver objects (excluding content providers) have been created.
     * Implementations should be as quick as possible (for example using lazy initialization of state) since the time spent in this function directly impacts the performance of starting the first activity, service, or receiver in a process.
     * If you override this method, be sure to call super.onCreate().
     */
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        MobileAds.initialize(this);

        // Wraps the single resource string as the whole test device list.
        List<String> testDeviceIds = Arrays.asList(getString(R.string.deviceId));
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        //clear app cache
        clearGlideCaches();
        // These deletions run on every process start, so files kept in these places do not survive
        // a restart.
        clearCache(this);
        clearDcimFiles(this);
        clearPicturesFiles(this);

        // initialize new font
        ViewPump.Builder configBuilder = ViewPump.builder();
        configBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/futura_pt_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        ViewPump.init(configBuilder.build());

        // The filter engine reads the textures its rules name (g1.jpg ...) from the assets.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                // try-with-resources closes the asset stream; a missing or unreadable asset
                // returns null instead of throwing.
                try (InputStream in = getAssets().open(name)) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                // Recycles the bitmap once the engine reports it loaded, freeing its pixel memory.
                bmp.recycle();
            }
        }, null);

        onInitComplete();
    }

    private void onInitComplete() {

    }
}
