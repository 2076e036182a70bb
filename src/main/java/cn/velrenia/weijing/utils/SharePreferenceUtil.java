/*
 * Wraps the private preference file named Global.defaultSharePreferenceName, opened once per
 * instance. Getters pass the caller's default through. Each put commits one key with apply, which
 * writes to disk asynchronously while the new value is visible to reads at once.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.velrenia.weijing.config.Global;

/**
 * SharedPreferences wrapper over the app's one preference file.
 */
public class SharePreferenceUtil {

    private SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        sp = context.getSharedPreferences(Global.defaultSharePreferenceName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
