/*
 * Mutable holder for one promoted app's name, package, image URL and account name. AdManager fills
 * it through the setters while parsing server data, and reads it back when it shows, opens or
 * counts the app.
 */
package app.ads.core;

public class AppInfo {

    private String appName;
    private String packageName;
    /**
     * Holds the interstitial image URL or the grid icon URL, depending on which response the entry
     * was parsed from.
     */
    private String imageUrl;
    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public AppInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
