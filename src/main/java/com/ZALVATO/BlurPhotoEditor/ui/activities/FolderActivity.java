/*
 * Shows the images saved in the app's picture folder as a grid, newest first, and lets the user
 * open one for sharing or delete it. onCreate sets up the views, requests a banner ad unless a
 * subscription is active, then starts LoadImagesTask. That task scans the folder off the main
 * thread into imageUris, then on the main thread builds a PhotoAdapter over that list or shows the
 * empty layout when nothing was found. Tapping a cell opens ShareActivity with the file path, and
 * its delete icon asks for confirmation first. A successful delete clears imageUris and reruns the
 * task, so the grid is rebuilt from disk.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.AdController;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FolderActivity extends AppCompatActivity {
    AdController adManager;
    AdView adView;
    ImageView backButton;
    GridView gridView;
    RelativeLayout mainLayout;
    /**
     * Each entry is matched as a case-sensitive suffix of the full path, so only these six
     * spellings are listed; a name like photo.Jpg matches none and is skipped.
     */
    String[] imageExtensions = {".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG"};
    RelativeLayout subLayout;
    PhotoAdapter adapter;
    private ArrayList<Uri> imageUris;
    private LoadImagesTask loadTask;
    private ProgressBar progressBar = null;
    /**
     * One listener is shared by every grid cell. The clicked view is the cell's inner layout, so
     * its parent is the grid child, which getPositionForView maps back to an index into imageUris.
     * Any failure, such as an index the list no longer holds, is swallowed and nothing opens.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = FolderActivity.this.gridView.getPositionForView((View) view.getParent());
            try {
                Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
                intent.putExtra("path", FolderActivity.this.imageUris.get(position).getPath());
                FolderActivity.this.startActivity(intent);
                FolderActivity.this.adManager.showAd(FolderActivity.this);
            } catch (Exception e) {
            }
        }
    };
    AlertDialog dialog = null;

    /**
     * Multiplies by the screen density; for example 300 dp at density 2.0 gives 600 px.
     */
    public float dpToPx(Context context, float valueInDp) {
        return valueInDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE, so the banner is hidden whenever a subscription is
     * active or the caller passes false.
     */
    public void updateAdVisibility(boolean isVisible) {
        this.adView.setVisibility((PremiumUtils.hasActiveSubscription(this) || !isVisible) ? 8 : 0);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, and it is kept in the field so that
     * both buttons can dismiss it.
     */
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialog_delete, null);
        builder1.setView(dialogView);
        CardView yes = dialogView.findViewById(R.id.yes);
        CardView cancel = dialogView.findViewById(R.id.cancel);
        ((TextView) dialogView.findViewById(R.id.tvBackDilaogTitle)).setText(getResources().getString(R.string.do_you_want_to_delete));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderActivity.this.dialog.dismiss();
                // position is resolved against imageUris when Yes is pressed, so it must still
                // match the grid that opened the dialog. On success a fresh task is created,
                // because an AsyncTask instance can only be executed once.
                if (FolderActivity.this.deleteImage(FolderActivity.this.imageUris.get(position))) {
                    FolderActivity.this.imageUris.clear();
                    FolderActivity.this.loadTask = new LoadImagesTask();
                    FolderActivity.this.loadTask.execute(new String[]{""});
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderActivity.this.dialog.dismiss();
            }
        });
        this.dialog = builder1.create();
        this.dialog.show();
    }

    /**
     * Tries up to three deletes, each only if the file still exists after the previous attempt: a
     * direct delete, a delete through the canonical path, then Context.deleteFile by bare name,
     * which works in the app's private files directory. The returned flag is the result of the
     * last attempt made. A media-scanner broadcast for the path is sent afterwards so the gallery
     * can update its entry. If an exception escapes, a toast is shown and whatever flag was
     * already set is returned.
     */
    private boolean deleteImage(Uri uri) {
        boolean delete = false;
        try {
            File fdelete = new File(uri.getPath());
            delete = fdelete.delete();
            if (fdelete.exists()) {
                try {
                    delete = fdelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fdelete.exists()) {
                    delete = getApplicationContext().deleteFile(fdelete.getName());
                }
            }
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(fdelete)));
        } catch (Exception e2) {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return delete;
    }

    /**
     * Counts the list it is given, which onPostExecute passes as the activity's own imageUris,
     * while getView reads the activity field directly.
     */
    public class PhotoAdapter extends BaseAdapter {
        Context context;
        ArrayList<Uri> imageUris;
        BitmapFactory.Options options;

        public PhotoAdapter(Context c, ArrayList<Uri> imageFiles) {
            this.imageUris = imageFiles;
            this.context = c;
            this.options = new BitmapFactory.Options();
            this.options.inSampleSize = 5;
        }

        @Override
        public int getCount() {
            return this.imageUris.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the Uri, so anything needing the image must index
            // imageUris itself.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell may have shown another position, so the image load and both
            // listeners below are set again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.inflate, parent, false);
            }
            final ImageView imageView = convertView.findViewById(R.id.slide);
            // Posting defers the load to a later turn of the main thread's queue. The index is
            // only looked up in imageUris when the Runnable runs, so the list must still hold it
            // then.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // Requests a square of 300 dp per side, so at density 3.0 Glide is asked for
                    // 900 by 900 pixels. DiskCacheStrategy.ALL keeps both the source and the
                    // resized result on disk.
                    int mImageResize = (int) FolderActivity.this.dpToPx(PhotoAdapter.this.context, 300.0f);
                    Glide.with(FolderActivity.this).load(FolderActivity.this.imageUris.get(position).toString())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loaderror)
                            .override(mImageResize, mImageResize)
                            .into(imageView);
                }
            });
            RelativeLayout layout_item = convertView.findViewById(R.id.layout_item);
            ImageView delete = convertView.findViewById(R.id.delete);
            layout_item.setOnClickListener(FolderActivity.this.itemClickListener);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FolderActivity.this.showDeleteDialog(position);
                }
            });
            return convertView;
        }
    }

    // Collects the saved images, newest first
    private ArrayList<Uri> listImageUris() {
        // Keys are modification times, so sorting the keys orders the files by age.
        ArrayList<Uri> tFileList = new ArrayList<>();
        HashMap<Long, Uri> map1 = new HashMap<>();
        String ExternalStorageDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File targetDirectory = new File(ExternalStorageDirectoryPath + "/Blur Photo Editor");
        // A missing folder, or one that cannot be listed, leaves the map empty and returns an
        // empty list, which makes onPostExecute show the empty layout.
        if (targetDirectory.isDirectory()) {
            File[] files = targetDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        for (int i = 0; i < this.imageExtensions.length; i++) {
                            if (file.getAbsolutePath().endsWith(this.imageExtensions[i])) {
                                // Pictures with the same time keep their own entries, a millisecond apart.
                                long modified = file.lastModified();
                                while (map1.containsKey(modified)) modified++;
                                // Two files both stamped 1000 are stored under keys 1000 and 1001,
                                // and the one listed first takes 1000.
                                map1.put(Long.valueOf(modified), Uri.fromFile(file));
                            }
                        }
                    }
                }
            }
        }
        List<Long> list = new ArrayList<>(map1.keySet());
        // Walking the sorted times from the end gives newest first.
        Collections.sort(list);
        // For example, keys 5, 9 and 7 sort to 5, 7, 9 and are read back as 9, 7, 5.
        for (int i2 = list.size() - 1; i2 >= 0; i2--) {
            tFileList.add(map1.get(list.get(i2)));
        }
        return tFileList;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around a background scan, and they
     * toggle the progress bar and swap the visible layouts.
     */
    public class LoadImagesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            if (FolderActivity.this.progressBar != null) {
                FolderActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... file) {
            try {
                // Replaces the field with a new list. If listing throws, the previous list stays,
                // and after a delete that list is the cleared one, so the empty layout appears.
                FolderActivity.this.imageUris = FolderActivity.this.listImageUris();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (FolderActivity.this.progressBar != null) {
                    FolderActivity.this.progressBar.setVisibility(View.GONE);
                }
                if (FolderActivity.this.imageUris.size() > 0) {
                    // A new adapter is built each time, because the field now refers to a
                    // different list object from the one any earlier adapter holds.
                    FolderActivity.this.adapter = new PhotoAdapter(FolderActivity.this, FolderActivity.this.imageUris);
                    FolderActivity.this.gridView.setAdapter(FolderActivity.this.adapter);
                    FolderActivity.this.mainLayout.setVisibility(View.VISIBLE);
                    FolderActivity.this.subLayout.setVisibility(View.GONE);
                    return;
                }
                FolderActivity.this.mainLayout.setVisibility(View.GONE);
                FolderActivity.this.subLayout.setVisibility(View.VISIBLE);
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated for this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_actibity);
        ButterKnife.bind(this);
        this.adView = findViewById(R.id.adView);
        this.adManager = AdController.getInstance(this);
        boolean isVisible = true;
        if (!PremiumUtils.hasActiveSubscription(this)) {
            // Only non-subscribers request a banner; for subscribers isVisible becomes false,
            // which hides the view.
            this.adView.loadAd(new AdRequest.Builder().build());
        } else {
            isVisible = false;
        }
        updateAdVisibility(isVisible);
        this.gridView = findViewById(R.id.gridView1);

        LinearLayout mainLinLayout = findViewById(R.id.parent);
        this.mainLayout = findViewById(R.id.mainLayout);
        this.subLayout = findViewById(R.id.subLayout);
        this.adView = new AdView(this);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderActivity.this.finish();
            }
        });
        this.progressBar = findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.GONE);
        // The first scan starts only after progressBar is assigned, so onPreExecute can show it.
        this.loadTask = new LoadImagesTask();
        this.loadTask.execute(new String[]{""});
        // Item clicks on the grid itself do nothing, because each cell's layout and delete icon
        // carry their own click handlers.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        // Returning true consumes long presses on the grid, so they trigger nothing further.
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long i) {
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }
}
