/*
 * Replacement for androidx.renderscript, which was never a Maven artifact and does not run under
 * Robolectric. It is not the real library: it holds only the members app.blur.BlurEngine calls,
 * and ScriptIntrinsicBlur really blurs the pixels, in plain Java.
 */
package androidx.renderscript;

import android.graphics.Bitmap;

/** Holds a bitmap's pixels as premultiplied ARGB channels (0..255) while a script works on them. */
public class Allocation {
    final int width;
    final int height;
    final float[] channels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.channels = new float[width * height * 4];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation a = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        int[] px = new int[a.width * a.height];
        bitmap.getPixels(px, 0, a.width, 0, 0, a.width, a.height);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float alpha = (c >>> 24) / 255f;
            a.channels[i * 4] = c >>> 24;
            a.channels[i * 4 + 1] = ((c >> 16) & 0xff) * alpha;
            a.channels[i * 4 + 2] = ((c >> 8) & 0xff) * alpha;
            a.channels[i * 4 + 3] = (c & 0xff) * alpha;
        }
        return a;
    }

    /** The pixels live on the Java heap here, so there is nothing native to free. */
    public void destroy() {
    }

    public void copyTo(Bitmap bitmap) {
        int[] px = new int[width * height];
        for (int i = 0; i < px.length; i++) {
            int alpha = Math.round(channels[i * 4]);
            int c = alpha << 24;
            for (int k = 1; k < 4; k++) {
                int v = alpha == 0 ? 0 : Math.min(255, Math.round(channels[i * 4 + k] * 255f / alpha));
                c |= v << (8 * (3 - k));
            }
            px[i] = c;
        }
        bitmap.setPixels(px, 0, width, 0, 0, width, height);
    }
}
