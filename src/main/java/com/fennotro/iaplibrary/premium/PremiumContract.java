/*
 * Declares the presenter operations for the premium screen, plus PremiumListener, which reports
 * the screen being dismissed or finished.
 */
package com.fennotro.iaplibrary.premium;

import android.view.View;

public interface PremiumContract {

    interface PremiumListener {
        void onDismissed();
        void onFinished();
    }

    void bindView();

    void refreshViews();

    void purchaseInApp();

    void purchaseMonthly();

    void purchaseYearly();

    void dismiss();

    View getView();

    void restorePurchases();

    void onDestroy();
}
