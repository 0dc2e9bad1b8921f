package com.ZALVATO.BlurPhotoEditor.utils;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds the caller's path and paint themselves, not copies, so later edits to the paint (its
 * shader or width) also change how the stored stroke is drawn.
 */
public class PaintPath {
    private final Paint paint;
    private final Path path;

    PaintPath(Path path, Paint paint) {
        this.paint = paint;
        this.path = path;
    }

    /**
     * Returns the stored instance, not a copy, so changes made through it alter the stroke.
     */
    Paint getPaint() {
        return paint;
    }

    Path getPath() {
        return path;
    }
}
