/*
 * Reads and writes boolean flags in a private SharedPreferences file named qupai_global_setting.
 * Saves use apply, so they take effect in memory at once and reach disk in the background.
 */
package cn.velrenia.weijing.helper.qupai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 趣拍录制的全局设置（如首次录制引导），存于 SharedPreferences
 */
public class AppGlobalSetting {
    private static final String PREF_NAME = "qupai_global_setting";
    private SharedPreferences sp;

    public AppGlobalSetting(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public Boolean getBooleanGlobalItem(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveGlobalConfigItem(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
