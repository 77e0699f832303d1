/*
 * Keeps one static Editor on a private preferences file, opened by load for either the "sydedex"
 * file or a named one. putString, putBoolean and remove only stage changes on that editor and
 * return the shared instance so calls can be chained, and commit writes the staged changes. load
 * must come before any put or remove, because the editor is null until then. commit does nothing
 * when the editor is null.
 */
package com.sydedex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SydedexSharedPreferencesUtil {

    private final static String DATA = "sydedex";

    private static SydedexSharedPreferencesUtil mSharedPreferencesUtil;
    private static SharedPreferences.Editor mEditor;


    /**
     * Calling load again replaces the editor, so changes staged on the old editor and never
     * committed are dropped.
     */
    public static void load(Context context,String data){
        mSharedPreferencesUtil = new SydedexSharedPreferencesUtil();
        mEditor = context.getSharedPreferences(data, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getSharedPreferences(Context context,String data) {
        return context.getSharedPreferences(data, Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        mSharedPreferencesUtil = new SydedexSharedPreferencesUtil();
        mEditor = context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit();
    }

    /**
     * Reading goes through a fresh SharedPreferences handle, so values staged but not yet
     * committed are not visible here.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
    }

    public static SydedexSharedPreferencesUtil putString(String key, String value) {
        mEditor.putString(key, value);
        return mSharedPreferencesUtil;
    }

    public static SydedexSharedPreferencesUtil putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return mSharedPreferencesUtil;
    }
    
    public static SydedexSharedPreferencesUtil remove(String key) {
        mEditor.remove(key);
        return mSharedPreferencesUtil;
    }

    /**
     * Editor.commit writes synchronously, and its boolean success result is ignored.
     */
    public static void commit() {
        if (mEditor != null)
            mEditor.commit();
    }

}
