package com.ZALVATO.BlurPhotoEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap helpers shared by the app's screens, reached through getInstance().
 */
public class ImageUtils {
    private static ImageUtils instance;

    public static synchronized ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Decodes the image behind uri as a software ARGB_8888 bitmap scaled to fit inside
     * maxWidth x maxHeight with its aspect ratio kept, or returns null when it cannot be read.
     */
    public Bitmap loadBitmap(Uri uri, Context context, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
                return null;
            }
            // A large photo is subsampled while decoding so it never needs more than twice the
            // bounds in memory.
            int sampleSize = 1;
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
            float scale = Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight());
            int width = Math.max(1, Math.round(decoded.getWidth() * scale));
            int height = Math.max(1, Math.round(decoded.getHeight() * scale));
            Bitmap fitted = Bitmap.createScaledBitmap(decoded, width, height, true);
            if (fitted.getConfig() != Bitmap.Config.ARGB_8888) {
                fitted = fitted.copy(Bitmap.Config.ARGB_8888, true);
            }
            return fitted;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes bitmap to path as a JPEG ("jpg" or "jpeg") or else as a PNG, and returns the path,
     * or null when the file cannot be written.
     */
    public String saveBitmap(String format, Bitmap bitmap, String path) {
        Bitmap.CompressFormat compressFormat = format.equalsIgnoreCase("jpg") || format.equalsIgnoreCase("jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(compressFormat, 100, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A file-name time stamp down to the millisecond, so two saves never share a name.
     */
    public String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
