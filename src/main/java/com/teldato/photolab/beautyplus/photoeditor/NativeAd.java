/*
 * Sets up a native ad from inside the constructor. It reads a required ad id resource from XML
 * attributes, hides the view, finds the hosting activity and builds a loader from it with that id.
 * Three objects are attached in turn: a listener holding this view and the activity, native
 * options with one flag set, and a listener holding this view. Each is attached in its own try
 * block that logs a RemoteException and moves on. Finally the loader is built and given a request
 * with nothing added.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b.d.b.b.a.p;
import b.d.b.b.c.a_2;
import b.d.b.b.i.a.b1;
import b.d.b.b.i.a.jb2;
import b.d.b.b.i.a.l9;
import b.d.b.b.i.a.pb2;
import b.d.b.b.i.a.s3;
import b.d.b.b.i.a.sb2;
import b.d.b.b.i.a.va2;
import b.d.b.b.i.a.zb2;
import b.g.a.a.a.c_2;
import b.g.a.a.a.d_2;
import b.g.a.a.a.e;

import java.util.Objects;

/**
 * 广告封装组件
 */
public class NativeAd extends FrameLayout {

    public static final int emptyFlag = 0;

    /**
     * Ad id string resolved from the attribute resource; only the attribute constructor sets it.
     */
    public String adId;


    public NativeAd(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NativeAd nativeAdLayout = new NativeAd(context);
        nativeAdLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Index 1 of the styled attributes holds the resource id. When the attribute is missing,
        // the default -1 is returned and raises the exception below. The array is recycled before
        // that check.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, e.a);
        int adIdRes = ta.getResourceId(1, -1);
        ta.recycle();
        if (adIdRes == -1) {
            throw new NullPointerException("Ad id must not be null");
        }

        adId = context.getResources().getString(adIdRes);
        // Activity found by unwrapping the context; it is null if no Activity is found.
        Activity activity = findActivity(context);

        String admobAdId = adId;
        //有谷歌监听

        setVisibility(GONE);
        a_2.l(activity, "context cannot be null");
        jb2 clientApi = sb2.a.c;
        l9 adapterFactory = new l9();
        Objects.requireNonNull(clientApi);
        // Loader is built for the activity and the ad id with the adapter factory, with false as
        // the second argument.
        zb2 adLoaderImpl = (zb2) new pb2(clientApi, activity, admobAdId, adapterFactory).b(activity, false);
        c_2 loadedListener = new c_2(this, activity);
        try {
            // lets the RemoteException catch compile
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderImpl.v2(new s3(loadedListener));
        } catch (RemoteException e) {
            a_2.i3("Failed to add google native ad listener", e);
        }

        p.a_2 optionsBuilder = new p.a_2();
        // Flag a is set on the builder before p is built from it with a null second argument.
        optionsBuilder.a = true;
        p adOptions = new p(optionsBuilder, null);
        b.d.b.b.a.r.c_2.a_2 nativeOptionsBuilder = new b.d.b.b.a.r.c_2.a_2();
        nativeOptionsBuilder.d = adOptions;
        b.d.b.b.a.r.c_2 nativeOptions = nativeOptionsBuilder.a();

        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderImpl.G3(new b1(nativeOptions));
        } catch (RemoteException e) {
            a_2.i3("Failed to specify native ad options", e);
        }


        d_2 adListener = new d_2(this);

        // Request built from a fresh builder with nothing added.
        b.d.b.b.a.d_2 adRequest = new b.d.b.b.a.d_2.a_2().a();

        b.d.b.b.a.c_2 adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderImpl.a1(new va2(adListener));
        } catch (RemoteException e) {
            a_2.i3("Failed to set AdListener.", e);
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoader = new b.d.b.b.a.c_2(activity, adLoaderImpl.l4());
        } catch (RemoteException e) {
            a_2.W2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        adLoader.a(adRequest);

    }

    public NativeAd(Context context) {
        super(context);
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found. It returns null
     * for a null context or for one that is neither an Activity nor a wrapper. For example, a
     * ContextThemeWrapper around an Activity returns that Activity after one step.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
