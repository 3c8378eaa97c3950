/*
 * Application subclass that stores the application context in the static context field, then calls
 * InterstitialHelperNew.init() once per process.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import android.app.Application;
import android.content.Context;

import com.teldato.photolab.beautyplus.photoeditor.ads.InterstitialHelperNew;

public class MyWSD extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        InterstitialHelperNew.init();
    }
}
