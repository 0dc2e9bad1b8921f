package app.photo.effects.core;

import android.graphics.Bitmap;

/**
 * Output is exactly width by height, so the aspect ratio changes unless the caller keeps it.
 */
public class BitmapScaler {

    /** A new bitmap of the given size; the input stays as it is. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return BitmapTools.resize(bitmap, width, height);
    }
}
