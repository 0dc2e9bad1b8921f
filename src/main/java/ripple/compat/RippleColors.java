/*
 * Static helpers for ripple colours. sanitizeColor turns a null ColorStateList into a transparent
 * one. On API 22 to 27 it also logs a warning when the default colour is transparent but the
 * enabled-pressed colour is not. isEnabledAndActive reports whether a drawable state set is both
 * enabled and either focused, pressed or hovered.
 */
package ripple.compat;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/**
 * Utility class to avoid multiple sdk version checks and to sanitize a ColorStateList for it to be
 * usable with ripples.
 */
public class RippleColors {

    /**
     * Evaluated once, when the class loads; true on API 21 and later.
     */
    public static final boolean lollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private RippleColors() {
        // NO-OP
    }

    /**
     * Probe state for the pressed colour; if nothing in the list matches it, getColorForState
     * returns the TRANSPARENT fallback.
     */
    private static final int[] enabledPressedStates = new int[]{
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };

    static final String logTag = RippleColors.class.getSimpleName();

    public static ColorStateList sanitizeColor(final ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                            && Color.alpha(colorStateList.getDefaultColor()) == 0
                            && Color.alpha(
                                    colorStateList.getColorForState(enabledPressedStates, Color.TRANSPARENT)) != 0) {
                Log.w(logTag, "Use a non-transparent color for the default color as it will be used to finish ripple"
                        + " animations.");
            }
            return colorStateList;
        } else {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
    }

    /**
     * Example: {state_enabled, state_pressed} gives true, while {state_pressed} alone gives false,
     * as does an empty set; order and duplicates make no difference.
     */
    public static boolean isEnabledAndActive(final int[] stateSet) {
        boolean active = false;
        boolean enabled = false;

        for (int i : stateSet) {
            if (i == android.R.attr.state_enabled) {
                enabled = true;
            } else if (i == android.R.attr.state_focused
                    || i == android.R.attr.state_pressed
                    || i == android.R.attr.state_hovered) {
                active = true;
            }
        }

        return enabled && active;
    }
}
