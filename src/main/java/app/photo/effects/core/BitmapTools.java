package app.photo.effects.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Each method returns a new bitmap and leaves its input as it is, so callers may recycle the
 * input afterwards.
 */
public class BitmapTools {

    /**
     * Parts of the window beyond the source stay transparent, since a new ARGB_8888 bitmap starts
     * fully clear.
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, -x, -y, null);
        return result;
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null source rect takes the whole input, and the filter flag smooths the stretch.
        new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
