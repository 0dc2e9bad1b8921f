package app.ads.core;

public class AdUrls {
    public static String baseUrl = "http://backend.adserver.example/ads/";
    public static String adsUrl = baseUrl + "ads.php";
    public static String interstitialUrl = baseUrl + "Interstitialads.php";
    public static String countUrl = baseUrl + "count.php";

}
