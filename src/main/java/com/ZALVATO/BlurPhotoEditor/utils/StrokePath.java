/*
 * Holds a stroke's Path together with the touch points it was built from, keeping the given list
 * itself rather than a copy.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public class StrokePath {
    Path path;
    ArrayList<Point> points = new ArrayList<>();
    public StrokePath(Path path, ArrayList<Point> points, Paint linePaint, Paint paints){
        this.path = path;
        this.points = points;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }
}
