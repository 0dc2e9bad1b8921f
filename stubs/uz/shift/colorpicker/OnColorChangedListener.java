/*
 * Replacement for the colour picker library (uz.shift.colorpicker), which is not served here.
 * It is not that library: own code holding only the members this app calls.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
