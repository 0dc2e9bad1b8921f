/*
 * Replacement for androidx.renderscript, which was never a Maven artifact and does not run under
 * Robolectric. It is not the real library: it holds only the members app.blur.BlurEngine calls,
 * and ScriptIntrinsicBlur really blurs the pixels, in plain Java.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The context holds nothing native here, so there is nothing to free. */
    public void destroy() {
    }
}
