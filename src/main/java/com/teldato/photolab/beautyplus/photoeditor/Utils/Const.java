/*
 * Shared static settings and helpers for the editor. They cover ad pacing counts, the menu size,
 * and mutable state shared between screens: the picked image's extension, a selection index and a
 * SparseArray of vision Face objects. Screen size and dp conversion are read from system
 * resources.
 */
package com.teldato.photolab.beautyplus.photoeditor.Utils;

import android.content.res.Resources;
import android.util.SparseArray;

import com.google.android.gms.vision.face.Face;

import java.util.Locale;

public class Const {

    public static final int STICKER_TYPE_ADDON = 1;
    public static final int STICKER_TYPE_HAIR = 2;

    // filter taps between two interstitials
    public static int AdFilterCnt = 4;
    // sticker saves between two interstitials
    public static int AdStickcnt = 2;
    // items in the editor's bottom menu: picker, filter, smoothing, sticker
    public static int mainMenuCnt = 4;

    public static String fileExt = ".jpg";
    public static int selection = 0;
    public static SparseArray<Face> facesArray = null;

    /**
     * Keeps the lowercased extension of the last path segment, falling back to .jpg. For example
     * "/a/b.PNG" gives ".png", while "/a.b/c" (dot before the last slash), "x." (dot at the end)
     * and null give ".jpg".
     */
    public static void setFileExtension(String path) {
        fileExt = ".jpg";
        if (path == null)
            return;
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && dot < path.length() - 1) {
            fileExt = path.substring(dot).toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Resources.getSystem() needs no Context, so these helpers can be called from anywhere.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        // The cast truncates: 3dp at density 2.625 gives 7.875, stored as 7px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
