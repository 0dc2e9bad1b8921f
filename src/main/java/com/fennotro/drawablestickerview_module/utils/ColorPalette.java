package com.fennotro.drawablestickerview_module.utils;

/** The swatches of the sticker colour strip. */
public class ColorPalette {
    /**
     * Strings in #rrggbb form, listed in the strip's order.
     */
    public static final String[] colors = {
            "#ffffff", "#000000", "#9e9e9e", "#f44336", "#e91e63", "#9c27b0", "#3f51b5", "#2196f3",
            "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#ffeb3b", "#ff9800", "#795548"};
}
