package com.melbetor.android.library.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * The app's default preferences file (the one statsdk.sp.SharedPreferencesHelper also uses);
 * lists and objects are kept as JSON text.
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putArrayList(String key, ArrayList<String> list) {
        putObject(key, list);
    }

    /** A null object removes the key. */
    public void putObject(String key, Object object) {
        if (object == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, JSON.toJSONString(object)).apply();
        }
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        return json == null ? null : JSON.parseObject(json, clazz);
    }
}
