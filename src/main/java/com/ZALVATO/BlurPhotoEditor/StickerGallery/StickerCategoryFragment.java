/*
 * Shows the sticker categories as a vertical list made of the built-in catalog plus any categories
 * downloaded from the sticker server, and hands a chosen sticker or category back to
 * StickerGalleryActivity. The list is filled only from the connectivity receiver registered in
 * onViewCreated. When online, the receiver resets categories to the catalog and fetches server
 * data asynchronously, appending it before setupAdapter builds the adapter on the UI thread; when
 * offline, it shows the catalog alone. A non-subscriber's pick of a gated sticker goes through the
 * purchase screen first, with the selection kept in fields until its result returns.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.ImageUtils;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.ZALVATO.BlurPhotoEditor.utils.ApiConstants;
import com.ZALVATO.BlurPhotoEditor.utils.StickerCatalog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerCategoryFragment extends Fragment {
    /**
     * Loading overlay shown while the server request runs; setupAdapter and the failure callback
     * dismiss it.
     */
    KProgressHUD progressHud;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    private StickerCategoryAdapter adapter;
    /**
     * Scratch list for one server response, cleared at the start of each onResponse before
     * parsing.
     */
    private ArrayList<StickerCategory> downloadedCategories;
    /**
     * The list the adapter shows: the catalog categories followed by any appended server
     * categories.
     */
    private ArrayList<StickerCategory> categories;
    /**
     * Remembers the last pick so onActivityResult can finish with it after the purchase screen
     * closes.
     */
    private String selectedStickerName;
    public String selectedStickerFrom;

    private NetworkChangeReceiver networkReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_sticker_category_list, container, false);
        ButterKnife.bind(this, view);

        categories = new ArrayList<>();
        downloadedCategories = new ArrayList<>();
        categories.clear();
        downloadedCategories.clear();

        // Starts the list with the built-in catalog; no adapter is attached here, so nothing
        // appears in the list until the network receiver first calls setupAdapter.
        categories = StickerCatalog.getInstance().buildCategories();

        // Created here so progressHud exists before any receiver callback calls show or dismiss on
        // it.
        initProgressHud();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered in onViewCreated, so each view lets go of its own.
        getActivity().unregisterReceiver(networkReceiver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listens for connectivity broadcasts for as long as this view exists; each broadcast
        // reloads the list.
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, filter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initProgressHud() {
        progressHud = ImageUtils.getInstance().createLoadingHud(getActivity(), getResources().getString(R.string.please_wait));
    }

    /**
     * Dismisses the loading overlay if it is up and attaches a new adapter over data; because it
     * touches views, every caller runs it on the UI thread.
     */
    private void setupAdapter(final ArrayList<StickerCategory> data) {
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }

        adapter = new StickerCategoryAdapter(getActivity(), data);
        adapter.setListener(new StickerGalleryListener() {
            @Override
            public void onStickerPicked(int position, String stickerName, String stickerFrom) {
                selectedStickerName = stickerName;
                selectedStickerFrom = stickerFrom;

                // Position 2 and positions above 9 require premium.
                if((position == 2 || position > 9) && !PremiumUtils.hasActiveSubscription(getActivity())){
                    openPurchasePremium();
                }else{
                    ((StickerGalleryActivity) getActivity()).finishWithResult(stickerName, selectedStickerFrom);
                }
            }

            @Override
            public void onCategoryOpened(String title, ArrayList<String> stickers, String stickerFrom) {
                // stickerFrom is kept here too, then the activity shows the full sticker list for
                // the category.
                selectedStickerFrom = stickerFrom;
                ((StickerGalleryActivity) getActivity()).openStickerList(title, stickers, selectedStickerFrom);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Request code 6002 is what onActivityResult matches to finish the pick after buying.
     */
    private void openPurchasePremium(){
        Intent i = new Intent(getActivity(), PurchasePremiumActivity.class);
        i.putExtra("fromActivity","NoDialog");
        startActivityForResult(i,6002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the subscription state decides here, not resultCode, so a subscription active on
        // return completes the stored pick whatever result the purchase screen sent.
        if(requestCode == 6002 && PremiumUtils.hasActiveSubscription(getActivity())){
            ((StickerGalleryActivity) getActivity()).finishWithResult(selectedStickerName, selectedStickerFrom);

            if(adapter!=null)
                adapter.notifyDataSetChanged();

            ((StickerGalleryActivity)getActivity()).setAdVisibility(false);
        }
    }

    /**
     * Receives broadcasts on the main thread and, based on current connectivity, either refreshes
     * from the server or falls back to the catalog.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // Ignore other actions.
            } else {
                try {
                    if (isNetworkConnected(context)) {
                        try {
                            // Resetting to the catalog before fetching stops repeated connect
                            // broadcasts from appending the server categories again each time; an
                            // empty list is left as it is.
                            if(categories!=null && categories.size()>0) {
                                categories.clear();
                                categories = StickerCatalog.getInstance().buildCategories();
                            }
                            fetchCategoriesFromServer(getActivity());
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No NetWork
                        if(categories!=null && categories.size()>0) {
                            categories.clear();
                            categories = StickerCatalog.getInstance().buildCategories();
                            setupAdapter(categories);
                        }
                    }
                }catch(NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        }
        /**
         * True only when there is an active network that reports connected; no active network, or
         * a null service, gives false.
         */
        private boolean isNetworkConnected(Context context) {
            boolean isConnected = false;
            try {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected())
                    isConnected = true;
            }
            catch(NullPointerException ex) {
                ex.printStackTrace();
            }
            return isConnected;
        }
    }

    /**
     * Loads server categories without blocking. A new client with 10-second connect, write and
     * read timeouts sends a GET to the stickers URL, and the callbacks run on an OkHttp background
     * thread. Each view update is therefore posted with runOnUiThread, and skipped when the
     * fragment has no activity.
     */
    private void fetchCategoriesFromServer(final Activity context) throws IOException {
        // Shown before the call is queued; each path that reaches setupAdapter dismisses it again.
        progressHud.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(ApiConstants.stickersUrl)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancel the call on failure.
                call.cancel();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud.dismiss();
                        }
                    });
                }

                // After a failure, the list is reset to the catalog and shown again, provided it
                // already held entries.
                if(categories!=null && categories.size()>0) {
                    categories.clear();
                    categories = StickerCatalog.getInstance().buildCategories();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setupAdapter(categories);
                            }
                        });
                    }
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read as text up front and parsed as JSON before the status is
                // checked, so a non-JSON error page ends in the JSONException branch.
                final String myResponse = response.body().string();
                downloadedCategories.clear();

                try {
                    JSONObject jsonObject = new JSONObject(myResponse);
                    if (response.code() == 200) {
                        // Expects a data array whose entries hold Category_Name and a
                        // Stickers_Data array of objects with Name; for example, two categories of
                        // three stickers each become two StickerCategory entries marked Server,
                        // holding three names each.
                        JSONArray categoriesJsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < categoriesJsonArray.length(); i++) {
                            JSONObject jsonObj = categoriesJsonArray.getJSONObject(i);
                            String categoryName = jsonObj.getString("Category_Name");

                            JSONArray stickersJsonArray = jsonObj.getJSONArray("Stickers_Data");
                            ArrayList<String> stickerList = new ArrayList<>();
                            for (int j = 0; j < stickersJsonArray.length(); j++) {
                                JSONObject stickerJsonObj = stickersJsonArray.getJSONObject(j);
                                String sticker = stickerJsonObj.getString("Name");
                                stickerList.add(sticker);
                            }
                            StickerCategory category = new StickerCategory(categoryName, stickerList, "Server");
                            downloadedCategories.add(category);

                            // The category keeps its own copy, so clearing this list leaves it
                            // whole.
                            stickerList.clear();
                        }

                        // Server categories are appended only after the whole array has parsed, so
                        // a JSONException part way through leaves categories without any of them.
                        if(downloadedCategories!=null && downloadedCategories.size()>0)
                            categories.addAll(downloadedCategories);

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setupAdapter(categories);
                                }
                            });
                        }
                    }else {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setupAdapter(categories);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setupAdapter(categories);
                            }
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // Closing the body in finally releases the connection whatever the parsing
                    // did.
                    response.body().close();
                }
            }
        });
    }
}
