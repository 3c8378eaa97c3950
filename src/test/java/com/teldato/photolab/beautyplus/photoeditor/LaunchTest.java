/*
 * Robolectric tests of the first screens. They cover the splash routing on photo permission, the
 * welcome screen's delayed Next button and first-open flag, the permission screen's denied and
 * granted results, and the home screen's gallery pick that turns a content uri into a file path.
 * Gallery, registered as a content provider, answers the picks, and next reads which activity a
 * screen started.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.teldato.photolab.beautyplus.photoeditor.Utils.SharePref;
import com.teldato.photolab.beautyplus.photoeditor.activities.StartCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Granted on the shadow application, so each activity built afterwards in the same test sees
     * it.
     */
    private void grantPhotos() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static String next(Activity activity) {
        // Throws a NullPointerException when nothing was started, which fails the calling test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensWelcomeWithoutPhotoPermissionAndHomeWithIt() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(StartActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        grantPhotos();
        // The same splash, built again after the grant, routes to home instead of the welcome
        // screen.
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(Splash.class).setup().get()));
    }

    @Test
    public void welcomeShowsNextAfterTwoSecondsAndRecordsFirstOpenThenAsksForPermission() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View button = start.findViewById(R.id.next);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // Advances the main looper two seconds, past the delay the Next button waits for before
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The click stores the first-open flag, read back here through a fresh SharePref on the
        // application.
        assertTrue(new SharePref(app).getFirstOpen());
        assertEquals(PermissionActivity.class.getName(), next(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void welcomeWithPhotoPermissionGoesHome() {
        grantPhotos();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        start.findViewById(R.id.next).performClick();
        assertEquals(MainActivity.class.getName(), next(start));
    }

    @Test
    public void permissionRefusedStaysWithMessageThenGrantedGoesHome() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.next).performClick();
        // Reads the permission and request code the screen actually asked with, so the test
        // follows whatever permission the screen picks.
        String asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Cleared so the null check below sees only what the denied result starts.
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(code, new String[]{asked}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

        shadowOf(app).grantPermissions(asked);
        // Checks that the granted permission is the one StartActivity.isStoragePermission tests,
        // so the granted result can route home.
        assertTrue("asked for the permission the app checks", StartActivity.isStoragePermission(activity));
        activity.onRequestPermissionsResult(code, new String[]{asked}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    private MainActivity pickFromHome(String uri) {
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.homeGalleryButton).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Cleared so callers see only the activity started by the pick result, not the picker
        // intent.
        shadowOf(home).clearNextStartedActivities();
        // A null uri means backing out of the picker: a cancelled result with no data.
        if (uri == null) {
            shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        }
        return home;
    }

    @Test
    public void galleryPickOpensCropWithThePicturePath() {
        Intent crop = shadowOf(pickFromHome("content://test.gallery/sdcard/DCIM/a.jpg")).getNextStartedActivity();
        assertEquals(StartCropActivity.class.getName(), crop.getComponent().getClassName());
        // Gallery returns the uri's path as the _data column, so the extra is the path part of the
        // uri.
        assertEquals("/sdcard/DCIM/a.jpg", crop.getStringExtra("picture"));
    }

    @Test
    public void galleryPickWithoutPathShowsNoImageAndCancelDoesNothing() {
        // none gives no cursor, empty gives no row and nulldata gives a null path; each must show
        // the no-image toast and start nothing. The null uri is a cancel and must start nothing
        // and show no toast.
        for (String uri : new String[]{"content://test.gallery/none", "content://test.gallery/empty",
                "content://test.gallery/nulldata", null}) {
            // Reset for each case, so a toast from an earlier case can't satisfy the next assert.
            ShadowToast.reset();
            MainActivity home = pickFromHome(uri);
            assertNull(uri, shadowOf(home).getNextStartedActivity());
            assertEquals(uri, uri == null ? null : app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        }
    }
}
