package com.ZALVATO.BlurPhotoEditor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ZALVATO.BlurPhotoEditor.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.filter.FilterOption;

/**
 * Helpers shared by the screens. The bitmap methods return a new bitmap and leave their inputs as
 * they are.
 */
public class ImageUtils {

    private static ImageUtils instance;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public KProgressHUD createLoadingHud(Activity activity, String label) {
        return KProgressHUD.create(activity).setLabel(label);
    }

    /** The original where the mask is opaque, transparent elsewhere; the mask is fitted to it. */
    public Bitmap createMaskedBitmap(Bitmap original, Bitmap mask) {
        // ARGB_8888 gives the result an alpha channel, so areas the mask clears can be transparent
        // even when the original is opaque.
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_IN keeps the original already drawn, scaled by the mask's alpha; the mask's colours
        // play no part.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // A null source rect with this destination stretches the whole mask over the original; the
        // bitmap-filter flag smooths that stretch.
        canvas.drawBitmap(mask, null, new Rect(0, 0, original.getWidth(), original.getHeight()), paint);
        return result;
    }

    /**
     * An immutable ARGB_8888 copy; the mask itself is left as it is.
     */
    public Bitmap createPreviewBitmap(Bitmap mask) {
        return mask.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Scales the bitmap to fit inside width x height, keeping its aspect ratio. */
    public Bitmap fitBitmap(Bitmap bitmap, int width, int height) {
        // The scale may exceed 1, so small bitmaps are enlarged: 1000x500 into 400x400 gives 0.4
        // and 400x200, while 100x50 gives 4 and 400x200.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max(1, …) stops a thin side from rounding to 0, which createScaledBitmap refuses.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public KProgressHUD createProgressHud(Context context) {
        return KProgressHUD.create(context);
    }

    /**
     * The shapes offered in the editor: code is the thumbnail, label the outline as SVG path data on
     * a 400x400 grid. The first fifteen are free.
     */
    public ArrayList<FilterOption> getShapePaths() {
        ArrayList<FilterOption> shapes = new ArrayList<>();
        // Shapes keep the order they are added in, and the class comment ties the free ones to the
        // first fifteen, so a new shape belongs at the end.
        shapes.add(new FilterOption(R.drawable.shape_square, "M13.3,14.1h372.7v372.7h-372.7z"));
        shapes.add(new FilterOption(R.drawable.shape_circle, "M13.3,200a186.7,186.7 0 1,0 373.4,0a186.7,186.7 0 1,0 -373.4,0z"));
        shapes.add(new FilterOption(R.drawable.shape_triangle, "M200,20L380,380H20z"));
        shapes.add(new FilterOption(R.drawable.shape_diamond, "M200,13.3L386.7,200L200,386.7L13.3,200z"));
        shapes.add(new FilterOption(R.drawable.shape_star, "M200,15L245,145L385,145L272,228L315,360L200,280L85,360L128,228L15,145L155,145z"));
        shapes.add(new FilterOption(R.drawable.shape_heart, "M200,380C90,300 15,230 15,140C15,70 70,20 130,20C165,20 190,40 200,70C210,40 235,20 270,20C330,20 385,70 385,140C385,230 310,300 200,380z"));
        shapes.add(new FilterOption(R.drawable.shape_hexagon, "M107,40H293L386,200L293,360H107L14,200z"));
        shapes.add(new FilterOption(R.drawable.shape_pentagon, "M200,15L385,150L315,385H85L15,150z"));
        shapes.add(new FilterOption(R.drawable.shape_octagon, "M130,15H270L385,130V270L270,385H130L15,270V130z"));
        shapes.add(new FilterOption(R.drawable.shape_roundrect, "M70,15H330Q385,15 385,70V330Q385,385 330,385H70Q15,385 15,330V70Q15,15 70,15z"));
        shapes.add(new FilterOption(R.drawable.shape_ellipse, "M13.3,200a186.7,120 0 1,0 373.4,0a186.7,120 0 1,0 -373.4,0z"));
        shapes.add(new FilterOption(R.drawable.shape_cross, "M140,15H260V140H385V260H260V385H140V260H15V140H140z"));
        shapes.add(new FilterOption(R.drawable.shape_arrow, "M15,140H230V40L385,200L230,360V260H15z"));
        shapes.add(new FilterOption(R.drawable.shape_drop, "M200,15C270,120 340,190 340,255C340,330 275,385 200,385C125,385 60,330 60,255C60,190 130,120 200,15z"));
        shapes.add(new FilterOption(R.drawable.shape_parallelogram, "M110,60H385L290,340H15z"));
        shapes.add(new FilterOption(R.drawable.shape_moon, "M250,15A186,186 0 1,0 385,300A150,150 0 1,1 250,15z"));
        shapes.add(new FilterOption(R.drawable.shape_bolt, "M240,15L70,230H190L150,385L330,160H210z"));
        shapes.add(new FilterOption(R.drawable.shape_chevron, "M15,60L200,200L385,60V200L200,340L15,200z"));
        return shapes;
    }

    public String getTimeStamp() {
        // Locale.US keeps the digits ASCII on any device locale; two calls in the same second
        // return the same text.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** Writes the bitmap to path as "jpg" (JPEG) or else PNG; returns the path, or null on failure. */
    public String saveBitmap(String format, Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Only the exact, case-sensitive "jpg" gives JPEG; anything else, "jpeg" included,
            // gives PNG, which ignores the quality of 100.
            bitmap.compress(format.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            // Only open and write errors land here; a null format throws before the try and
            // reaches the caller.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the file at path as an ARGB_8888 bitmap fitted inside maxW x maxH with its aspect
     * ratio (never scaled up). Returns null when the file cannot be decoded.
     */
    public Bitmap loadBitmap(String path, int maxW, int maxH) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A missing file or one that is not an image leaves the size at 0 or below.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // The outer min(1f, …) rules out enlarging: 4000x3000 into 1080x1920 gives 0.27 and
            // 1080x810.
            float scale = Math.min(1f, Math.min((float) maxW / options.outWidth, (float) maxH / options.outHeight));
            int width = Math.max(1, Math.round(options.outWidth * scale));
            int height = Math.max(1, Math.round(options.outHeight * scale));
            // Decodes at the largest power-of-two reduction that is still at least the fitted size.
            options.inSampleSize = 1;
            // For 4000x3000 fitted to 1080x810: halving gives 2000x1500, which is still large
            // enough, so the sample is 2; quartering gives 1000 < 1080, so it stops at 2.
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // An exact-size decode is returned without making a second bitmap.
            if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
                return bitmap;
            }
            Bitmap fitted = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return its input unchanged; recycling only a distinct source
            // keeps the returned bitmap usable.
            if (fitted != bitmap) {
                bitmap.recycle();
            }
            return fitted;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap as a JPEG to path. Returns the path, or null when nothing was written. */
    public String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // The result of mkdirs is ignored; if the folder still cannot be made, opening the stream
        // throws and null is returned.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // When compress reports failure the file has already been created, possibly empty, and
            // null is returned anyway.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getPath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asks the media scanner to index the file at path, so galleries show it. */
    public void scanMediaFile(Context context, String path) {
        // The application context keeps the scan from holding the calling activity; null MIME
        // types leave the type to the scanner, and no callback is given.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Decodes the image behind uri as a software ARGB_8888 bitmap scaled to fit inside
     * maxWidth x maxHeight with its aspect ratio kept, or returns null when it cannot be read.
     */
    public Bitmap loadBitmap(Uri uri, Context context, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened a second time below because this bounds pass consumes it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Non-positive bounds are refused here, before they reach the sample loop and the
            // scale division.
            if (options.outWidth <= 0 || options.outHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
                return null;
            }
            // A large photo is subsampled while decoding so it never needs more than twice the
            // bounds in memory.
            int sampleSize = 1;
            // Unlike the path overload, this uses the bounds, not the fitted size: 4000x3000 into
            // 1000x1000 stops at 2, decoding 2000x1500 before scaling to 1000x750.
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;
            Bitmap decoded;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            if (decoded == null) {
                return null;
            }
            // There is no cap at 1 here, so images smaller than the bounds are enlarged to fill
            // them.
            float scale = Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight());
            int width = Math.max(1, Math.round(decoded.getWidth() * scale));
            int height = Math.max(1, Math.round(decoded.getHeight() * scale));
            Bitmap fitted = Bitmap.createScaledBitmap(decoded, width, height, true);
            // The decoder may not honour inPreferredConfig for every image, so a copy forces
            // ARGB_8888.
            if (fitted.getConfig() != Bitmap.Config.ARGB_8888) {
                fitted = fitted.copy(Bitmap.Config.ARGB_8888, true);
            }
            return fitted;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
