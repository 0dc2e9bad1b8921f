package com.fennotro.jnilibrary;

import android.content.Context;

/**
 * Stand-in for the maker's native library (not served). The app ships its bundled stickers
 * encrypted and this library decodes them; the stand-in decodes nothing and returns null, so the
 * bundled rows show without images through the app's own load-failure path.
 */
public class JniUtils {
    public static byte[] decryptResourceJNI(Context context, String name) {
        return null;
    }
}
