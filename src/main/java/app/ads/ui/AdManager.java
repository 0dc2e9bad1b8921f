/*
 * Loads two lists of promoted apps from the ad server and keeps only those that are not installed
 * on the device and are marked Active. It shows them either as a three-column grid inside an
 * AdLayout or as a full-screen interstitial picked at random. Callers get an instance through
 * builder(context, listener).build() and then call loadMoreApps or loadInterstitials. Both
 * requests run asynchronously, so isLoaded and showInterstitial reflect data only after a response
 * has been parsed. Tapping a grid entry opens its store page and posts a click counter to the
 * server.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.core.ActionCallback;
import app.ads.core.AdUrls;
import app.ads.core.AppInfo;
import moreapps.ui.MoreAppsAdapter;

import com.example.adslibrary.interstitials.InterstitialActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager implements AdController {

    /**
     * Rebuilt by fetchInterstitialAds on an OkHttp worker thread and read by showInterstitial. It
     * is cleared at the start of each response, so it holds only the latest parse.
     */
    ArrayList<AppInfo> interstitialApps;
    /**
     * Rebuilt by fetchMoreApps and handed to a new MoreAppsAdapter when at least one entry
     * survives filtering.
     */
    ArrayList<AppInfo> moreApps;

    /**
     * Held weakly and checked for null by most methods that use it. loadMoreApps, showInterstitial
     * and openPlayStore cast it to Activity, so the builder must be given an Activity.
     */
    private WeakReference<Context> contextRef;
    private AdLayoutHost adLayout = null;
    /**
     * A weak reference, so onLoadFailed is delivered only while the listener is still held
     * strongly somewhere else.
     */
    private WeakReference<AdListener> listenerRef;

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Index into interstitialApps of the interstitial that showInterstitial last launched.
     */
    private int currentIndex;
    /**
     * Set true on the UI thread once the grid receives at least one app. It is set false on a
     * failed load, but only when the listener is still reachable.
     */
    boolean loaded;

    /**
     * Rejects a null context or listener with a RuntimeException. It then builds the AdLayout from
     * the builder's context, which is still strongly held. styleTitle must follow that
     * construction, because the title view exists only after AdLayout has inflated its layout.
     */
    private AdManager(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("MoreAppViewListener cannot be null");
        }

        interstitialApps = new ArrayList<>();
        moreApps = new ArrayList<>();

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);
        adLayout = new AdLayout(contextRef.get(), this);
        adLayout.styleTitle();
    }


    /**
     * Fire-and-forget click report: the request is only queued and this returns at once, so the
     * outcome shows up only in the log.
     */
    public static void reportCounter(String appName, String appAccountName) {
        try {
            postCounter(appName, appAccountName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body such as {"App_Name":"Foo","Account_Name":"Bar"} to AdUrls.countUrl. Each
     * call builds a fresh client with 10 s connect and write timeouts and a 30 s read timeout.
     */
    private static void postCounter(String appName, String appAccountName) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Map<String, String> params = new HashMap<>();
        params.put("App_Name", appName);
        params.put("Account_Name", appAccountName);

        JSONObject parameter = new JSONObject(params);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, parameter.toString());

        Request.Builder r = new Request.Builder()
                .url(AdUrls.countUrl)
                .post(body);

        client.newCall(r.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read so that it is consumed. Only a 200 status logs success; any
                // other status is ignored without a message.
                response.body().string();
                if (response.code() == 200) {

                    Log.d("count", "counter increase");
                }

            }
        });
    }

    /**
     * Queues a GET to AdUrls.interstitialUrl and, in the worker-thread callback, rebuilds
     * interstitialApps from the response's data array. A network failure leaves the previous list
     * as it was and tells the listener nothing.
     */
    private void fetchInterstitialAds() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request.Builder r = new Request.Builder()
                .url(AdUrls.interstitialUrl)
                .get();

        Call call = client.newCall(r.build());

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                // Clearing happens before parsing. A non-200 status or an unparsable body
                // therefore leaves the list empty, and a missing field partway through keeps only
                // the entries added before it.
                interstitialApps.clear();
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(resp);
                    try {
                        // The body is parsed as JSON before the status is tested, so a non-JSON
                        // error body lands in the outer catch and never reaches this check.
                        if (response.code() == 200) {

                            JSONArray array = jsonResponse.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // getString throws JSONException when a key is missing, which ends
                                // the whole loop rather than skipping just this entry.
                                String appName = obj.getString("App_Name");
                                String pkgName = obj.getString("Package_Name");
                                String imageUrl = obj.getString("Image_Url");
                                String accName = obj.getString("Account_Name");
                                String appStatus = obj.getString("Status");
                                boolean installed = isInstalled(pkgName);

                                // An entry is kept only if its package is not installed here and
                                // its Status equals Active in any letter case. For an uninstalled
                                // package, "ACTIVE" is kept and "Paused" is dropped.
                                if (!installed && appStatus.equalsIgnoreCase("Active")) {
                                    AppInfo data = new AppInfo();
                                    data.setAppName(appName);
                                    data.setPackageName(pkgName);
                                    data.setAccountName(accName);
                                    data.setImageUrl(imageUrl);
                                    interstitialApps.add(data);
                                }


                            }
                        }
                    } catch (JSONException | Error e) {
                        e.printStackTrace();
                    } finally {
                        response.body().close();
                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues a GET to AdUrls.adsUrl. On success it rebuilds moreApps and, on the UI thread,
     * installs a three-column grid adapter into the layout. A network failure, a non-200 status, a
     * parse error or an empty filtered list each end in onLoadFailed.
     */
    private void fetchMoreApps(final Activity activity) throws IOException {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request.Builder r = new Request.Builder()
                .url(AdUrls.adsUrl)
                .get();

        Call call = client.newCall(r.build());

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // This callback runs on the OkHttp worker thread, so the listener's onLoadFailed
                // is called off the UI thread here.
                call.cancel();
                if (listenerRef.get() != null) {
                    listenerRef.get().onLoadFailed();
                    loaded = false;
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                moreApps.clear();
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(resp);
                    if (response.code() == 200) {
                        JSONArray array = jsonResponse.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String appName = obj.getString("App_Name");
                            String pkgName = obj.getString("Package_Name");
                            // The grid reads its image from App_Icon_Url, while the interstitial
                            // response uses Image_Url.
                            String imageUrl = obj.getString("App_Icon_Url");
                            String accName = obj.getString("Account_Name");
                            String appStatus = obj.getString("Status");

                            // Checks installation against the Activity captured when the request
                            // was queued, not against contextRef.
                            boolean installed = isPackageInstalled(activity, pkgName);

                            if (!installed && appStatus.equalsIgnoreCase("Active")) {

                                AppInfo appInfo = new AppInfo();
                                appInfo.setAppName(appName);
                                appInfo.setPackageName(pkgName);
                                appInfo.setImageUrl(imageUrl);
                                appInfo.setAccountName(accName);
                                moreApps.add(appInfo);
                            }


                        }

                        ((Activity) contextRef.get()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // View work has to run on the UI thread, so the layout manager and
                                // adapter are created inside this Runnable. A list that filtering
                                // left empty counts as a failed load.
                                if (moreApps != null && moreApps.size() > 0) {
                                    loaded = true;
                                    // Three columns, so seven apps fill rows of 3, 3 and 1.
                                    GridLayoutManager layoutManager = new GridLayoutManager(contextRef.get(), 3);
                                    MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(moreApps, contextRef.get(), new ActionCallback() {
                                        @Override
                                        public void onAction(Object s1, Object s2, Object s3) {
                                            // The adapter reports a tapped app as package, app
                                            // name and account name, in that order. String.valueOf
                                            // turns a null into the text "null".
                                            String pkgName = String.valueOf(s1);
                                            String appName = String.valueOf(s2);
                                            String accName = String.valueOf(s3);

                                            // The store page opens first, and the click is then
                                            // counted asynchronously.
                                            openPlayStore(pkgName);

                                            reportCounter(appName, accName);

                                        }
                                    });

                                    adLayout.setupRecycler(moreAppsAdapter, layoutManager);

                                } else {
                                    // If no Ads are parsed
                                    if (listenerRef.get() != null) {
                                        listenerRef.get().onLoadFailed();
                                        loaded = false;
                                    }
                                }
                            }
                        });

                    } else {
                        // If response is not received with success code
                        if (listenerRef.get() != null) {
                            // Unlike the interstitial parse, a non-200 status here is reported to
                            // the listener.
                            listenerRef.get().onLoadFailed();
                            loaded = false;
                        }
                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();
                    // There is exception in parsing
                    if (listenerRef.get() != null) {
                        listenerRef.get().onLoadFailed();
                        loaded = false;
                    }
                } finally {
                    response.body().close();
                }
            }

        });
    }

    /**
     * Returns rand.nextInt(x) + y, reduced by one when that sum equals x. With y = 0, as
     * showInterstitial passes, x = 4 gives 0 to 3; with y = 1 and x = 4, a result of 4 becomes 3.
     * x must be positive, otherwise nextInt throws IllegalArgumentException.
     */
    private int randomIndex(int x, int y) {
        Random rand = new Random();
        int ran = rand.nextInt(x) + y;
        if (ran == x)
            return ran - 1;
        else
            return ran;
    }

    /**
     * Static form that takes an explicit context. A package counts as installed when the package
     * manager resolves it, and only NameNotFoundException marks it as absent.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean found = true;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }

    // Show interstitial ad at given index
    private void showInterstitialAt(int x, Activity activity) {
        // x must be a valid index into interstitialApps. The chosen app's image, package, name and
        // account travel as string extras keyed imgPath, pgkName, appName and appAccountName.
        Intent intent = new Intent(activity, InterstitialActivity.class);
        intent.putExtra("imgPath", interstitialApps.get(x).getImageUrl());
        intent.putExtra("pgkName", interstitialApps.get(x).getPackageName());
        intent.putExtra("appName", interstitialApps.get(x).getAppName());
        intent.putExtra("appAccountName", interstitialApps.get(x).getAccountName());
        activity.startActivity(intent);
    }


    /**
     * Null checks do not happen here; they happen in the AdManager constructor when build() runs.
     */
    public static Builder builder(Context context, AdListener listener) {
        return new Builder(context, listener);
    }

    // Open PlayStore with target Application's Package ID
    private void openPlayStore(String pkgName) {
        // Does nothing if the context is gone.
        if (contextRef.get() == null)
            return;

        // Tries the market: scheme first so that a store app can handle it. If no activity accepts
        // it, this falls back to the store's web page for the same package id.
        try {
            ((Activity) contextRef.get()).startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName)));
        } catch (ActivityNotFoundException anfe) {
            ((Activity) contextRef.get()).startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
        }
    }

    @Override
    public boolean isLoaded() {
        // Reflects only the grid load, since interstitials have no flag of their own. It stays
        // false until the asynchronous response has been parsed.
        return loaded;
    }

    @Override
    public void loadInterstitials() {
        try {
            // Does not check the context first. The request runs regardless, and once the context
            // is gone isInstalled reports every app as not installed.
            fetchInterstitialAds();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreApps() {
        // Returns silently when the context is gone. The context is then cast to Activity, so a
        // non-Activity context throws ClassCastException.
        if (contextRef.get() == null)
            return;
        try {
            fetchMoreApps((Activity) contextRef.get());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View getView() {
        // The cast holds because adLayout is the AdLayout built in the constructor, which extends
        // RelativeLayout.
        return (View) adLayout;
    }

    // Check if Application is already installed on this device
    public boolean isInstalled(String pkgName) {
        // With no context, every package counts as not installed, so those apps still pass the
        // filter.
        if (contextRef.get() == null)
            return false;
        PackageManager pm = contextRef.get().getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    @Override
    // Public call to show Interstitial ad
    public void showInterstitial() {
        if (contextRef.get() == null)
            return;
        Activity activity = (Activity) contextRef.get();

        // Nothing is shown until loadInterstitials has filled at least one app.
        if (interstitialApps == null || interstitialApps.size() <= 0)
            return;

        // A single app always gets index 0. With several, the pick is random and can repeat: a
        // size of 3 gives 0, 1 or 2.
        if (interstitialApps.size() == 1) { // If we have only one Ad loaded
            currentIndex = 0;
            showInterstitialAt(currentIndex, activity);
        } else { // More than one Ads loaded
            currentIndex = randomIndex(interstitialApps.size(), 0); // let's choose a random one.
            showInterstitialAt(currentIndex, activity);
        }
    }


    /**
     * Holds the two required arguments. Its constructor is private, so instances come only from
     * AdManager.builder.
     */
    public static class Builder {
        private final Context context;
        private final AdListener listener;


        private Builder(Context context, AdListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public AdManager build() {
            return new AdManager(this);
        }
    }
}
