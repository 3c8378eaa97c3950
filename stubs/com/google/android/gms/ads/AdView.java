// Stand-in for the Google Mobile Ads service, which serves no ad here: it only lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Serves no ad: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
