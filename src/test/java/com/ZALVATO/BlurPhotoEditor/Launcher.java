/*
 * Starts the app's launch activity under Robolectric and follows each activity it opens by itself,
 * one per loop turn. Each screen is set up, given five seconds of looper time, drawn to a numbered
 * PNG and named on the console. The next intent it started becomes the next screen.
 */
package com.ZALVATO.BlurPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (README: the start command). Like Android's
 * launcher it starts the manifest's MAIN/LAUNCHER activity, then follows each screen the app
 * opens by itself, saving a PNG of each under target/screens/ and printing its name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // screen numbers the files from 1 in visit order, so the first is saved as 1-<class
        // name>.png.
        for (int screen = 1; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // idleFor moves the main looper's clock forward, so work posted with a delay of up to
            // five seconds runs now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            String name = activity.getClass().getSimpleName();
            save(activity.getWindow().getDecorView(), new File(dir, screen + "-" + name + ".png"));
            System.out.println("Launcher reached " + name);
            intent = shadowOf(activity).getNextStartedActivity();
            // An implicit intent names no class, so Class.forName could not build it, and the walk
            // ends there.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // A view that is not laid out can have a width or height of 0, and createBitmap rejects a
        // zero size, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
