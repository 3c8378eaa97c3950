/*
 * Drives the skin smoothing screen under Robolectric, using a 40 x 40 checkerboard written to the
 * cache folder and passed as the imagePath extra. Each test moves a seek bar, calls its
 * stop-tracking callback by hand and drains the main looper, then reads the bitmap in the image
 * view. Smoothing is measured as contrast, the mean red difference between horizontal neighbours.
 * Done must finish with RESULT_OK and a myResult path in the private Images folder, or with
 * RESULT_CANCELED and no intent when nothing was processed.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.teldato.photolab.beautyplus.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SkinSmoothingTest {

    private Context ctx;
    private String picturePath;
    private SkinSmoothningActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask background work on the calling thread, so any processing a bar release
        // starts has finished by the time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ctx = RuntimeEnvironment.getApplication();
        // a checkerboard of 2x2 cells: every pixel has a neighbour of the other colour
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                // Cells are 2 pixels wide, so red alternates 0x20 and 0xE0 every two pixels along
                // a row. Of the 39 neighbour pairs in a row, 19 differ by 192, so the original
                // contrast is about 93.5.
                picture.setPixel(x, y, ((x / 2 + y / 2) % 2 == 0) ? 0xFF202020 : 0xFFE0E0E0);
            }
        }
        File file = new File(ctx.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picturePath = file.getAbsolutePath();
        Intent intent = new Intent(ctx, SkinSmoothningActivity.class).putExtra("imagePath", picturePath);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners exist before a test touches them.
        activity = Robolectric.buildActivity(SkinSmoothningActivity.class, intent).setup().get();
    }

    @Test
    public void barReleaseSmoothsAndDoneReturnsSmoothedPictureFromImagesFolder() {
        Bitmap original = BitmapFactory.decodeFile(picturePath);
        release(R.id.smoothingBar, 50);
        Bitmap shown = shown();
        // For this checkerboard, the shown contrast must fall below about 47.
        assertTrue(contrast(shown) < contrast(original) / 2);

        // holding "show original" shows the original, letting go shows the processed picture again
        ImageView btn = activity.findViewById(R.id.btnShowOriginal);
        btn.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(shown().sameAs(original));
        btn.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // shown still holds the processed bitmap read before the touch, so this checks that the
        // same processed pixels come back after release.
        assertTrue(shown().sameAs(shown));

        Intent result = done();
        File saved = new File(result.getStringExtra("myResult"));
        // Comparing parents checks that the saved file sits directly in the private Images folder.
        assertEquals(ctx.getDir("Images", Context.MODE_PRIVATE), saved.getParentFile());
        Bitmap back = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(back.sameAs(shown));
        assertTrue(contrast(back) < contrast(original) / 2);
    }

    @Test
    public void levelZeroOnBothBarsLeavesPictureAsItIs() {
        Bitmap original = BitmapFactory.decodeFile(picturePath);
        // Releasing a bar at zero still counts as processing, because done is then expected to
        // return RESULT_OK with a saved copy equal to the original.
        release(R.id.brightnessBar, 0);
        assertTrue(shown().sameAs(original));
        Intent result = done();
        assertTrue(BitmapFactory.decodeFile(result.getStringExtra("myResult")).sameAs(original));
    }

    @Test
    public void doneWithNothingProcessedJustCloses() {
        // No bar was released, so there is nothing to save.
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    private void release(int barId, int progress) {
        SeekBar bar = activity.findViewById(barId);
        bar.setProgress(progress);
        // Setting progress from code ends no touch, so the listener the activity registered is
        // fetched from the shadow and called as a finger lift would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Runs whatever the callback posted, including AsyncTask results, before the caller
        // inspects the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent done() {
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private Bitmap shown() {
        // Both casts assume the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (10, 10) with no meta state, whose down time equals its event
        // time.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    // mean difference of the red channel between horizontal neighbours
    private static double contrast(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 1; x < b.getWidth(); x++) {
                // Shifting by 16 and masking with 0xff gives red; both test colours are grey, so
                // red stands for every channel.
                sum += Math.abs(((b.getPixel(x, y) >> 16) & 0xff) - ((b.getPixel(x - 1, y) >> 16) & 0xff));
            }
        }
        // Divides by the pair count, height x (width - 1); a bitmap one pixel wide gives 0 / 0.0,
        // which is NaN.
        return sum / (double) (b.getHeight() * (b.getWidth() - 1));
    }
}
