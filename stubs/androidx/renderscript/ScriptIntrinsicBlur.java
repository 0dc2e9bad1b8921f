/*
 * Replacement for androidx.renderscript, which was never a Maven artifact and does not run under
 * Robolectric. It is not the real library: it holds only the members app.blur.BlurEngine calls,
 * and ScriptIntrinsicBlur really blurs the pixels, in plain Java.
 */
package androidx.renderscript;

/**
 * A Gaussian blur of the given radius: a separable kernel reaching radius pixels on each side
 * (sigma = radius / 3), with the edge pixels repeated past the borders.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    /**
     * Ignores e; the library rejects elements but U8 and U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /** Lets go of the input; nothing native is held. */
    public void destroy() {
        input = null;
    }

    /**
     * Takes any radius; the library throws outside 0 < radius <= 25.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation out) {
        int r = (int) Math.ceil(radius);
        float sigma = radius / 3f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) kernel[i] /= sum;

        int w = input.width, h = input.height;
        float[] tmp = new float[input.channels.length];
        pass(input.channels, tmp, w, h, kernel, 4, w);
        pass(tmp, out.channels, h, w, kernel, 4 * w, 1);
    }

    /**
     * Blurs along one direction: lines of n pixels that are step floats apart; the next line
     * starts lineStep pixels further on.
     */
    private static void pass(float[] src, float[] dst, int n, int lines, float[] kernel, int step, int lineStep) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep * 4;
            for (int i = 0; i < n; i++) {
                for (int ch = 0; ch < 4; ch++) {
                    float acc = 0;
                    for (int k = -r; k <= r; k++) {
                        int j = Math.min(n - 1, Math.max(0, i + k));
                        acc += kernel[k + r] * src[base + j * step + ch];
                    }
                    dst[base + i * step + ch] = acc;
                }
            }
        }
    }
}
