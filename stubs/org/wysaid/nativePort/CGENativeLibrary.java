/*
 * Replacement for org.wysaid.nativePort.CGENativeLibrary (gpuimage-plus, a native image-filter
 * engine that is not served here). It is not the real library: it holds only the members this app
 * calls and does the work, in plain Java, for the one rule form the app's presets use:
 * "#unpack @krblend MODE TEXTURE PERCENT". Other rules are passed over.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    /** Hands the engine the texture images that the rules name. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    /**
     * Returns a new bitmap: each krblend rule blends its texture (stretched to the picture) over the
     * picture with MODE at PERCENT strength, then the result is mixed with the input by intensity
     * (0 keeps the input, 1 is the full effect). The input is left untouched.
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] src = new int[w * h];
        bmp.getPixels(src, 0, w, 0, 0, w, h);
        int[] px = src.clone();
        for (String rule : config.split("@")) {
            String[] a = rule.trim().split("\\s+");
            if (a.length < 4 || !a[0].equals("krblend") || loadImageCallback == null) continue;
            Bitmap texture = loadImageCallback.loadImage(a[2], loadImageArg);
            if (texture == null) continue;
            Bitmap scaled = Bitmap.createScaledBitmap(texture, w, h, true);
            int[] tex = new int[w * h];
            scaled.getPixels(tex, 0, w, 0, 0, w, h);
            float strength = Float.parseFloat(a[3]) / 100f;
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                int out = c & 0xff000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    float base = ((c >> shift) & 0xff) / 255f;
                    float blend = ((tex[i] >> shift) & 0xff) / 255f;
                    float v = base + (blend(a[1], base, blend) - base) * strength;
                    out |= Math.round(Math.max(0f, Math.min(1f, v)) * 255f) << shift;
                }
                px[i] = out;
            }
            if (scaled != texture) scaled.recycle();
            loadImageCallback.loadImageOK(texture, loadImageArg);
        }
        for (int i = 0; i < px.length; i++) {
            int out = src[i] & 0xff000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int s = (src[i] >> shift) & 0xff;
                int f = (px[i] >> shift) & 0xff;
                out |= Math.round(s + (f - s) * intensity) << shift;
            }
            px[i] = out;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }

    /** One channel, values 0..1: base is the picture, b the texture. */
    private static float blend(String mode, float base, float b) {
        switch (mode) {
            case "add": return Math.min(1f, base + b);
            case "darken": return Math.min(base, b);
            case "sr": return 1f - (1f - base) * (1f - b);
            case "ol": return base < 0.5f ? 2f * base * b : 1f - 2f * (1f - base) * (1f - b);
            case "cb": return colorBurn(base, b);
            case "pl": return b < 0.5f ? Math.min(base, 2f * b) : Math.max(base, 2f * b - 1f);
            case "vvl": return b < 0.5f ? colorBurn(base, 2f * b) : colorDodge(base, 2f * b - 1f);
            // Any mode name not listed here leaves the channel as it is in this stub, unlike the
            // native engine, which supports further blend modes.
            default: return base;
        }
    }

    private static float colorBurn(float base, float b) {
        return b <= 0f ? 0f : Math.max(0f, 1f - (1f - base) / b);
    }

    private static float colorDodge(float base, float b) {
        return b >= 1f ? 1f : Math.min(1f, base / (1f - b));
    }
}
