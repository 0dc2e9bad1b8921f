package com.fennotro.iaplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.fennotro.iaplibrary.billing.PurchaseInfo;
import com.fennotro.iaplibrary.billing.SkuInfo;
import com.fennotro.iaplibrary.dao.PurchaseDao;
import com.fennotro.iaplibrary.dao.SkuDetailsDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IapManager implements PurchaseStore {

    private WeakReference<Context> contextRef = null;
    private List<String> inAppSkuList = null;
    private List<String> subsSkuList = null;
    private WeakReference<PurchaseListener> listenerRef = null;
    private com.android.billingclient.api.d_2 billingClient;
    private k_2 purchasesUpdatedListener;

    /**
     * Builder class for IapManager
     */
    public static class Builder {
        private static IapManager instance;

        private Context context;
        private List<String> inAppSkus = null;
        private List<String> subsSkus = null;
        private PurchaseListener listener = null;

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
        if(builder.context == null) {
            throw new RuntimeException("Context can not be null.");
        }

        contextRef = new WeakReference<>(builder.context);

        if(builder.listener != null) {
            listenerRef = new WeakReference<>(builder.listener);
        }

        if(builder.inAppSkus != null) {
            inAppSkuList = builder.inAppSkus;
        }

        if(builder.subsSkus != null) {
            subsSkuList = builder.subsSkus;
        }

        purchasesUpdatedListener = new k_2() {
            @Override
            public void a(com.android.billingclient.api.h_2 billingResult, List<Purchase> purchases) {
                if (billingResult.a() == 0
                        && contextRef.get() != null
                        && purchases != null
                        && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        if (purchase.g() != 1) {
                            continue;
                        }
                        BillingManager billingManager = BillingManager.getInstance(contextRef.get());
                        SkuDetailsDao skuDetailsDao = billingManager.getSkuDetailsDao();
                        String skuType = skuDetailsDao.getSkuType(purchase.f().get(0));

                        PurchaseInfo purchaseInfo = new PurchaseInfo(purchase, skuType);
                        billingManager.getPurchaseDao().insert(purchaseInfo);
                        billingManager.clearCache();
                        if(!purchase.l()) {
                            acknowledgePurchase(purchase.i());
                        }
                    }
                }
            }
        };

        startConnection();
    }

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
        if(billingClient.b()) {
            com.android.billingclient.api.b.a params = com.android.billingclient.api.b.b();
            params.b(purchaseToken);
            billingClient.a(params.a(), new com.android.billingclient.api.c() {
                @Override
                public void a(com.android.billingclient.api.h_2 billingResult) {
                    Log.d("IAP Demo", "onAcknowledgePurchaseResponse");
                    if (billingResult.a() == 0 && contextRef.get() != null) {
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
            com.android.billingclient.api.d_2.a billingBuilder = com.android.billingclient.api.d_2.d(contextRef.get());
            billingBuilder.c(purchasesUpdatedListener);
            billingBuilder.b();
            billingClient = billingBuilder.a();
            billingClient.g(new com.android.billingclient.api.f_2() {
                @Override
                public void a(com.android.billingclient.api.h_2 billingResult) {
                    if(billingResult.a() == 0) {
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
                public void b() {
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
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void consumePurchase(final String skuType) {
        if(billingClient.b() && contextRef.get() != null) {
            l.a queryParams = l.a();
            queryParams.b(skuType);
            billingClient.e(queryParams.a(), new j_2() {
                @Override
                public void a(com.android.billingclient.api.h_2 billingResult, List purchases) {
                    if (billingResult.a() == 0) {
                        BillingManager billingManager = BillingManager.getInstance(contextRef.get());
                        PurchaseDao purchaseDao = billingManager.getPurchaseDao();

                        if(purchases != null && purchases.size() > 0) {
                            String[] skus = new String[purchases.size()];

                            for (int i = 0; i < purchases.size(); i++) {
                                Purchase purchase = (Purchase) purchases.get(i);
                                List<String> purchasedSkus = purchase.f();
                                skus[i] = purchasedSkus.get(0).toString();

                                if (purchase.g() == 1) {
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
        if(billingClient.b()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(newSku);
            m.a params = m.c();
            params.b(skuList);
            params.c(skuType);
            billingClient.f(params.a(), new com.android.billingclient.api.n() {
                @Override
                public void a(com.android.billingclient.api.h_2 billingResult, List<SkuDetails> skuDetailsList) {
                    Log.d("IAP Demo", "onSkuDetailsResponse");
                    if (billingResult.a() == 0
                            && skuDetailsList != null
                            && skuDetailsList.size() > 0) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if(skuDetails.m().equals(newSku)
                                    && contextRef.get() != null) {
                                com.android.billingclient.api.g_2.a purchaseParams = com.android.billingclient.api.g_2.a();
                                purchaseParams.b(skuDetails);
                                int purchaseFlowResponseCode = billingClient.c((Activity)contextRef.get(), purchaseParams.a()).a();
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
        if (contextRef.get() != null) {
            BillingManager billingManager = BillingManager.getInstance(contextRef.get());
            return billingManager.isPurchased(sku);
        } else {
            Log.d("IAP Demo", "contextWeakReference is null.");
        }

        return false;
    }

    public void cacheSkuDetails(final List<String> skuList, final String skuType) {
        if (billingClient.b()) {
            m.a params = m.c();
            params.b(skuList);
            params.c(skuType);
            billingClient.f(params.a(), new n() {
                @Override
                public void a(com.android.billingclient.api.h_2 billingResult, List<SkuDetails> skuDetailsList) {
                    Log.d("IAP Demo", "onSkuDetailsResponse");
                    if (billingResult.a() == 0
                            && skuDetailsList != null
                            && skuDetailsList.size() > 0
                            && contextRef.get() != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            SkuInfo skuInfo = new SkuInfo(skuDetails);
                            skuInfo.init();
                            BillingManager billingManager = BillingManager.getInstance(contextRef.get());
                            SkuDetailsDao skuDetailsDao = billingManager.getSkuDetailsDao();
                            skuDetailsDao.insert(skuInfo);
                            Log.d("IAP Demo", "Sku: " + skuDetails.m() + " Price: " + skuDetails.j());
                        }
                    }
                }
            });
        } else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }
}
