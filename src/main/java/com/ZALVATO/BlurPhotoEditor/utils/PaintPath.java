/*
 * Stores a stroke as private copies of a Path and its Paint, so later edits to the caller's
 * objects leave it unchanged; the getters return those copies themselves.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.graphics.Paint;
import android.graphics.Path;

public class PaintPath {
    private final Paint paint;
    private final Path path;

    PaintPath(Path path, Paint paint) {
        this.paint = new Paint(paint);
        this.path = new Path(path);
    }

    Paint getPaint() {
        return paint;
    }

    Path getPath() {
        return path;
    }
}
