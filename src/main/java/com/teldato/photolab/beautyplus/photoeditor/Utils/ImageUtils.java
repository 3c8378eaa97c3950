/*
 * Loads pictures from files no larger than the screen needs. A bounds-only decode picks a
 * power-of-two sample size, and the sampled decode is then scaled so its longer side equals the
 * screen's longer side. One shared instance keeps a context, preferring the application context,
 * and getBound reads the display metrics from it on every call.
 */
package com.teldato.photolab.beautyplus.photoeditor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class ImageUtils {

    private static ImageUtils instance;
    private Context context;

    private ImageUtils(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls can't build two instances; once one exists, later calls
     * ignore their context argument.
     */
    public static synchronized ImageUtils getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ImageUtils(app != null ? app : context);
        }
        return instance;
    }

    // the screen's larger side, the most a picture needs to show
    private int getBound() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public Bitmap getCompressedBitmap(String path) {
        if (path == null)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int bound = getBound();
        int inSampleSize = 1;
        if (options.outWidth > bound || options.outHeight > bound) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            // Doubles while both halves still reach the bound. For example, with bound 1920 and a
            // 8000x6000 file the halves are 4000x3000: they pass at sample 1, then 2000x1500 fails
            // at sample 2, so the decode uses 2 and gives about 4000x3000.
            while (halfWidth / inSampleSize >= bound && halfHeight / inSampleSize >= bound) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap getScaledBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int bound = getBound();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        if (max <= bound)
            return bitmap;
        float scale = bound / (float) max;
        // Math.max keeps a very thin picture from rounding to zero pixels. A 4000x3000 decode with
        // bound 1920 scales by 0.48 to 1920x1440.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public Bitmap getScaledAndCompressedBitmap(String path) {
        return getScaledBitmap(getCompressedBitmap(path));
    }
}
