/*
 * Contract for loading promoted apps and showing them as a grid view or as an interstitial, with a
 * load-failure callback.
 */
package app.ads.ui;

import android.view.View;

public interface AdController {

    // Public Callbacks
    public interface AdListener {
        void onLoadFailed();
    }

    void loadInterstitials();

    void loadMoreApps();

    View getView();

    boolean isLoaded();

    void showInterstitial();
}
