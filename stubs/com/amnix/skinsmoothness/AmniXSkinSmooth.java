// Stand-in for the AmniX skin smoothing library (not served by any registry): only the members this app calls.
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {

    private static AmniXSkinSmooth instance;

    private int[] pixels;
    private int width;
    private int height;

    private AmniXSkinSmooth() {
    }

    public static synchronized AmniXSkinSmooth getInstance() {
        if (instance == null) {
            instance = new AmniXSkinSmooth();
        }
        return instance;
    }

    /** Keeps a copy of the bitmap's pixels; the flag is accepted for call compatibility only. */
    public synchronized void storeBitmap(Bitmap bitmap, boolean unused) {
        pixels = null;
        if (bitmap == null) {
            return;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        width = copy.getWidth();
        height = copy.getHeight();
        pixels = new int[width * height];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void initSdk() {
    }

    public synchronized void unInitSdk() {
        pixels = null;
    }

    /** Blurs the stored pixels; higher level, more blur. Level <= 0 leaves them untouched. */
    public synchronized void startSkinSmoothness(int level) {
        if (pixels == null || level <= 0) {
            return;
        }
        int radius = Math.min(8, (int) Math.ceil(level / 100f));
        float amount = Math.min(1f, level / 100f);
        int[] tmp = new int[pixels.length];
        int[] blurred = new int[pixels.length];
        blurPass(pixels, tmp, width, height, 1, width, radius);
        blurPass(tmp, blurred, height, width, width, 1, radius);
        for (int i = 0; i < pixels.length; i++) {
            int o = pixels[i];
            int b = blurred[i];
            pixels[i] = (o & 0xff000000)
                    | mix(o >> 16, b >> 16, amount) << 16
                    | mix(o >> 8, b >> 8, amount) << 8
                    | mix(o, b, amount);
        }
    }

    /** Lightens every colour channel toward white; higher level, lighter. Alpha is kept. */
    public synchronized void startSkinWhiteness(float level) {
        if (pixels == null || level <= 0) {
            return;
        }
        float amount = Math.min(1f, level / 50f);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000)
                    | mix(p >> 16, 255, amount) << 16
                    | mix(p >> 8, 255, amount) << 8
                    | mix(p, 255, amount);
        }
    }

    public synchronized Bitmap getBitmapAndFree() {
        if (pixels == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        pixels = null;
        return out;
    }

    private static int mix(int from, int to, float amount) {
        int a = from & 0xff;
        int b = to & 0xff;
        return Math.round(a + (b - a) * amount) & 0xff;
    }

    /**
     * Box blur of the RGB channels along one direction, with running sums and edges repeated.
     * Each of the lines has len pixels; pixel i of line k is at k * lineStep + i * step.
     */
    private static void blurPass(int[] src, int[] dst, int len, int lines, int step, int lineStep, int r) {
        int size = 2 * r + 1;
        for (int k = 0; k < lines; k++) {
            int base = k * lineStep;
            int sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + clampIndex(i, len) * step];
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = 0xff000000 | (sr / size) << 16 | (sg / size) << 8 | (sb / size);
                int in = src[base + clampIndex(i + r + 1, len) * step];
                int out = src[base + clampIndex(i - r, len) * step];
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clampIndex(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
