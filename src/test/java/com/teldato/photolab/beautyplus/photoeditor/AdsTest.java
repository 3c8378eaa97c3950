/*
 * Robolectric tests of the ad code as the app's screens use it. They check the interstitial
 * helper's close callback with and without a loaded ad, and where the banner view puts its AdView,
 * both when built from a wrapped context and inside the editor screen. The loaded-ad case plants a
 * fake ad in the helper's private static fields through reflection. It then drives the main looper
 * forward so delayed dialog work runs before the checks.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teldato.photolab.beautyplus.photoeditor.ads.AdmobBanner;
import com.teldato.photolab.beautyplus.photoeditor.ads.InterstitialHelperNew;
import com.teldato.photolab.beautyplus.photoeditor.activities.AfterCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void interstitialWithNoAdLoadedClosesAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final int[] closed = {0};
        // Counted synchronously: with no ad planted, the test expects the close callback to run
        // before showAd returns.
        InterstitialHelperNew.showAd(activity, () -> closed[0]++);
        assertEquals(1, closed[0]);
    }

    @Test
    public void loadedAdTappedTwiceShowsOnceAndLeavesNoDialogOpen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final int[] shown = {0};
        // an ad as the service hands it over once loaded: showing it tells its callback
        InterstitialAd ad = new InterstitialAd() {
            // Holds the callback the helper registers, so show can fire it as a real ad would.
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity shownIn) {
                shown[0]++;
                callback.onAdShowedFullScreenContent();
                // Showing and dismissing in one call gives the helper a full ad cycle without any
                // real screen.
                callback.onAdDismissedFullScreenContent();
            }
        };
        setHelperField("mInterstitialAd", ad);
        setHelperField("isInterstitialLoad", true);
        final int[] closed = {0};

        InterstitialHelperNew.showAd(activity, () -> closed[0]++);
        // A second tap before the first has settled; the asserts expect it neither to show the ad
        // again nor to close a second time.
        InterstitialHelperNew.showAd(activity, () -> closed[0]++);
        // Advances the main looper 700 ms so work posted with a delay up to that long runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        assertEquals(1, shown[0]);
        assertEquals(1, closed[0]);
        // Two dialogs were shown during the two taps, and the loop requires every one of them to
        // be closed afterwards.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void bannerMadeInAWrappedContextHoldsItsAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A ContextWrapper rather than the activity itself, so the test expects the banner to
        // place its AdView without being handed an Activity instance.
        AdmobBanner banner = new AdmobBanner(new ContextWrapper(activity));
        ViewGroup container = banner.findViewById(R.id.ad_view_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void editorOpensWithItsBannerInAdLyt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so this reports OpenGL ES
        // 2.0 to the app.
        info.reqGlEsVersion = 0x20000;
        shadowOf(am).setDeviceConfigurationInfo(info);
        File picture = new File(ctx.getCacheDir(), "picked.png");
        // An 8x8 PNG is enough for the editor to open; its content is never checked.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(ctx, AfterCropActivity.class).putExtra("picture", picture.getPath());
        AfterCropActivity editor = Robolectric.buildActivity(AfterCropActivity.class, intent).setup().get();
        ViewGroup adLyt = editor.findViewById(R.id.adLyt);
        assertTrue(adLyt.getChildAt(0) instanceof AdmobBanner);
        ViewGroup container = adLyt.getChildAt(0).findViewById(R.id.ad_view_container);
        assertNotNull(container);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    /**
     * The helper's fields are static, so Field.set takes null as its target, and setAccessible
     * opens private ones.
     */
    private static void setHelperField(String name, Object value) throws Exception {
        Field field = InterstitialHelperNew.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
