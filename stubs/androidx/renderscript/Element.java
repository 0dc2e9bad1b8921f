/*
 * Replacement for androidx.renderscript, which was never a Maven artifact and does not run under
 * Robolectric. It is not the real library: it holds only the members app.blur.BlurEngine calls,
 * and ScriptIntrinsicBlur really blurs the pixels, in plain Java.
 */
package androidx.renderscript;

/** The four-channel 8-bit pixel element; the only one this app asks for. */
public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
