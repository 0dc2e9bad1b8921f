package com.ZALVATO.BlurPhotoEditor.utils;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ImageUtils {
    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public KProgressHUD createLoadingHud(Activity activity, String label) {
        return KProgressHUD.create(activity).setLabel(label);
    }
}
