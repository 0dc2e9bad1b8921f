/*
 * Shows the image named by the launching Intent's "path" extra in a crop view fitted to the screen
 * area between the header and footer. The user switches between free cropping and a range of fixed
 * aspect ratios. The done button hands the cropped bitmap to an AsyncTask, which shows a spinner
 * and writes the bitmap to a .jpg file in the app's external pictures directory through
 * ImageUtils. The task then sets the activity result with "crop" = "success" and the saved path,
 * and finishes. The saveTask field links the done handler to onBackPressed so that back is refused
 * while a save runs, and onDestroy releases the view's bitmap and the source bitmap.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.crop.CropImageView;
import com.ZALVATO.BlurPhotoEditor.crop.BitmapScaler;
import com.ZALVATO.BlurPhotoEditor.utils.ImageUtils;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropActivity extends Activity {
    CropImageView     cropImageView;
    RelativeLayout    footerLayout;
    /**
     * Null until the first accepted done click, and replaced by a new task on each later accepted
     * click; onBackPressed reads only its status.
     */
    SaveCroppedImageTask     saveTask;
    SpinKitView loadingView;
    /**
     * Bitmap shown in cropImageView, owned by this activity and recycled in onDestroy after the
     * view has let go of it.
     */
    Bitmap      sourceBitmap = null;
    /**
     * elapsedRealtime of the last accepted click; starting at 0 lets the first click through
     * whenever more than 1500 ms have passed since boot.
     */
    private long lastClickTime = 0;
    Button customRatioButton;
    Button squareRatioButton;
    Button  aspectRatioButton1;
    Button aspectRatioButton2;
    Button aspectRatioButton3;
    Button aspectRatioButton4;
    Button aspectRatioButton5;
    Button  aspectRatioButton6;
    Button aspectRatioButton7;
    Button aspectRatioButton8;
    Button aspectRatioButton9;
    Button aspectRatioButton10;
    Button aspectRatioButton11;
    Button aspectRatioButton12;
    Button aspectRatioButton13;
    Button aspectRatioButton14;
    Button aspectRatioButton15;
    /**
     * Debounce used only by the done button. With the last accepted click at 10,000 ms, a click at
     * 11,000 returns false and leaves lastClickTime unchanged, so the window counts from the last
     * accepted click, and a click at 11,600 passes.
     */
    private boolean isClickAllowed() {
        // If the time difference is less than 1500 ms, ignore the click
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return false;
        }
        // Update the last click time and allow the click action
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so layout inflation in this screen
        // passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // While a save task is still running, the screen stays and asks the user to wait.
        if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(this,"Please wait...",Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws,
        // so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        RelativeLayout headerLayout = findViewById(R.id.header);
        loadingView = findViewById(R.id.spin_kit);
        RelativeLayout relLayout = findViewById(R.id.rel);
        footerLayout = findViewById(R.id.footer);
        cropImageView = findViewById(R.id.cropimage);
        customRatioButton = findViewById(R.id.cutom);
        squareRatioButton = findViewById(R.id.square);
        aspectRatioButton1 = findViewById(R.id.ratio1);
        aspectRatioButton2 = findViewById(R.id.ratio2);
        aspectRatioButton3 = findViewById(R.id.ratio3);
        aspectRatioButton4 = findViewById(R.id.ratio4);
        aspectRatioButton5 = findViewById(R.id.ratio5);
        aspectRatioButton6 = findViewById(R.id.ratio6);
        aspectRatioButton7 = findViewById(R.id.ratio7);
        aspectRatioButton8 = findViewById(R.id.ratio8);
        aspectRatioButton9 = findViewById(R.id.ratio9);
        aspectRatioButton10 = findViewById(R.id.ratio10);
        aspectRatioButton11 = findViewById(R.id.ratio11);
        aspectRatioButton12 = findViewById(R.id.ratio12);
        aspectRatioButton13 = findViewById(R.id.ratio13);
        aspectRatioButton14 = findViewById(R.id.ratio14);
        aspectRatioButton15 = findViewById(R.id.ratio15);

        TextView headerText = findViewById(R.id.headertext);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The image area is the screen size minus the header and footer heights. For example, a
        // 1080x1920 screen with 300 px of header plus footer gives sW 1080 and sH 1620.
        int sW = metrics.widthPixels;
        int sH = metrics.heightPixels;
        // getDimension returns pixels as floats, and their sum is truncated to an int by the cast.
        int fH = (int) (this.getResources().getDimension(R.dimen.header_height) + this.getResources().getDimension(R.dimen.footer_height));
        sH -= fH;
        Bundle data = getIntent().getExtras();
        // Without extras nothing is loaded and the crop view stays empty, but all the listeners
        // below are still wired.
        if (data != null) {
            try {
                // The available width and height are passed as bounds for the decoded bitmap.
                sourceBitmap = ImageUtils.getInstance().loadBitmap(getIntent().getStringExtra("path"), sW, sH);

                footerLayout.setVisibility(View.VISIBLE);
                cropImageView.setFixedAspectRatio(false);

                // A failed load closes the screen without setting a result, and the return skips
                // the listener setup.
                if (sourceBitmap == null) {
                    finish();
                    return;
                }

                // Only a bitmap smaller than the area in both dimensions goes to BitmapScaler. An
                // 800x600 image in 1080x1620 is resized; a 1200x600 image is not, because its
                // width already exceeds 1080.
                if (sourceBitmap.getWidth() < sW && sourceBitmap.getHeight() < sH) {
                    sourceBitmap = BitmapScaler.resizeBitmap(sourceBitmap, sW, sH);
                }
                cropImageView.setImageBitmap(sourceBitmap);
            } catch (Exception | Error e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickAllowed()) {
                    // The crop is taken on the UI thread before the task starts, so the background
                    // thread only receives a finished bitmap.
                    saveTask = new SaveCroppedImageTask(cropImageView.getCroppedImage());
                    saveTask.execute();
                }

            }
        });

        // Free mode: the crop window can take any proportion.
        customRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(false);
            }
        });
        // Every ratio button fixes the ratio first and then sets width:height; this one gives a
        // square crop.
        squareRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1,1);
            }
        });
        // The numbered buttons follow the same pattern, in order 1:2, 2:1, 2:3, 3:2, 3:4, 3:5,
        // 4:3, 4:5, 4:7, 5:3, 5:4, 5:6, 5:7, 9:16 and 16:9.
        aspectRatioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1,2);
            }
        });
        aspectRatioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2,1);
            }
        });
        aspectRatioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2,3);
            }
        });
        aspectRatioButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3,2);
            }
        });
        aspectRatioButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3,4);
            }
        });
        aspectRatioButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3,5);
            }
        });
        aspectRatioButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4,3);
            }
        });
        aspectRatioButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4,5);
            }
        });
        aspectRatioButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4,7);
            }
        });
        aspectRatioButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,3);
            }
        });
        aspectRatioButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,4);
            }
        });

        aspectRatioButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,6);
            }
        });

        aspectRatioButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,7);
            }
        });

        aspectRatioButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9,16);
            }
        });

        aspectRatioButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16,9);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view drops its bitmap before the bitmap is recycled, so the view never holds a
        // recycled bitmap.
        if(cropImageView != null) {
            cropImageView.setImageBitmap(null);
            cropImageView = null;
        }
        if(sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        // These calls only request finalization and collection; the runtime decides when, or
        // whether, they run.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Saves one cropped bitmap off the UI thread: the spinner shows in onPreExecute, the file is
     * written and the result set in doInBackground, and cleanup and finish happen in
     * onPostExecute.
     */
    private class SaveCroppedImageTask extends AsyncTask<Void, Void, Void> {

        /**
         * The cropped bitmap owned by this task, recycled once saving is done.
         */
        Bitmap bitmap;

        SaveCroppedImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File outputDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat df =  new SimpleDateFormat("hh-mm-ss-a");

            String date = sdf.format(new Date());
            String time = df.format(new Date());
            if(!time.endsWith("."))
                time = time + ".";
            // The file name is fixed, so each save replaces the file written by the previous one.
            File imageFile = new File(outputDirectory,"tempimage123"+ ".jpg");

            // The path returned by saveBitmap, rather than imageFile, is what the caller receives
            // under "path".
            String imagePath = ImageUtils.getInstance().saveBitmap(bitmap,imageFile.toString());
            ImageUtils.getInstance().scanMediaFile(CropActivity.this,imageFile.toString());

            Intent resultIntent = new Intent();
            resultIntent.putExtra("crop", "success");
            resultIntent.putExtra("path", imagePath);
            // The result is set before finish runs in onPostExecute, since a result set after
            // finishing would not reach the caller.
            setResult(RESULT_OK, resultIntent);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Recycling here is possible only because the save in doInBackground has already
            // finished with the bitmap.
            if(bitmap != null) {
                bitmap.recycle();
            }
            loadingView.setVisibility(View.GONE);
            finish();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner is visible for the whole
            // save.
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
