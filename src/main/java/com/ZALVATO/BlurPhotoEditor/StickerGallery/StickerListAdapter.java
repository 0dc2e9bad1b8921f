/*
 * Shows a grid of sticker names as thumbnails and reports the chosen sticker to a
 * StickerClickListener. With source type "Local", each thumbnail comes from bytes that JniUtils
 * returns for the name. Otherwise a preview PNG is loaded from the server, and a click either
 * reports a file already in the app's Stickers folder or downloads the full PNG there first.
 * Downloads run on OkHttp's background thread and hop back to the UI thread through the context,
 * which must be an AppCompatActivity, to update the row's spinners. Binding and clicks share the
 * selectedPath field, and each of them overwrites it.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.fennotro.jnilibrary.JniUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.ViewHolder> {
    /**
     * Holds sticker names, one per row, and the adapter position indexes this list. The names also
     * serve as file base names and as URL segments.
     */
    public ArrayList<String> stickers;
    private Context context;
    /**
     * Compared against "Local" when binding and against "Server" when clicking. A value matching
     * neither gets the server preview at bind time but the local click path.
     */
    private String sourceType;
    private StickerClickListener listener;
    /**
     * Last path found by getStickerPath. It is reset to empty on every bind, so it reflects only
     * the most recent bind or click, not any particular row.
     */
    String selectedPath = "";

    public StickerListAdapter(Context context, ArrayList<String> list, String sourceType, StickerClickListener stickerClickListener) {
        this.context = context;
        this.sourceType = sourceType;
        this.listener = stickerClickListener;
        this.stickers = list;
    }

    /**
     * Looks in the external Pictures/Artistic Photo Editor/Stickers folder for a file whose name
     * before ".png" equals stickerName, so "cat.png" matches "cat", and returns its path. A
     * missing folder is created and, like no match, yields an empty string, which callers treat as
     * not downloaded.
     */
    private String getStickerPath(String stickerName) {
        File file = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Artistic Photo Editor/Stickers");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    // Splitting on ".png" keeps only the part before it. A name without that
                    // suffix is compared whole, so a file named exactly "cat" also matches.
                    if (stickerName.equals(listFiles[i].getName().split("\\.png")[0])) {
                        return listFiles[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Fetches the sticker at url asynchronously and saves it as stickerName.png. The listener gets
     * the saved path, or an empty path when the download or save fails, and the row's download
     * spinner is hidden in every outcome.
     */
    private void downloadSticker(String url, final ViewHolder viewHolder, String stickerName, final int position) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A fresh client is built on each call, with 10-second connect, write and read limits.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                call.cancel();
                // Reports an empty path to signal failure, then restores the download icon so the
                // row can be tapped again. View changes go through runOnUiThread because OkHttp
                // calls back off the main thread.
                listener.onStickerClicked(position, "", "");
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.pBarDownload.setVisibility(View.GONE);
                        viewHolder.ivDownload.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // Only status 200 counts as success. Any other code shows a toast and restores
                    // the download icon without calling the listener.
                    if (response.code() == 200) {
                        final byte[] readStream;
                        // The saved bytes come from a second request opened on url through
                        // java.net.URL. Try-with-resources closes that stream even if reading
                        // throws.
                        try (InputStream in = new URL(url).openStream()) {
                            readStream = readStream(in);
                        }
                        final String fileName = stickerName + ".png";
                        final String saveSticker = saveSticker(readStream, fileName);
                        // An empty result from saveSticker means the write failed, so this case is
                        // handled like a network failure.
                        if (saveSticker.equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.pBarDownload.setVisibility(View.GONE);
                                    viewHolder.ivDownload.setVisibility(View.VISIBLE);
                                }
                            });
                            StickerListAdapter.this.listener.onStickerClicked(position, "", "");
                        } else {
                            ((AppCompatActivity) StickerListAdapter.this.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.pBarDownload.setVisibility(View.GONE);
                                    viewHolder.ivDownload.setVisibility(View.GONE);
                                    // Both indicators stay hidden because the file now exists. On
                                    // this path the listener is called on the UI thread.
                                    StickerListAdapter.this.listener.onStickerClicked(position, saveSticker, "");
                                }
                            });
                        }
                    } else {
                        ((AppCompatActivity) StickerListAdapter.this.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StickerListAdapter.this.context, StickerListAdapter.this.context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                viewHolder.pBarDownload.setVisibility(View.GONE);
                                viewHolder.ivDownload.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                } finally {
                    // Closes the OkHttp response body on every path, including after the catch.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Writes data to fileName in the Stickers folder, replacing any existing file, and returns the
     * file's path. Null data or an I/O error gives an empty string. For stickerName "cat" the
     * result ends in Stickers/cat.png, which getStickerPath then finds.
     */
    private String saveSticker(byte[] data, String fileName) {
        if (data == null) {
            return "";
        }
        File file = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Artistic Photo Editor/Stickers");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            fileOutputStream.write(data);
            fileOutputStream.flush();
            fileOutputStream.close();
            byteArrayOutputStream.close();
            return file2.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return "";

    }

    /**
     * Drains inputStream in 1024-byte chunks into memory until read returns -1, then returns all
     * the bytes. An empty stream yields a zero-length array, which saveSticker still writes out.
     * The caller owns the stream and closes it.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException { 
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                return byteArray;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final String stickerName;
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        stickerName = this.stickers.get(i);
        this.selectedPath = "";
        RequestBuilder<Drawable> requestBuilder;
        RequestListener<Drawable> requestListener;
        if (this.sourceType.equals("Local")) {
            // The sticker name goes to JniUtils, and Glide loads the returned bytes directly. Disk
            // caching is off in all three modes.
            byte[] decryptResourceJNI = JniUtils.decryptResourceJNI(this.context, stickerName);
            viewHolder.ivDownload.setVisibility(View.GONE);
            RequestBuilder<Drawable> localRequest = Glide.with(this.context).load(decryptResourceJNI).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).centerCrop();
            requestBuilder = localRequest;
            requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object obj, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    // Returning false leaves Glide's default handling in place. On failure the
                    // spinner simply stays visible.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            };
        } else if (!(this.selectedPath = getStickerPath(stickerName)).equals("")) {
            viewHolder.ivDownload.setVisibility(View.GONE);
            // Even when a saved file exists, the thumbnail is the server's Sticker_Preview image
            // rather than the local file.
            requestBuilder = Glide.with(this.context).load(ApiConstants.baseUrl + "Sticker_Preview/" + stickerName + ".png").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).centerCrop();
            requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object obj, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            };
        } else {
            viewHolder.ivDownload.setVisibility(View.VISIBLE);
            requestBuilder = Glide.with(this.context).load(ApiConstants.baseUrl + "Sticker_Preview/" + stickerName + ".png").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).centerCrop();
            requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object obj, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            };
        }
        requestBuilder.listener(requestListener).into(viewHolder.imageView);
        // Pro badge is shown on locked positions unless the user has the pro version
        if (i == 2 || i > 9) {
            if (PremiumUtils.hasActiveSubscription(this.context)) {
                viewHolder.img_proversion.setVisibility(8);
            } else {
                viewHolder.img_proversion.setVisibility(0);
            }
        }else {
            viewHolder.img_proversion.setVisibility(8);
        }

        // The click handler uses the i and stickerName captured at this bind, so a recycled row
        // gets a new handler with its new values.
        viewHolder.cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StickerListAdapter.this.sourceType.equals("Server")) {
                    // The path is looked up again here instead of reusing the bind-time value, so
                    // a download finished since binding is found and reported without fetching
                    // again.
                    StickerListAdapter.this.selectedPath = StickerListAdapter.this.getStickerPath(stickerName);
                    if (!StickerListAdapter.this.selectedPath.equals("")) {
                        StickerListAdapter.this.listener.onStickerClicked(i, StickerListAdapter.this.selectedPath, "");
                        return;
                    }
                    viewHolder.pBarDownload.setVisibility(View.VISIBLE);
                    viewHolder.ivDownload.setVisibility(View.GONE);
                    // The full sticker comes from the server's Stickers folder, while thumbnails
                    // come from Sticker_Preview.
                    String url = ApiConstants.baseUrl + "Stickers/" + stickerName + ".png";
                    StickerListAdapter.this.downloadSticker(url, viewHolder, StickerListAdapter.this.stickers.get(i), i);
                    return;
                } else {
                    // For non-server sources, the sticker name itself is passed where server
                    // clicks pass a file path.
                    StickerListAdapter.this.listener.onStickerClicked(i, StickerListAdapter.this.stickers.get(i), "");
                    return;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates row_sticker against the parent for layout params without attaching it, since
        // RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    /**
     * Holds one row's views, and ButterKnife fills the annotated fields from the row view when the
     * holder is constructed.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.ivImage)
        ImageView imageView;
        @BindView(R.id.img_proversion)
        ImageView img_proversion;
        @BindView(R.id.ivDownload)
        ImageView ivDownload;
        @BindView(R.id.pBarDownload)
        ProgressBar pBarDownload;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.rippleView)
        View rippleView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
