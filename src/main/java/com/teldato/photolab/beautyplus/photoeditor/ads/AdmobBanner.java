/*
 * A FrameLayout that inflates a banner layout into itself and adds a newly created ad view to its
 * container. It requests an ad only when the shared preference getFullAds returns true. All four
 * constructors route to init, so the banner behaves the same whether it is inflated from XML or
 * created in code. The ad width is the screen width converted from pixels to density-independent
 * units, and the ads SDK turns it into an anchored adaptive size for the current orientation.
 */
package com.teldato.photolab.beautyplus.photoeditor.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.SharePref;

public class AdmobBanner extends FrameLayout {
    SharePref sharePref;
    Context context;
    LayoutInflater inflater;
    private FrameLayout adContainerView;
    private AdView adView;

    public AdmobBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public AdmobBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AdmobBanner(Context context) {
        super(context);
        init(context);
    }

    public AdmobBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context)
    {
        this.context = context;
        sharePref = new SharePref(context);
        inflater = LayoutInflater.from(context);

        // With attachToRoot true, inflate returns this view, so findViewById searches the children
        // just inflated into it.
        adContainerView = inflater.inflate(R.layout.admob_banner_layout,this, true).findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainerView.addView(adView);

        // When the flag is false, the ad view stays in the container with no size set and no
        // request made.
        if (sharePref.getFullAds())
        {
            loadBanner();
        }
    }

    /**
     * The size is set before loadAd because the ad view needs a size before it can load.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, truncating; for example, 1080 pixels at
        // density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

}
