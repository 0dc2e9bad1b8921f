/*
 * Static helpers for loading the bundled typeface from assets, checking for an active network
 * connection and deciding whether the user owns any premium product. hasActiveSubscription is the
 * check the ad code makes before loading or showing ads.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ZALVATO.BlurPhotoEditor.R;
import com.fennotro.iaplibrary.IapManager;

public class PremiumUtils {
    public static Typeface getFuturaTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "futura_pt_medium.otf");
    }
    public static Typeface getFuturaMediumTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "futura_pt_medium.otf");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static boolean hasActiveSubscription(Context context) {
        IapManager iapManager = IapManager.builder(context).build();
        // True if any of the monthly, yearly or one-time product ids from the string resources is
        // purchased; a new manager is built on every call.
        if (iapManager.isPurchased(context.getResources().getString(R.string.monthly_subs)) ||
                iapManager.isPurchased(context.getResources().getString(R.string.yearly_subs)) ||
                iapManager.isPurchased(context.getResources().getString(R.string.onetime_sku))) {
            return true;
        }
        return false;
    }
}
