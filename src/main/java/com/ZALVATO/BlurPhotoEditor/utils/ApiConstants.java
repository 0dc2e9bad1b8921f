package com.ZALVATO.BlurPhotoEditor.utils;

public class ApiConstants {
    /** The sticker host; the setting stickerhub.url points it elsewhere (e.g. the stand-in server). */
    public static String baseUrl = System.getProperty("stickerhub.url", "http://api.example/StickerHub/");
    /**
     * Built once from baseUrl when the class loads, so a later change to baseUrl does not change
     * it.
     */
    public static String stickersUrl = baseUrl + "getStickers.php";
}
