package com.ZALVATO.BlurPhotoEditor.crop;

import android.graphics.Bitmap;

/**
 * Scales a bitmap to fit a bound while keeping its aspect ratio.
 */
public class BitmapScaler {

    /**
     * Returns a new bitmap scaled, up or down, to the largest size that fits inside maxWidth x
     * maxHeight with the source's aspect ratio. For example, 500x400 in 1080x1744 gives 1080x864.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio lets the tighter side fill its bound exactly while the other side
        // stays inside its bound.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Kept at least 1 pixel, because createScaledBitmap rejects a zero width or height from a
        // very thin source.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
