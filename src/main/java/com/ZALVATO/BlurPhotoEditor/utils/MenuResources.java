/*
 * Holds five arrays of three entries each: three of label strings and two of icon and background
 * drawable ids. The strings are resolved once, when the class is first initialized, through
 * BlurPhotoEditor.getInstance(), so that instance must exist before any field here is first read.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class MenuResources {
    public static String[] supportTexts  = new String[]{BlurPhotoEditor.getInstance().getResources().getString(R.string.need_help), BlurPhotoEditor.getInstance().getResources().getString(R.string.give_suggestions), BlurPhotoEditor.getInstance().getResources().getString(R.string.thank_you)};
    public static String[] feedbackTexts  = new String[]{BlurPhotoEditor.getInstance().getResources().getString(R.string.feedback), BlurPhotoEditor.getInstance().getResources().getString(R.string.feature), BlurPhotoEditor.getInstance().getResources().getString(R.string.fivestars)};
    public static String[] ratingTexts  = new String[]{BlurPhotoEditor.getInstance().getResources().getString(R.string.ask_for_help), BlurPhotoEditor.getInstance().getResources().getString(R.string.send), BlurPhotoEditor.getInstance().getResources().getString(R.string.give_five_stars)};
    /**
     * These are plain resource ids; only the text arrays depend on the application instance.
     */
    public static int[] iconIds = new int[]{R.mipmap.info, R.mipmap.send, R.mipmap.star};
    public static int[] boxDrawableIds = new int[]{R.drawable.box1, R.drawable.box2, R.drawable.box3};
}
