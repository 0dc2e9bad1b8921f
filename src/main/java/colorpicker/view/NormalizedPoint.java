/*
 * A PointF that can scale itself to unit length, plus a helper giving the signed angle in degrees
 * from one vector to another; the helper changes both arguments.
 */
package colorpicker.view;

import android.graphics.PointF;

public class NormalizedPoint extends PointF {
    public NormalizedPoint() {
        super();
    }

    public void normalize() {
        // A zero-length point divides 0 by 0, so both coordinates become NaN.
        float hypotenuse = (float) Math.sqrt(x * x + y * y);
        x /= hypotenuse;
        y /= hypotenuse;
    }
    
    public static float angleBetween(NormalizedPoint first, NormalizedPoint second) {
        first.normalize();
        second.normalize();

        double f, g;
        f = Math.atan2(first.y, first.x);
        g = Math.atan2(second.y, second.x);
        // radians to degrees
        return (float) ((g - f) * 57.29577951308232);
    }
}
