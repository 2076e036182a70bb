/*
 * Fetches this app's own PackageInfo from the package manager on every call and returns its
 * version name, version code or formatted last-update time.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version and build information of the installed app.
 */
public class AppInfoUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is rethrown unchecked, so callers handle no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * When this build was installed on the device.
     */
    public static String getBuildTime(Context context) {
        // lastUpdateTime is in milliseconds and is passed on as seconds. It changes on each
        // reinstall or update, so it gives the install time of the current build.
        return TimeUtil.timeStamp2Date(getPackageInfo(context).lastUpdateTime / 1000, "yyyy-MM-dd HH:mm:ss");
    }
}
