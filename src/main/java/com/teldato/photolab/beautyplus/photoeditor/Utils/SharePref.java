/*
 * Stores app settings in the "PRIVATE" preferences file, separate from the file that Preference
 * uses. Each setter writes one fixed key and calls apply, so the value is visible to readers at
 * once while the disk write happens in the background. Each getter supplies its own default for a
 * key that was never written, so callers can read before any setter has run.
 */
package com.teldato.photolab.beautyplus.photoeditor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {

    private static final String PRIVATE = "PRIVATE";
    private static final String FIRST_OPEN = "FIRST_OPEN";
    private static final String DURATION = "DURATION";
    private static final String INTRO = "INTRO";
    /**
     * The stored key is the string "AD".
     */
    private static final String FULL_ADS = "AD";
    private SharedPreferences sharedPreferences;
    private Context context;
    private static final String LENGTH = "LENGTH";
    private static final String LITE_SWITCH = "LITE_SWITCH";
    private static final String NOTIFICATION_SWITCH = "NOTIFICATION_SWITCH";


    public SharePref(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PRIVATE, Context.MODE_PRIVATE);
    }

    public void setDuration(int duration) {
        sharedPreferences.edit().putInt(DURATION, duration).apply();
    }

    /**
     * Returns 29000 until setDuration has been called.
     */
    public int getDuration() {
        return sharedPreferences.getInt(DURATION, 29000);
    }

    public void setIntro(boolean b) {
        sharedPreferences.edit().putBoolean(INTRO, b).apply();
    }

    public boolean getIntro() {
        return sharedPreferences.getBoolean(INTRO, false);
    }

    public void saveLength(int length) {
        sharedPreferences.edit().putInt(LENGTH, length).apply();
    }

    /**
     * Returns -1 when nothing has been saved, so callers can tell it apart from any length that
     * was stored.
     */
    public int getLength() {
        return sharedPreferences.getInt(LENGTH, -1);
    }

    public void saveSwitchValue(boolean isChecked) {
        this.sharedPreferences.edit().putBoolean(NOTIFICATION_SWITCH, isChecked).apply();
    }

    /**
     * Defaults to true, so the switch reads as on before the user changes it.
     */
    public boolean getSwitchValue() {
        return this.sharedPreferences.getBoolean(NOTIFICATION_SWITCH, true);
    }

    public void setFirstOpen(boolean b) {
        sharedPreferences.edit().putBoolean(FIRST_OPEN, b).apply();
    }

    /**
     * Defaults to false, so on a fresh install this reports false until setFirstOpen(true) runs.
     */
    public boolean getFirstOpen() {
        return sharedPreferences.getBoolean(FIRST_OPEN, false);
    }

    /**
     * Defaults to true when the key has never been set.
     */
    public boolean getFullAds() {
        return sharedPreferences.getBoolean(FULL_ADS, true);
    }
    public void setFullAds(boolean isShow) {
        sharedPreferences.edit().putBoolean(FULL_ADS, isShow).apply();
    }

    public void saveLiteValue(boolean isChecked) {
        this.sharedPreferences.edit().putBoolean(LITE_SWITCH, isChecked).apply();
    }
    /**
     * Defaults to true, like the notification switch.
     */
    public boolean getLiteValue() {
        return this.sharedPreferences.getBoolean(LITE_SWITCH, true);
    }
}
