// Stand-in for the vision library's FaceDetector (not served by any registry): only the members this app calls.
// It hands the work to the platform's android.media.FaceDetector.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {

    private static final int MAX_FACES = 10;

    private FaceDetector() {
    }

    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> result = new SparseArray<Face>();
        Bitmap src = frame == null ? null : frame.getBitmap();
        if (src == null) {
            return result;
        }
        int w = src.getWidth() & ~1; // the platform detector needs an even width
        int h = src.getHeight();
        if (w < 2 || h < 1) {
            return result;
        }
        Bitmap even = w == src.getWidth() ? src : Bitmap.createBitmap(src, 0, 0, w, h);
        Bitmap rgb = even.copy(Bitmap.Config.RGB_565, false);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(w, h, MAX_FACES).findFaces(rgb, found);
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            found[i].getMidPoint(mid);
            float d = found[i].eyesDistance();
            // The vision library gives its detector's own box; here it is guessed from eye
            // distance: 40 apart give 80 x 100.
            float fw = 2f * d;
            float fh = 2.5f * d;
            PointF topLeft = new PointF(Math.max(0f, mid.x - fw / 2f), Math.max(0f, mid.y - fh / 2f));
            result.put(i, new Face(topLeft, fw, fh));
        }
        return result;
    }

    /** The platform detector is made anew for each frame, so there is nothing held to free. */
    public void release() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean enabled) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
