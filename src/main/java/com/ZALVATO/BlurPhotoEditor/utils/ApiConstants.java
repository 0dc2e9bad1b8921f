package com.ZALVATO.BlurPhotoEditor.utils;

public class ApiConstants {
    public static String baseUrl = "http://api.example/StickerHub/";
    /**
     * Built once from baseUrl when the class loads, so a later change to baseUrl does not change
     * it.
     */
    public static String stickersUrl = baseUrl + "getStickers.php";
}
