/*
 * Static holder for a single loading dialog: an untitled, non-cancellable dialog showing only a
 * spinner on a transparent window. showLoading dismisses any previous dialog first, so at most one
 * exists. The user cannot cancel it, so hideLoading must be called to remove it.
 */
package com.teldato.photolab.beautyplus.photoeditor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class CDialog {

    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        hideLoading();
        // A finishing activity cannot show a new dialog; any earlier dialog is already cleared by
        // this point.
        if (activity == null || activity.isFinishing())
            return;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog == null)
            return;
        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the activity's window is already gone
            e.printStackTrace();
        }
        // Cleared even when dismissal threw, so the dead dialog and the activity it holds are not
        // kept.
        dialog = null;
    }
}
