/*
 * Stand-in for the person-segmentation engine behind "auto" (no model or interpreter runs here).
 * It is not a segmentation: it takes the subject to be a centred ellipse.
 */
package app.photo.effects.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class EffectEngine implements ImageEffect {

    private static final EffectEngine INSTANCE = new EffectEngine();

    public static EffectEngine getInstance() {
        return INSTANCE;
    }

    public boolean initialize(Context context) {
        return true;
    }

    @Override
    public int getRatio() {
        return 513;
    }

    /** A mask of the input's size: opaque inside the centred ellipse, transparent elsewhere. */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        new Canvas(mask).drawOval(bitmap.getWidth() * 0.2f, bitmap.getHeight() * 0.1f,
                bitmap.getWidth() * 0.8f, bitmap.getHeight() * 0.9f, paint);
        return mask;
    }
}
