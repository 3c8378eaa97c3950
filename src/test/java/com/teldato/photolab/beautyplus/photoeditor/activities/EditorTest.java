/*
 * Robolectric tests of the editor screen, opened on a 60x40 red PNG. They check the picture's
 * display frame, the filter strip, the undo and redo stack as smoothing, sticker and gallery
 * results replace the picture, and saving to the public Pictures folder with the preview that
 * follows. They also cover a save that fails and the back and exit handling. Child-screen results
 * are fed in with receiveResult, each click idles the main looper, and the undo and redo icons are
 * identified by the resource each drawable was created from.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldato.photolab.beautyplus.photoeditor.Gallery;
import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Absolute path of the opening picture, which the child screens are expected to receive.
     */
    private String picture;
    private AfterCropActivity editor;

    @Before
    public void openEditorWithACroppedPicture() throws IOException {
        // Background tasks run on the calling thread, so decoding and saving finish within each
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // Reports OpenGL ES 2.0 (major version in the upper 16 bits) to the device before the
        // activity is built.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        picture = write("cropped.png", 60, 40, Color.RED);
        Intent intent = new Intent(ctx, AfterCropActivity.class).putExtra("picture", picture);
        editor = Robolectric.buildActivity(AfterCropActivity.class, intent).setup().get();
    }

    @Test
    public void pictureShowsAndFilterDoneKeepsItOnTheUndoStack() {
        // The shown bitmap keeps its 60-pixel width, while the frame only has to keep the 3:2
        // ratio within 0.05 and fit the screen width.
        assertEquals(60, shown().getWidth());
        ViewGroup.LayoutParams frame = editor.backgroundlayout.getLayoutParams();
        assertEquals(60f / 40f, frame.width / (float) frame.height, 0.05f);
        assertTrue(frame.width <= Const.getScreenWidth());
        // undo_u is the icon while the stack holds only the opening picture; undo appears once a
        // second entry exists, as checked further on.
        assertEquals(R.drawable.undo_u, icon(R.id.imageUNDO));

        click(R.id.rel_btn_filter);
        RecyclerView strip = editor.findViewById(R.id.filter_recycleview);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottmomlayout).getVisibility());
        // Eighteen entries, the first labelled Original.
        assertEquals(18, strip.getAdapter().getItemCount());
        TextView first = strip.getChildAt(0).findViewById(R.id.txt_effect);
        assertEquals("Original", first.getText().toString());

        click(R.id.filterDone);
        assertEquals(View.GONE, editor.findViewById(R.id.bottmomlayout).getVisibility());
        // Done pushes a copy of the current picture; the red pixel at (59, 39) shows the saved
        // file keeps the full 60x40 size.
        assertEquals(2, editor.mUndoPaths.size());
        assertEquals(Color.RED, BitmapFactory.decodeFile(editor.mUndoPaths.peek()).getPixel(59, 39));
        assertEquals(R.drawable.undo, icon(R.id.imageUNDO));
    }

    @Test
    public void smoothingResultGoesOnTheStackAndUndoRedoWalkIt() throws IOException {
        click(R.id.rel_btn_smoothning);
        Intent smooth = shadowOf(editor).getNextStartedActivity();
        assertEquals(SkinSmoothningActivity.class.getName(), smooth.getComponent().getClassName());
        // The smoothing screen receives the current path under imagePath.
        assertEquals(picture, smooth.getStringExtra("imagePath"));

        String smoothed = write("smoothed.png", 30, 50, Color.GREEN);
        // Its result path arrives under myResult and goes on top of the undo stack.
        shadowOf(editor).receiveResult(smooth, Activity.RESULT_OK, new Intent().putExtra("myResult", smoothed));
        assertEquals(Color.GREEN, shown().getPixel(0, 0));
        assertEquals(smoothed, editor.mUndoPaths.peek());
        ViewGroup.LayoutParams frame = editor.backgroundlayout.getLayoutParams();
        // The frame follows the new 30x50 picture's ratio of 0.6.
        assertEquals(30f / 50f, frame.width / (float) frame.height, 0.05f);
        assertEquals(R.drawable.undo, icon(R.id.imageUNDO));
        // redo_u while nothing has been undone.
        assertEquals(R.drawable.redo_u, icon(R.id.imageREDO));

        // Undo goes back to the opening picture: one entry, the undo_u icon and the redo icon.
        click(R.id.unDo);
        assertEquals(Color.RED, shown().getPixel(0, 0));
        assertEquals(1, editor.mUndoPaths.size());
        assertEquals(R.drawable.undo_u, icon(R.id.imageUNDO));
        assertEquals(R.drawable.redo, icon(R.id.imageREDO));

        click(R.id.reDo);
        assertEquals(Color.GREEN, shown().getPixel(0, 0));
        // Redo puts the smoothed path back on top.
        assertEquals(smoothed, editor.mUndoPaths.peek());
        assertEquals(R.drawable.redo_u, icon(R.id.imageREDO));
    }

    @Test
    public void stickerResultReplacesThePictureAndACancelLeavesIt() throws IOException {
        click(R.id.rel_btn_sticker);
        Intent stickers = shadowOf(editor).getNextStartedActivity();
        assertEquals(StickerOperationActivity.class.getName(), stickers.getComponent().getClassName());
        assertEquals(picture, stickers.getStringExtra("imagePath"));
        // STICKER_TYPE_ADDON is expected under stickerType; -1 only marks a missing extra.
        assertEquals(Const.STICKER_TYPE_ADDON, stickers.getIntExtra("stickerType", -1));

        // A cancelled result with no data must leave both the stack and the picture unchanged.
        shadowOf(editor).receiveResult(stickers, Activity.RESULT_CANCELED, null);
        assertEquals(1, editor.mUndoPaths.size());
        assertEquals(Color.RED, shown().getPixel(0, 0));

        String withStickers = write("stickers.png", 40, 40, Color.BLUE);
        // Sticker results use the key myResult22, unlike smoothing's myResult.
        shadowOf(editor).receiveResult(stickers, Activity.RESULT_OK, new Intent().putExtra("myResult22", withStickers));
        assertEquals(Color.BLUE, shown().getPixel(0, 0));
        assertEquals(withStickers, editor.mUndoPaths.peek());
    }

    @Test
    public void pickerTakesAnotherPictureFromTheGallery() throws IOException {
        click(R.id.rel_btn_img_picker);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // a uri nothing answers for: the picture stays
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nobody/1")));
        // With no provider registered for the authority nobody, the lookup gives no path, the
        // no-image toast shows and the stack keeps its one entry.
        assertEquals(ctx.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertEquals(1, editor.mUndoPaths.size());

        String other = write("gallery.png", 50, 20, Color.YELLOW);
        // Registered under gallery, so the uri's path, which is the file's absolute path, comes
        // back as its _data column.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + other)));
        // Runs the work the result posted before the picture is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.YELLOW, shown().getPixel(0, 0));
        assertEquals(2, editor.mUndoPaths.size());
        // The pushed file is the picked 50x20 picture at full width.
        assertEquals(50, BitmapFactory.decodeFile(editor.mUndoPaths.peek()).getWidth());
    }

    @Test
    public void saveWritesAJpegAndThePreviewShowsItFirst() throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ctx.getString(R.string.app_name));
        folder.mkdirs();
        File older = new File(folder, "older.jpg");
        new File(write("older.png", 10, 10, Color.WHITE)).renameTo(older);
        // A minute older than the save, so position 0 in the preview has to be the new file.
        older.setLastModified(System.currentTimeMillis() - 60000);

        click(R.id.rel_save);

        File[] files = folder.listFiles();
        assertEquals(2, files.length);
        // The folder holds only the older file and the save, so whichever one isn't older is the
        // save.
        File saved = files[0].equals(older) ? files[1] : files[0];
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // The save is a JPEG even though the editor opened a PNG.
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // The first broadcast carries the media scanner's scan-file action.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
        assertTrue(editor.isFinishing());

        Activity preview = Robolectric.buildActivity(Activity_PreviewActivity.class, next).setup().get();
        Bitmap previewed = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preViewImage)).getDrawable()).getBitmap();
        // The preview shows the saved picture at its 60x40 size.
        assertEquals(60, previewed.getWidth());
        assertEquals(40, previewed.getHeight());
        // The preview's title is the saved file's name, which ties position 0 to the new save.
        assertEquals(saved.getName(), ((TextView) preview.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // a file where the app's folder should be: nothing can be written in it
        new File(pictures, ctx.getString(R.string.app_name)).createNewFile();

        click(R.id.rel_save);

        // The toast text is matched as a literal, not through a string resource.
        assertEquals("Unable to Save!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // No screen started and no finish, so the editor stays on the current picture.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backClosesTheFilterStripAndExitAsksBeforeDiscarding() {
        click(R.id.rel_btn_filter);
        // Back with the filter strip open only hides the strip: no dialog and no finish.
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.bottmomlayout).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(editor.isFinishing());

        click(R.id.exit);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.discard_msg), shadowOf(ask).getMessage().toString());
        // Confirming the discard dialog finishes the editor once the looper runs.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    /**
     * Each click idles the main looper so the work it posts has run before the asserts.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown() {
        // The current picture as a bitmap; this throws a ClassCastException if the image view
        // holds another drawable type.
        return ((BitmapDrawable) editor.mainmageview.getDrawable()).getBitmap();
    }

    private int icon(int id) {
        // Robolectric records the resource id a drawable was created from, which lets tests tell
        // the icon variants apart.
        return shadowOf(((ImageView) editor.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String write(String name, int width, int height, int color) throws IOException {
        // A solid-colour PNG in the cache directory, so a single pixel tells which picture is
        // shown; returns its absolute path.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(ctx.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
