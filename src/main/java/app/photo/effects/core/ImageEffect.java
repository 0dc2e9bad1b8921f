package app.photo.effects.core;

import android.graphics.Bitmap;

/**
 * An effect that turns a picture into a mask of the same size or larger. getRatio is the long side
 * the input should be scaled to first.
 */
public interface ImageEffect {
    int getRatio();

    /**
     * The result may be larger than the input, so callers should not assume equal dimensions.
     */
    Bitmap apply(Bitmap bitmap);
}
