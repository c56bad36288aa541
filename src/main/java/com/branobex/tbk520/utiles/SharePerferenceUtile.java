/*
 * Reads and writes string, int, boolean and long values in one private SharedPreferences file
 * named "share_perference", which each call opens again. Saves use commit(), which writes
 * synchronously and blocks the calling thread until the write finishes. Missing keys return fixed
 * defaults: "" for strings, -1 for ints, false for booleans and 0 for longs.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 文件保存工具类
 *
 */
public class SharePerferenceUtile {
    /**
     * All methods share the same file, so keys form one namespace across types. Saving a key under
     * a different type replaces the old value, and reading it back with the old type's getter
     * throws ClassCastException.
     */
    public static void saveStringValue(Context mContext, String saveKey, String saveValue) {
        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(saveKey, saveValue);
        edit.commit();
    }

    public static String getStringValue(Context mContext, String saveKey) {
        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        return preferences.getString(saveKey, "");
    }

    public static void saveIntValue(Context mContext, String saveKey, int saveValue) {
        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(saveKey, saveValue);
        edit.commit();
    }

    public static int getIntValue(Context mContext, String saveKey) {
        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        // Because -1 is the default, a stored -1 cannot be told apart from a missing key.
        return preferences.getInt(saveKey, -1);
    }

    public static void saveBooleanValue(Context mContext, String saveKey, boolean saveValue) {
        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(saveKey, saveValue);
        edit.commit();
    }

    public static boolean getBooleanValue(Context mContext, String saveKey) {
        SharedPreferences sp = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        return sp.getBoolean(saveKey, false);
    }

    public static void saveLongValue(Context mContext, String saveKey, long saveValue) {
        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(saveKey, saveValue);
        edit.commit();
    }

    public static long getLongValue(Context mContext, String saveKey) {
        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);
        // As with ints, a stored 0 looks the same as an absent key.
        return preferences.getLong(saveKey, 0);
    }
}
