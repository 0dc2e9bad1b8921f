/*
 * Fills a RecyclerView grid with sticker thumbnails and turns a tap into a StickerClickListener
 * callback. For the "Local" source each id goes through JniUtils.decryptResourceJNI and the
 * returned bytes are drawn; for any other source a preview PNG is loaded from the server base URL,
 * and a download icon marks stickers not yet saved on the device. A tap on a "Server" sticker
 * looks for a saved copy in a stickers folder under the app's external Pictures directory and, if
 * there is none, downloads the full image asynchronously with OkHttp, saves it there and then
 * reports its path. The row's progress bar is hidden when an image arrives and shown when loading
 * fails. Rows at position 2 or above 9 get a premium badge unless a subscription is active.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.ApiConstants;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennotro.jnilibrary.JniUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.ViewHolder> {

    private Context context;
    private StickerClickListener listener;
    /**
     * Last saved path found by a bind or tap; all rows share it and each bind or tap overwrites
     * it, so it is only read right after being set.
     */
    String cachedPath = "";

    /**
     * "Local" selects the JNI bytes on bind and "Server" enables download on tap; any other value
     * gets server previews, and a tap passes the raw id.
     */
    private String source;
    /**
     * Kept by reference, so the caller's list backs getItemCount and every bind.
     */
    public ArrayList<String> stickerIds;

    public StickerGridAdapter(Context context, ArrayList<String> stickerIds, String source, StickerClickListener listener) {
        this.context = context;
        this.source = source;
        this.listener = listener;
        this.stickerIds = stickerIds;
    }

    /**
     * Returns the path of the saved file whose name before ".png" equals the id, or "" if there is
     * none; e.g. id "s7" matches "s7.png". A missing folder is created and counts as no match.
     */
    private String findLocalStickerPath(String stickerId) {
        String path = "";
        File myDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Artistic Photo Editor/Stickers");

        if (!myDir.exists()) {
            myDir.mkdirs();
        } else {
            File[] files = myDir.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getName(); //getting file name
                    if (stickerId.equals(fileName.split("\\.png")[0])) {
                        return files[i].getPath();
                    }
                }
            }
        }

        return path;
    }

    /**
     * Fetches the full sticker asynchronously and reports the outcome through listener. OkHttp
     * runs these callbacks off the main thread, so view changes are posted with runOnUiThread,
     * which requires context to be an AppCompatActivity.
     */
    private void downloadSticker(String url, ViewHolder holder, String stickerID, int pos) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // A new client with 10-second connect, write and read limits is built for each download.
        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = okHttpClientBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder = requestBuilder.url(url);
        Request req = requestBuilder.build();

        Call mCall = client.newCall(req);
        mCall.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only status 200 counts as success; the image bytes are then read from a
                    // fresh stream opened on the same URL.
                    if (response.code() == 200) {
                        URL imgUrl = new URL(url);
                        byte[] array;
                        try (InputStream in = imgUrl.openStream()) {
                            array = readStream(in);
                        }

                        // Saved under the sticker id so findLocalStickerPath finds it on the next
                        // bind or tap.
                        String filename = stickerID + ".png";

                        String pathResult = saveStickerBytes(array, filename);

                        // An empty path means the save failed: restore the download icon and
                        // report an empty path to the listener.
                        if (pathResult.equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.progressBarDownload.setVisibility(View.GONE);
                                    holder.ivDownloadd.setVisibility(View.VISIBLE);
                                }
                            });

                            listener.onStickerClicked(pos, "", "");
                        } else {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.progressBarDownload.setVisibility(View.GONE);
                                    holder.ivDownloadd.setVisibility(View.GONE);
                                    // Runs on the main thread after both indicators are hidden,
                                    // passing the saved file path as fromDir.
                                    listener.onStickerClicked(pos, pathResult, "");
                                }
                            });
                        }
                    } else {
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                holder.progressBarDownload.setVisibility(View.GONE);
                                holder.ivDownloadd.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    // Any exception or Error, including one from saving or posting to the UI, is
                    // routed to onFailure so the row is reset and the listener is still told.
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                } finally {
                    // The body is closed in every outcome, including after onFailure has run.
                    response.body().close();
                }
            }

            // Reports an empty path so the caller sees the failure, then resets the row's
            // indicators on the main thread.
            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                listener.onStickerClicked(pos, "", "");
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.progressBarDownload.setVisibility(View.GONE);
                        holder.ivDownloadd.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Writes bytes to fileName in the stickers folder, replacing any file of that name, and
     * returns its path; returns "" when bytes is null or the write fails.
     */
    private String saveStickerBytes(byte[] bytes, String fileName) {
        File file;
        String pathResult = "";
        if (bytes != null) {
            File myDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Artistic Photo Editor/Stickers");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            file = new File(myDir, fileName);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    fos.write(bytes);
                    fos.flush();
                    fos.close();
                    byteArrayOutputStream.close();
                    pathResult = file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pathResult;
    }

    /**
     * Reads the stream to its end in chunks of at most 1024 bytes; e.g. 2500 bytes may arrive as
     * 1024, 1024 and 452, then -1 ends the loop. The stream is left open for the caller.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int i = Integer.MAX_VALUE;
        while ((i = is.read(buff)) != -1) {
            baos.write(buff, 0, i);
        }
        byte[] array = baos.toByteArray();
        baos.flush();
        baos.close();
        return array;
    }

    @Override
    public StickerGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker2, parent, false);
        return new StickerGridAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerGridAdapter.ViewHolder holder, final int position) {
        final String sticker = stickerIds.get(position);

        RequestBuilder<Drawable> glideReqst;
        RequestListener<Drawable> imgListener;

        // Local stickers need no download icon; the bytes JniUtils returns for the id are handed
        // straight to Glide.
        if (source.equals("Local")) {

            byte[] encryptedSticker = JniUtils.decryptResourceJNI(context, sticker);
            holder.ivDownloadd.setVisibility(View.GONE);
            // DiskCacheStrategy.NONE keeps Glide from writing these images to its disk cache.
            glideReqst = Glide.with(context).load(encryptedSticker)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .centerCrop();
            // Returning false from both callbacks lets Glide go on with its default handling after
            // the progress bar is updated.
            imgListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            };
        } else {
            // Only the download icon depends on whether a saved copy exists; both branches below
            // still load the server preview.
            cachedPath = findLocalStickerPath(sticker);
            if (!cachedPath.equals("")) {
                holder.ivDownloadd.setVisibility(View.GONE);
                // Preview URL is base URL + "Sticker_Preview/" + id + ".png", a different folder
                // from the full image fetched on tap.
                String imgUrl = ApiConstants.baseUrl + "Sticker_Preview/" + sticker + ".png";
                glideReqst = Glide.with(context).load(imgUrl)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .centerCrop();
                imgListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                };
            } else {
                holder.ivDownloadd.setVisibility(View.VISIBLE);
                String imgUrl = ApiConstants.baseUrl + "Sticker_Preview/" + sticker + ".png";
                glideReqst = Glide.with(context).load(imgUrl)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .centerCrop();
                imgListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                };
            }
        }

        // Glide replaces any earlier request on this image view, so a recycled row does not keep a
        // stale image.
        glideReqst.listener(imgListener).into(holder.imageView);

        // Same premium rule as StickerListFragment: without a subscription, position 2 and every
        // position from 10 up are locked; e.g. 0, 1 and 3 to 9 are free.
        if ((position == 2 || position > 9) && !PremiumUtils.hasActiveSubscription(context)) {
            holder.img_proversion.setVisibility(View.VISIBLE);
        } else {
            holder.img_proversion.setVisibility(View.GONE);
        }

        // The handler captures this bind's position and holder; rebinding the row installs a new
        // one.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source.equals("Server")) {
                    // The saved copy is looked up again at tap time, since a download may have
                    // finished after this bind.
                    cachedPath = findLocalStickerPath(sticker);
                    if (cachedPath.equals("")) {
                        // Swap the download icon for a spinner until downloadSticker reports back.
                        holder.progressBarDownload.setVisibility(View.VISIBLE);
                        holder.ivDownloadd.setVisibility(View.GONE);
                        // Full image URL: base URL + "Stickers/" + id + ".png".
                        String imgUrl = ApiConstants.baseUrl + "Stickers" + "/" + sticker + ".png";

                        downloadSticker(imgUrl, holder, stickerIds.get(position), position);
                    } else {
                        listener.onStickerClicked(position, cachedPath, "");
                    }
                } else {
                    // Non-server sources report the sticker id itself as fromDir.
                    listener.onStickerClicked(position, stickerIds.get(position), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    /**
     * ButterKnife.bind assigns these fields from the row layout, which is why they are not
     * private.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        ImageView imageView;

        @BindView(R.id.img_proversion)
        ImageView img_proversion;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.progressBarDownload)
        ProgressBar progressBarDownload;

        @BindView(R.id.ivDownloadd)
        ImageView ivDownloadd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
