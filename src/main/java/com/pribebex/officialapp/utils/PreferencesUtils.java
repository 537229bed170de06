/*
 * Thin wrappers that read and write single values in the default SharedPreferences of the given
 * context, fetching the preferences again on every call.
 */
package com.pribebex.officialapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values in the context's default SharedPreferences.
 */
@SuppressWarnings("deprecation")
public class PreferencesUtils {

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes on the calling thread and returns whether the write reached storage.
        return prefs(context).edit().putString(key, value).commit();
    }

    /**
     * The stored string, or null when absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // If the key holds a non-boolean value, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        // Unlike the put methods, this discards the commit result.
        prefs(context).edit().remove(key).commit();
    }
}
