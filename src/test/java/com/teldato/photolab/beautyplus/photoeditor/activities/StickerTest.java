/*
 * Drives the sticker screen under Robolectric on a 300 x 300 white picture opened with the add-on
 * sticker type. Tests tap the category strip and sticker grid as a user would and advance the main
 * looper with settle(). They then inspect the ImageSticker children of backgroundlayout2, shown
 * dialogs, toasts and the activity result. Faces from an earlier run are faked by writing the
 * picture size and path to Preference and filling the static Const.facesArray. An asset manager
 * shadow makes folder listings return direct children, which the category strip needs.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Const;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Preference;
import com.teldato.photolab.beautyplus.photoeditor.stickerView.ImageSticker;
import com.google.android.gms.vision.face.Face;

import dmax.dialog.SpotsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.ShadowPicker;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowAssetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StickerTest.DirectChildrenAssetManager.class)
public class StickerTest {

    /**
     * Robolectric 4.18.1 lists assets of an apk recursively (list("symbol") gives "beard/0.webp", ...);
     * Android lists the direct children ("beard", ...), which the activity's category strip relies on.
     */
    @Implements(value = AssetManager.class, isInAndroidSdk = false,
            shadowPicker = DirectChildrenAssetManager.Picker.class)
    public static class DirectChildrenAssetManager extends ShadowArscAssetManager14 {
        /**
         * Keeps only the first path segment of each recursive entry. The LinkedHashSet drops
         * repeats but keeps first-seen order, so beard/0.webp and beard/1.webp become one beard.
         */
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            Set<String> names = new LinkedHashSet<>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
                names.add(name.split("/")[0]);
            }
            return names.toArray(new String[0]);
        }

        /**
         * Robolectric asks this picker which shadow to install for AssetManager, so the
         * direct-children listing replaces the one it would pick by default.
         */
        public static class Picker implements ShadowPicker<ShadowAssetManager> {
            @Override
            public Class<? extends ShadowAssetManager> pickShadowClass() {
                return DirectChildrenAssetManager.class;
            }
        }
    }

    /**
     * Category names in strip order. Tests find a category's adapter position with indexOf, so
     * this order must match the strip's.
     */
    private static final List<String> CATEGORIES =
            Arrays.asList("beard", "goggles", "hats", "mustache", "tattoo", "tie");

    private Context ctx;
    private StickerOperationActivity activity;
    private String picturePath;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work on the calling thread, so work a tap starts has finished once
        // settle() runs the posted results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // facesArray is static and outlives each test, so it is cleared before the activity
        // starts; otherwise one test's faces would leak into the next.
        Const.facesArray = null;
        ctx = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        File file = new File(ctx.getCacheDir(), "white.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picturePath = file.getAbsolutePath();
        Intent intent = new Intent(ctx, StickerOperationActivity.class)
                .putExtra("imagePath", picturePath)
                .putExtra("stickerType", Const.STICKER_TYPE_ADDON);
        activity = Robolectric.buildActivity(StickerOperationActivity.class, intent).setup().get();
        // Lets work posted during startup run before tests read the strip and grid.
        settle();
    }

    @Test
    public void faceStickerTappedThenDoneReturnsPictureWithSticker() {
        RecyclerView strip = activity.findViewById(R.id.stickercategoryrecycleview);
        RecyclerView grid = activity.findViewById(R.id.stickerrecycleview);
        assertEquals(CATEGORIES.size(), strip.getAdapter().getItemCount());
        // The grid starts on the first category, beard, which holds two stickers.
        assertEquals(2, grid.getAdapter().getItemCount());

        ImageSticker sticker = tapFirstSticker();
        assertEquals("symbol/beard/0.webp", sticker.getPath());
        // No faces are remembered, so placing a face sticker shows the spots dialog while faces
        // are looked for. On a plain white picture this ends with the nf toast.
        assertTrue(spotsDialogShown());
        assertEquals(ctx.getString(R.string.nf), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stickColor).getVisibility());

        activity.findViewById(R.id.stickdone).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File saved = new File(shadowOf(activity).getResultIntent().getStringExtra("myResult22"));
        assertEquals(ctx.getDir("Images", Context.MODE_PRIVATE), saved.getParentFile());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // The background is pure white, so 0x6D4C41 shows the sticker was drawn into the saved
        // picture, and the remaining white shows it covers only part of it.
        assertTrue(contains(result, 0x6D4C41));
        assertTrue(contains(result, 0xFFFFFF));
    }

    @Test
    public void facesFoundOnAnotherPictureOfTheSameSizeAreLookedForAgain() {
        // The size matches the current 300 x 300 picture, but the path differs. The test therefore
        // expects the faces to be looked for again, which leaves Const.facesArray null.
        rememberFacesOf("/other/picture.png", new PointF(50, 50));

        tapFirstSticker();

        assertTrue(spotsDialogShown());
        assertNull(Const.facesArray);
        assertEquals(ctx.getString(R.string.nf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tieGoesBelowEachFaceItWasFoundFor() {
        // Two faces 100 picture pixels apart on this very picture. They are reused, so no dialog
        // is expected, and a tie is placed for each face.
        rememberFacesOf(picturePath, new PointF(100, 20), new PointF(100, 120));
        RecyclerView strip = activity.findViewById(R.id.stickercategoryrecycleview);
        strip.findViewHolderForAdapterPosition(CATEGORIES.indexOf("tie")).itemView.performClick();
        settle();

        RecyclerView grid = activity.findViewById(R.id.stickerrecycleview);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();

        assertFalse(spotsDialogShown());
        List<ImageSticker> ties = stickers();
        assertEquals(2, ties.size());
        // View pixels per picture pixel, as layout height / 300. For example, a 600 pixel layout
        // gives a scale of 2, so the ties should be 200 apart, within 1 pixel.
        float scale = activity.findViewById(R.id.backgroundlayout2).getHeight() / 300f;
        assertTrue(scale > 0);
        // Assumes the ties were added in face index order, so the second lies below the first.
        assertEquals(100 * scale, ties.get(1).getY() - ties.get(0).getY(), 1f);
    }

    @Test
    public void bodyStickerIsAddedWithoutLookingForFaces() {
        RecyclerView strip = activity.findViewById(R.id.stickercategoryrecycleview);
        strip.findViewHolderForAdapterPosition(CATEGORIES.indexOf("tattoo")).itemView.performClick();
        settle();

        ImageSticker sticker = tapFirstSticker();
        assertEquals("symbol/tattoo/0.webp", sticker.getPath());
        // No toast at all may have been shown in this test, since body stickers skip the face
        // search.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(spotsDialogShown());
        // The colour button is shown for a face sticker but hidden for a body sticker.
        assertEquals(View.GONE, activity.findViewById(R.id.stickColor).getVisibility());
    }

    @Test
    public void deleteHandleRemovesStickerAndSelectsThePreviousOne() {
        ImageSticker first = tapFirstSticker();
        // stickAdd puts a second sticker on the layout, and that sticker becomes
        // activity.imageSticker.
        activity.findViewById(R.id.stickAdd).performClick();
        settle();
        List<ImageSticker> stickers = stickers();
        assertEquals(2, stickers.size());
        ImageSticker second = stickers.get(1);
        assertSame(second, activity.imageSticker);

        // Deleting the chosen sticker must move the choice back to the earlier one. Deleting the
        // last sticker leaves no choice at all.
        deleteHandle(second).performClick();
        assertNull(second.getParent());
        assertSame(first, activity.imageSticker);

        deleteHandle(first).performClick();
        assertTrue(stickers().isEmpty());
        assertNull(activity.imageSticker);
    }

    @Test
    public void opacityFlipAndColourActOnTheChosenSticker() {
        ImageSticker sticker = tapFirstSticker();

        activity.findViewById(R.id.stickOpacity).performClick();
        ViewGroup opacityLayout = activity.findViewById(R.id.opacity_seekbar_layout);
        assertEquals(View.VISIBLE, opacityLayout.getVisibility());
        // Reaches the bar by position as child 1 of the layout's first child, so a layout change
        // here breaks the test.
        SeekBar bar = (SeekBar) ((ViewGroup) opacityLayout.getChildAt(0)).getChildAt(1);
        // Opacity runs from 0 to 255 and starts full. Since 51 / 255 = 0.2, setting the progress
        // alone must update the sticker, with no stop-touch callback.
        assertEquals(255, bar.getProgress());
        bar.setProgress(51);
        assertEquals(0.2f, sticker.getOpacity(), 0.01f);

        // The sticker's picture is the first child of its first child; a horizontal flip mirrors
        // it by setting scaleX to -1.
        View picture = ((ViewGroup) sticker.getChildAt(0)).getChildAt(0);
        activity.findViewById(R.id.flipHorizontal).performClick();
        assertEquals(-1f, picture.getScaleX(), 0f);

        activity.findViewById(R.id.stickColor).performClick();
        RecyclerView colours = activity.findViewById(R.id.colorRecyclerView);
        assertEquals(View.VISIBLE, colours.getVisibility());
        // Lets the colour list lay out; otherwise position 2 may have no view holder and the
        // lookup returns null.
        settle();
        colours.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color_tv).performClick();
        assertEquals("#D58745", sticker.getsColor());
    }

    @Test
    public void gridShowsEachStickerOfTheCategoryApart() throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.stickerrecycleview);
        int[] centres = new int[2];
        for (int i = 0; i < 2; i++) {
            ImageView shown = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sticker_img);
            // Glide decodes on its own threads and hands the picture to the main looper
            for (int wait = 0; wait < 100 && shown.getDrawable() == null; wait++) {
                // Polls up to 100 times at 50 ms, about 5 seconds, settling each time. If no
                // drawable ever arrives, the cast below fails on null.
                Thread.sleep(50);
                settle();
            }
            Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
            centres[i] = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        }
        assertNotEquals(centres[0], centres[1]);
    }

    // taps the first sticker of the grid, as a user would, and returns the sticker it placed
    private ImageSticker tapFirstSticker() {
        RecyclerView grid = activity.findViewById(R.id.stickerrecycleview);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        List<ImageSticker> stickers = stickers();
        // Exactly one sticker must be on the layout, so this helper suits only a test's first
        // placement.
        assertEquals(1, stickers.size());
        return stickers.get(0);
    }

    // faces found on the given picture the last time stickers were put on it: each 80 x 100 at its corner
    private void rememberFacesOf(String path, PointF... corners) {
        // Height, width and path tie the remembered faces to one picture. They are written before
        // any tap, so they are in place when a sticker is placed.
        Preference preference = new Preference(ctx);
        preference.setInteger("myImageHeight", 300);
        preference.setInteger("myImageWidth", 300);
        preference.setString("myImagePath", path);
        Const.facesArray = new SparseArray<>();
        for (int i = 0; i < corners.length; i++) {
            // Keys run from 0, one per face, in the order the corners are given.
            Const.facesArray.put(i, new Face(corners[i], 80, 100));
        }
    }

    private static boolean spotsDialogShown() {
        // Looks for a SpotsDialog among all the dialogs Robolectric recorded as shown during the
        // test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SpotsDialog) {
                return true;
            }
        }
        return false;
    }

    private List<ImageSticker> stickers() {
        ViewGroup layout = activity.findViewById(R.id.backgroundlayout2);
        List<ImageSticker> found = new ArrayList<>();
        // Keeps child order, which the tests treat as the order of placement.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageSticker) {
                found.add((ImageSticker) layout.getChildAt(i));
            }
        }
        return found;
    }

    // the sticker's delete handle: the view next to its picture group
    private static View deleteHandle(ImageSticker sticker) {
        return sticker.getChildAt(1);
    }

    private static boolean contains(Bitmap b, int rgb) {
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Masks off alpha so only RGB is compared, and returns at the first match.
                if ((b.getPixel(x, y) & 0xFFFFFF) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void settle() {
        // Moves the paused main looper's clock on by 100 ms and runs the tasks due in that time.
        // This also covers delayed posts that a plain idle() would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
