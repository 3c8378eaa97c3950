/*
 * Robolectric tests of the crop screen. A rotate-then-save run checks the picture handed to the
 * editor, and a handle drag checks the cropped bitmap's size and pixels. They also cover the
 * file-extension rule in Const and the exit button. Each test writes a PNG to the cache directory
 * and opens the screen on its path, with background tasks running inline so saving completes
 * within the click.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.isseiaoki.simplecropview.CropImageView;
import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void runBackgroundWorkInline() {
        // AsyncTask work runs on the calling thread, so a save started by a click has finished
        // before the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // the crop job, as home starts it: rotate, apply, and the editor gets the rotated picture,
    // scaled down to the screen's larger side
    @Test
    public void rotateThenApplyHandsTheRotatedPictureToTheEditor() throws IOException {
        Bitmap pic = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pic);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Only the left half is painted, red above blue, so the right half stays transparent and
        // the corners show the turn's direction.
        canvas.drawRect(0, 0, 600, 400, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 400, 600, 800, paint);
        StartCropActivity crop = open(pic, "Pic.png");

        crop.findViewById(R.id.rel_rotate).performClick();
        crop.findViewById(R.id.rel_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(AfterCropActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("picture"));
        // The saved copy goes to the app-private Images directory, not next to the source file.
        assertEquals(ctx.getDir("Images", Context.MODE_PRIVATE).getAbsolutePath(), saved.getParent());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        DisplayMetrics screen = ctx.getResources().getDisplayMetrics();
        int bound = Math.max(screen.widthPixels, screen.heightPixels);
        assertEquals(bound, out.getHeight());
        // The 1200x800 picture becomes 800x1200 after the turn, so its height meets the bound. A
        // bound of 470, for example, gives a width of round(470*800/1200) = round(313.33) = 313.
        assertEquals(Math.round(bound * 800 / 1200f), out.getWidth());
        // a clockwise quarter turn: top-left goes top-right, bottom-left goes top-left
        assertEquals(Color.RED, out.getPixel(out.getWidth() - 1, 0));
        assertEquals(Color.BLUE, out.getPixel(0, 0));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void draggedFrameCropsToItAtThePicturesResolution() throws IOException {
        Bitmap pic = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                // Each pixel encodes its own position: red holds x's low byte, green holds y and
                // blue holds x's ninth bit. Comparing pixels therefore pins the crop's exact
                // offset.
                pic.setPixel(x, y, Color.rgb(x & 0xFF, y, x >> 8));
            }
        }
        CropImageView view = open(pic, "wide.png").mCropView;
        // The view must be laid out for getImageMatrix to map picture points onto it.
        assertTrue(view.getWidth() > 0);

        drag(view, 0, 0, 100, 50);
        // The two drags move the corners to (100, 50) and (300, 150), so the expected crop is
        // 200x100 and its last pixel comes from (299, 149).
        drag(view, 400, 200, 300, 150);

        Bitmap out = view.getCroppedBitmap();
        assertEquals(200, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(pic.getPixel(100, 50), out.getPixel(0, 0));
        assertEquals(pic.getPixel(299, 149), out.getPixel(199, 99));
    }

    @Test
    public void fileExtensionIsThePickedFilesOrJpg() {
        Const.setFileExtension("x/Pic.PNG");
        assertEquals(".png", Const.fileExt);
        Const.setFileExtension("DCIM/v1.2/picture");
        // The dot in the directory name is ignored: a last segment without an extension falls back
        // to .jpg, and a found extension is lowercased.
        assertEquals(".jpg", Const.fileExt);
    }

    @Test
    public void exitClosesTheScreen() throws IOException {
        StartCropActivity crop = open(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), "small.png");
        crop.findViewById(R.id.exit).performClick();
        assertTrue(crop.isFinishing());
    }

    private StartCropActivity open(Bitmap pic, String name) throws IOException {
        File file = new File(ctx.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path goes under the picture extra, the key the crop screen is opened with.
        Intent intent = new Intent(ctx, StartCropActivity.class).putExtra("picture", file.getAbsolutePath());
        return Robolectric.buildActivity(StartCropActivity.class, intent).setup().get();
    }

    // a finger drag from one point of the picture to another
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        float[] p = {fromX, fromY, toX, toY};
        // Converts picture coordinates to view coordinates in place, since touch events are in
        // view coordinates.
        view.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // One down, one move and one up event, 10 ms apart, all with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, p[2], p[3], 0));
    }
}
