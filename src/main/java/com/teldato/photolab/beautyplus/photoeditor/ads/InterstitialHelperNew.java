/*
 * Holds at most one loaded interstitial ad in static state, loaded with the context held in MyWSD
 * and the request from AdRequestProvider. init starts a load, and the load callbacks either store
 * the ad and set isInterstitialLoad or clear both. showAd shows the stored ad after a 700 ms
 * progress dialog. When no ad is stored, showAd starts a new load and calls the listener at once,
 * so in every path the caller resumes through onAdClosed. Once an ad is shown its reference is
 * cleared, and the next load starts only when init runs again or a later showAd finds nothing
 * stored.
 */
package com.teldato.photolab.beautyplus.photoeditor.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.teldato.photolab.beautyplus.photoeditor.MyWSD;
import com.teldato.photolab.beautyplus.photoeditor.R;

public enum InterstitialHelperNew {
    /**
     * The enum has no constants, so it cannot be instantiated and its state is app-wide.
     */
    ;// no instances, static helpers only
    private static InterstitialAd mInterstitialAd;
    private static ProgressDialog progressDialog;
    /**
     * Differs from isAdLoaded: onAdShowedFullScreenContent clears the ad reference but leaves this
     * flag true until the ad is dismissed or fails.
     */
    private static  boolean isInterstitialLoad=false;

    public static void init() {
        loadAd();
    }

    private static void loadAd() {
        InterstitialAd.load(MyWSD.context, MyWSD.context.getResources().getString(R.string.interstitial_ad), AdRequestProvider.getRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                isInterstitialLoad = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
                isInterstitialLoad = false;
            }
        });
    }

    public static boolean isAdLoaded() {
        return mInterstitialAd != null;
    }


    public static void showAd(Activity activity, OnAdCloseListener listener) {
        // The content callback is set again on every call, so it is this call's listener that
        // hears the close.
        if (mInterstitialAd != null) {

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failure to show still calls the listener, so the caller's flow continues.
                    mInterstitialAd = null;
                    isInterstitialLoad = false;
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the reference here means a later showAd takes the else branch and
                    // starts a fresh load.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    mInterstitialAd = null;
                    isInterstitialLoad = false;
                    if (listener != null) {
                        listener.onAdClosed();
                    }

                }
            });
            try {
                // If an ad is stored but the flag is false, nothing is shown and the listener runs
                // immediately.
                if (isInterstitialLoad) {
                    showProgress(activity);
                    // Handler() binds to the calling thread's looper, so showAd must be called on
                    // a thread that has one, such as the main thread.
                    new Handler().postDelayed(() -> {
                        // on below line we are checking
                        // if progress bar is not null.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Checked again because the shared reference can be cleared by callbacks
                        // before the delay ends.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(activity);
                        }
                    }, 700);
                } else if (listener != null) {
                    listener.onAdClosed();
                }
            } catch (Exception exp) {
                // If showing the dialog or scheduling the ad throws, the listener still runs so
                // the caller is not left waiting.
                if (listener != null) {
                    listener.onAdClosed();
                }
                exp.printStackTrace();
            }
        } else {
            // The ad requested here cannot be shown in this call; it is stored for a later showAd.
            loadAd();
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    public static void showAd(Activity activity) {
        showAd(activity, null);
    }

    // this method is
    // called to do progress.
    private static void showProgress(Activity activity) {
        // below line is used to initialize
        // our progress bar.
        if (progressDialog != null) {
            // An earlier dialog is dismissed first so that only one remains referenced and
            // visible.
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        // below line is to set message
        // for our progress bar.
        progressDialog.setMessage("Ad is Loading ....");
        // below line is to set cancelable
        // of our progress bar.
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled, so the user waits out the 700 ms delay before the ad
        // appears.
        progressDialog.setCanceledOnTouchOutside(false);
        // below line is to show our
        // progress bar on below line.
        progressDialog.show();
    }

}
