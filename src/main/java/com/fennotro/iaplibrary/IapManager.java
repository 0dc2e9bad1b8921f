/*
 * Wraps the Play Billing client for a configured set of in-app and subscription SKUs and keeps a
 * local purchase store in step with Google Play. The private constructor, reached through
 * Builder.build, wires a purchase-update listener and connects. Once setup succeeds, it caches SKU
 * details, re-syncs owned purchases of each type into the PurchaseDao, and acknowledges any stored
 * unacknowledged rows. Purchases reported by the listener are stored and acknowledged, and only a
 * successful acknowledgment notifies the PurchaseListener through onPurchase. Context and listener
 * are held weakly, so each entry point that needs the context checks it first and logs instead of
 * acting when it is gone.
 */
package com.fennotro.iaplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fennotro.iaplibrary.billing.PurchaseInfo;
import com.fennotro.iaplibrary.billing.SkuInfo;
import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IapManager implements PurchaseStore {

    /**
     * Held weakly, so the manager, which a static field keeps alive, does not keep the Context
     * alive. Once the Context is collected, getPurchases returns null, isPurchased returns false
     * and the other context-guarded paths do nothing.
     */
    private WeakReference<Context> contextRef = null;
    private List<String> inAppSkuList = null;
    private List<String> subsSkuList = null;
    /**
     * Also weak: the caller must keep its own strong reference to the listener, or callbacks are
     * silently skipped after it is collected.
     */
    private WeakReference<PurchaseListener> listenerRef = null;
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * Builder class for IapManager
     */
    public static class Builder {
        /**
         * Static and shared by every Builder, so the first build() fixes the single IapManager.
         * Later builders get that same instance back, whatever context or SKU lists they carry.
         */
        private static IapManager instance;

        private Context context;
        private List<String> inAppSkus = null;
        private List<String> subsSkus = null;
        private PurchaseListener listener = null;

        /**
         * Private, so Builders come only from IapManager.builder(context).
         */
        private Builder(final Context context) {
            this.context = context;
        }

        /**
         * @return instance of IapManager
         */
        public IapManager build() {
            if(instance == null) {
                instance = new IapManager(this);
            }
            return instance;
        }

        /**
         * @param inAppSkus List of In-App Skus
         * @return Builder
         */
        public Builder setInAppSkus(final List<String> inAppSkus) {
            this.inAppSkus = inAppSkus;
            return this;
        }

        /**
         * @param subsSkus List of Subs Skus
         * @return Builder
         */
        public Builder setSubsSkus(final List<String> subsSkus) {
            this.subsSkus = subsSkus;
            return this;
        }

    }

    private IapManager(IapManager.Builder builder) {
        // While this runs, builder.context is still strongly held, so startConnection below always
        // finds the context and creates billingClient.
        if(builder.context == null) {
            throw new RuntimeException("Context can not be null.");
        }

        contextRef = new WeakReference<>(builder.context);

        if(builder.listener != null) {
            listenerRef = new WeakReference<>(builder.listener);
        }

        // A null list leaves the field null, and setup then skips caching details for that type.
        if(builder.inAppSkus != null) {
            inAppSkuList = builder.inAppSkus;
        }

        if(builder.subsSkus != null) {
            subsSkuList = builder.subsSkus;
        }

        // Receives purchase results from the launched billing flow. It stores each completed
        // purchase with its SKU type and acknowledges it if Play has not yet done so.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Anything other than response code 0 (OK in the billing library), a collected
                // context or an empty list is ignored. Cancellations and errors arriving here are
                // dropped.
                if (billingResult.getResponseCode() == 0
                        && contextRef.get() != null
                        && purchases != null
                        && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        // Only state 1 is stored, which consumePurchase logs as PURCHASED;
                        // purchases in any other state get no row here.
                        if (purchase.getPurchaseState() != 1) {
                            continue;
                        }
                        BillingManager billingManager = BillingManager.getInstance(contextRef.get());
                        SkuDetailsDao skuDetailsDao = billingManager.getSkuDetailsDao();
                        // The type is looked up from the SKU details rows written by
                        // cacheSkuDetails, using only the first SKU of the purchase.
                        String skuType = skuDetailsDao.getSkuType(purchase.getSkus().get(0));

                        PurchaseInfo purchaseInfo = new PurchaseInfo(purchase, skuType);
                        billingManager.getPurchaseDao().insert(purchaseInfo);
                        billingManager.clearCache();
                        // An already acknowledged purchase is stored but triggers no onPurchase,
                        // because that callback fires only after an acknowledgment succeeds.
                        if(!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    }
                }
            }
        };

        // Must come after purchasesUpdatedListener is assigned, because startConnection hands that
        // listener to the client builder.
        startConnection();
    }

    /**
     * Retries acknowledgment for every stored row not marked acknowledged. A row whose earlier
     * attempt was dropped, for example because the client was not ready, is picked up on the next
     * successful setup.
     */
    private void restorePurchases() {
        if (contextRef.get() != null) {
            BillingManager billingManager = BillingManager.getInstance(contextRef.get());
            PurchaseDao purchaseDao = billingManager.getPurchaseDao();
            List<PurchaseInfo> purchaseList = purchaseDao.getAll();
            if(purchaseList != null && purchaseList.size() > 0) {
                for (PurchaseInfo pInfo : purchaseList) {
                    if(!pInfo.isAcknowledged()) {
                        acknowledgePurchase(pInfo.getPurchaseToken());
                    }
                }
            }
        } else {
            Log.d("IAP Demo", "contextWeakReference is null.");
        }
    }

    private void acknowledgePurchase(final String purchaseToken) {
        // When the client is not ready, the acknowledgment is dropped. The row stays
        // unacknowledged in the DAO, so restorePurchases can retry it.
        if(billingClient.isReady()) {
            AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
            params.setPurchaseToken(purchaseToken);
            billingClient.acknowledgePurchase(params.build(), new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d("IAP Demo", "onAcknowledgePurchaseResponse");
                    // Only a successful acknowledgment updates the DAO flag and reads the row
                    // back, so the listener receives the stored PurchaseInfo rather than the raw
                    // Purchase.
                    if (billingResult.getResponseCode() == 0 && contextRef.get() != null) {
                        BillingManager billingManager = BillingManager.getInstance(contextRef.get());
                        PurchaseDao purchaseDao = billingManager.getPurchaseDao();
                        purchaseDao.updateAcknowledged(purchaseToken, true);
                        PurchaseInfo pInfo = purchaseDao.findByToken(purchaseToken);
                        if(listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onPurchase(pInfo);
                        }
                    }
                }
            });

        } else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

    /**
     * Maps billing response codes to string resources for messages passed to onError. Any code
     * without a case, such as 4, falls to unknown_error.
     */
    private String getResponseMessage(Resources resources, final int responseCode) {
        int messageId;
        switch (responseCode) {
            case 1:
                messageId = StringIds.user_canceled;
                break;
            case 2:
                messageId = StringIds.service_unavailable;
                break;
            case 3:
                messageId = StringIds.billing_unavailable;
                break;
            case 5:
                messageId = StringIds.dev_error;
                break;
            case 6:
                messageId = StringIds.error;
                break;
            case 7:
                messageId = StringIds.item_already_owned;
                break;
            case 8:
                messageId = StringIds.item_not_owned;
                break;
            case -2:
                messageId = StringIds.feature_not_supported;
                break;
            case -1:
                messageId = StringIds.service_disconnected;
                break;
            case -3:
                messageId = StringIds.service_timeout;
                break;
            default:
                messageId = StringIds.unknown_error;
        }

        return resources.getString(messageId);
    }

    private void startConnection() {
        if(contextRef.get() != null) {
            BillingClient.Builder billingBuilder = BillingClient.newBuilder(contextRef.get());
            billingBuilder.setListener(purchasesUpdatedListener);
            billingBuilder.enablePendingPurchases();
            billingClient = billingBuilder.build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Setup order: details for both types are requested, then owned purchases of
                    // each type are re-synced, then stored rows are acknowledged. The first two
                    // steps are asynchronous and restorePurchases does not wait for them, so it
                    // works from rows already in the DAO.
                    if(billingResult.getResponseCode() == 0) {
                        if(inAppSkuList != null) {
                            cacheSkuDetails(inAppSkuList, "inapp");
                        }
                        if(subsSkuList != null) {
                            cacheSkuDetails(subsSkuList, "subs");
                        }
                        consumePurchase("inapp");
                        consumePurchase("subs");
                        restorePurchases();

                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only logs; afterwards, the isReady-guarded methods log that the client is
                    // not ready instead of acting.
                    Log.d("IAP Demo", "onBillingServiceDisconnected");
                }
            });
        }
    }

    /**
     * Provides Builder for InApp
     *
     * @param context Context
     * @return Builder
     */
    public static IapManager.Builder builder(final Context context) {
        return new IapManager.Builder(context);
    }
    @Override
    public List<PurchaseInfo> getPurchases() {
        // Returns every stored row, or null rather than an empty list when the context has been
        // collected.
        if (contextRef.get() != null) {
            BillingManager billingManager = BillingManager.getInstance(contextRef.get());
            List<PurchaseInfo> purchases = billingManager.getPurchaseDao().getAll();
            Log.d("IAP Demo", "No of Purchases in DB: " + purchases.size());
            return purchases;
        } else {
            Log.d("IAP Demo", "contextWeakReference is null.");
        }

        return null;
    }

    @Override
    public void setListener(final PurchaseListener listener) {
        // Replaces any earlier listener and holds the new one weakly.
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void consumePurchase(final String skuType) {
        // Nothing is consumed here. The method re-syncs the DAO's rows of skuType with the
        // purchases Play reports as owned, inserting purchased ones and deleting rows Play no
        // longer returns.
        if(billingClient.isReady() && contextRef.get() != null) {
            billingClient.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                    if (billingResult.getResponseCode() == 0) {
                        BillingManager billingManager = BillingManager.getInstance(contextRef.get());
                        PurchaseDao purchaseDao = billingManager.getPurchaseDao();

                        if(purchases != null && purchases.size() > 0) {
                            // skus receives the first SKU of every returned purchase, pending ones
                            // included, so deleteSkusNotIn keeps their rows. Example: if Play
                            // returns A purchased and B pending, A is inserted and rows of this
                            // type for any SKU other than A or B are deleted.
                            String[] skus = new String[purchases.size()];

                            for (int i = 0; i < purchases.size(); i++) {
                                Purchase purchase = (Purchase) purchases.get(i);
                                List<String> purchasedSkus = purchase.getSkus();
                                skus[i] = purchasedSkus.get(0).toString();

                                if (purchase.getPurchaseState() == 1) {
                                    purchaseDao.insert(new PurchaseInfo(purchase, skuType));
                                    Log.d("IAP Demo", "SKU: " + purchasedSkus.get(0).toString() + " State: PURCHASED");
                                    billingManager.clearCache();
                                }
                            }

                            // Delete DB entries of this skuType whose skus were not returned
                            purchaseDao.deleteSkusNotIn(skus, skuType);
                        } else {
                            // Delete entire purchases of given skuType
                            purchaseDao.deleteBySkuType(skuType);
                        }
                        // Called again after the deletes, since they change stored rows without
                        // passing through the per-insert clearCache.
                        billingManager.clearCache();
                    }
                }
            });
        } else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }

    }

    /**
     * Launches the billing flow for the given sku
     * @param newSku Sku ID
     * @param skuType inapp or subs
     */
    @Override
    public void updatePurchase(final String newSku, final String skuType) {
        // Looks up details for newSku, then launches the purchase flow. The outcome of the flow
        // arrives through purchasesUpdatedListener; only a non-zero launch code is reported here,
        // as a localized message to onError.
        if(billingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(newSku);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList);
            params.setType(skuType);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    Log.d("IAP Demo", "onSkuDetailsResponse");
                    if (billingResult.getResponseCode() == 0
                            && skuDetailsList != null
                            && skuDetailsList.size() > 0) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if(skuDetails.getSku().equals(newSku)
                                    && contextRef.get() != null) {
                                BillingFlowParams.Builder purchaseParams = BillingFlowParams.newBuilder();
                                purchaseParams.setSkuDetails(skuDetails);
                                // The stored context must be an Activity, or this cast throws
                                // ClassCastException.
                                int purchaseFlowResponseCode = billingClient.launchBillingFlow((Activity)contextRef.get(), purchaseParams.build()).getResponseCode();
                                Log.d("IAP Demo", "purchaseFlowResponseCode: " + purchaseFlowResponseCode);
                                if(purchaseFlowResponseCode != 0) {
                                    String message = getResponseMessage(contextRef.get().getResources(), purchaseFlowResponseCode);
                                    if(listenerRef != null
                                            && listenerRef.get() != null) {
                                        listenerRef.get().onError(message);
                                    }
                                }
                            }
                        }
                    }
                }
            });

        } else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

    /**
     * @param sku Sku Id
     * @return If purchased return true else false.
     */
    public boolean isPurchased(String sku) {
        // The answer comes from BillingManager's local store, not from a live Play query; the
        // method also returns false when the context is gone.
        if (contextRef.get() != null) {
            BillingManager billingManager = BillingManager.getInstance(contextRef.get());
            return billingManager.isPurchased(sku);
        } else {
            Log.d("IAP Demo", "contextWeakReference is null.");
        }

        return false;
    }

    /**
     * Stores one SkuInfo per SKU that Play returns; requested SKUs missing from the reply get no
     * row. onPurchasesUpdated relies on these rows to find a purchase's type.
     */
    public void cacheSkuDetails(final List<String> skuList, final String skuType) {
        if (billingClient.isReady()) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList);
            params.setType(skuType);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    Log.d("IAP Demo", "onSkuDetailsResponse");
                    if (billingResult.getResponseCode() == 0
                            && skuDetailsList != null
                            && skuDetailsList.size() > 0
                            && contextRef.get() != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            SkuInfo skuInfo = new SkuInfo(skuDetails);
                            BillingManager billingManager = BillingManager.getInstance(contextRef.get());
                            SkuDetailsDao skuDetailsDao = billingManager.getSkuDetailsDao();
                            skuDetailsDao.insert(skuInfo);
                            Log.d("IAP Demo", "Sku: " + skuDetails.getSku() + " Price: " + skuDetails.getPrice());
                        }
                    }
                }
            });
        } else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }
}
