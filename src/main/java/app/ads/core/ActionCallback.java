/*
 * Generic callback that passes up to three untyped values, whose meaning each caller sets.
 */
package app.ads.core;

public interface ActionCallback {

    void onAction(Object s1, Object s2, Object s3);
}
