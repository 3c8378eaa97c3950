/*
 * Holds the ad-network application identifier and the interstitial and native ad-unit identifiers
 * as compile-time string constants.
 */
package com.teldato.photolab.beautyplus.photoeditor.Utils;

public class Constants {
    public static final String AM_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String AM_INTERSTITIAL_ID ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String AM_NATIVE_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

}
