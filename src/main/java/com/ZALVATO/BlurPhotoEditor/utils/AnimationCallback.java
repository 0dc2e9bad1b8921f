/*
 * Callback run when an animation finishes; both arguments may be null.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

public interface AnimationCallback {
    void onFinished(Object tag,Object extra);
}
