/*
 * Builds a banner widget that inflates its own layout, creates an ad view inside a container from
 * that layout and loads it with a request, all in the constructor. The size is computed before
 * loading. The width is the screen width in density-independent pixels. The height is picked from
 * width bands, capped by a share of the screen height, and kept at 50 or more.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import b.d.b.b.a.d_2;
import b.d.b.b.a.e;
import b.d.b.b.a.g;
import b.d.b.b.i.a.uk;

import com.glasses.teldato.photolab.beautyplus.photoeditor.R;

public class AdmobBanner extends FrameLayout {

    /**
     * Container looked up in the inflated layout; the created view is added to it.
     */
    public FrameLayout adContainer;


    public g adView;

    public Context context;

    public LayoutInflater layoutInflater;

    public AdmobBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);


        // Inflating with attach set to true adds the layout to this FrameLayout, so the id lookup
        // searches that layout.
        this.adContainer = (FrameLayout) this.layoutInflater.inflate(R.layout.admob_banner_layout, this, true)
                .findViewById(R.id.ad_view_container);

        this.adView = new g(this.context);

        // The unit id comes from the banner_id string resource and is set before the view is added
        // and loaded.
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.addView(adView);

        d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        d_2 adRequest = builder.a();

        e adSize = getAdSize();
        // The computed size is set before the request is passed on the next line.
        adView.setAdSize(adSize);
        adView.a(adRequest);
    }

    private e getAdSize() {
        Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Pixel width converted to dp and truncated, e.g. 1080 px at density 3.0 gives 360.
        int adWidth = (int) (((float) displayMetrics.widthPixels) / displayMetrics.density);

        // Adaptive banner size: height derived from the screen height and the ad width
        Context context = this.context;
        e defaultSize = e.a;
        Handler handler = uk.a;
        Resources resources;
        DisplayMetrics screenMetrics;
        Configuration configuration;
        int screenHeight;
        if (context != null && (resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getResources()) != null && (screenMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            int orientation = configuration.orientation;
            // Screen height in dp, rounded, e.g. 1920 px at density 3.0 gives 640.
            screenHeight = Math.round((orientation == orientation ? screenMetrics.heightPixels : screenMetrics.widthPixels)
                    / screenMetrics.density);
        } else {
            // -1 marks that no context, resources, metrics or configuration was available, which
            // selects the fallback size below.
            screenHeight = -1;
        }

        e resultSize;
        if (screenHeight == -1) {
            resultSize = e.i;
        } else {
            // The cap is 15% of the screen height and at most 90; with 640 dp, 96 is cut to 90.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int height;
            if (adWidth > 655) {
                height = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                // Each width band scales a base height by the width, e.g. 360 dp reaches this
                // branch: 360/320*50 = 56.25, rounded to 56.
                height = Math.round((adWidth / 320.0F) * 50.0F);
            }
            // Height is clamped between the cap and 50, so 56 stays 56, while a cap below 50 still
            // yields 50.
            int finalHeight = Math.max(Math.min(height, maxHeight), 50);
            resultSize = new e(adWidth, finalHeight);
        }
        // Flag is set on both the fallback size and the computed size before returning.
        resultSize.n = true;
        return resultSize;
    }
}
