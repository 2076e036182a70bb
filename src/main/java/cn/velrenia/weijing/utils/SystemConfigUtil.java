package cn.velrenia.weijing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Device metrics and the app-market intent.
 */
public class SystemConfigUtil {

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel. Example: density 1.5, 3 dp gives
        // 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: density 1.5, 5 px gives 3.33 + 0.5 = 3.83, so 3 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Opens the market page of the app named marketName (a package name).
     */
    public static Intent getIntent(Context context, String marketName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketName));
        // NEW_TASK so the intent can be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * True when no installed app can take the intent.
     */
    public static boolean judge(Context context, Intent intent) {
        // Checking this before startActivity avoids ActivityNotFoundException when no market app
        // is installed.
        return context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
