/*
 * Wraps the "myprefs.sticker" preferences file in typed getters and setters. One editor is created
 * in the constructor and reused by every setter, and each setter commits synchronously before
 * returning.
 */
package com.teldato.photolab.beautyplus.photoeditor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    /**
     * The value 0 is the same as Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "myprefs.sticker";

    public Preference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Passing a null val unboxes it and throws NullPointerException.
     */
    public void setBoolean(String key, Boolean val) {
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Returns false when the key was never stored.
     */
    public Boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public void setInteger(String key, Integer val) {
        editor.putInt(key, val);
        editor.commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public Integer getInteger(String key) {
        return pref.getInt(key, 0);
    }

    public void setString(String key, String val) {
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return pref.getString(key, null);
    }

    /**
     * Removes every key in this file.
     */
    public void clearPrefrence(){
        editor.clear();
        editor.commit();
    }
}
