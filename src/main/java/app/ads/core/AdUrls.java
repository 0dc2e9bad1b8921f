package app.ads.core;

public class AdUrls {
    // The setting houseads.url points the house ads elsewhere (the stand-in server in stubs/houseads).
    public static String baseUrl = System.getProperty("houseads.url", "http://backend.adserver.example/ads/");
    /**
     * These are built once at class load, so changing baseUrl later does not update them; baseUrl
     * needs its trailing slash.
     */
    public static String adsUrl = baseUrl + "ads.php";
    public static String interstitialUrl = baseUrl + "Interstitialads.php";
    public static String countUrl = baseUrl + "count.php";

}
