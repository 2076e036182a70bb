/*
 * Converts dp to whole pixels through SystemConfigUtil.dip2px, which multiplies by display density
 * and rounds half up.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;

/**
 * dp to px.
 */
public class SizeUtil {

    public static int dp2Px(Context context, float dp) {
        return SystemConfigUtil.dip2px(context, dp);
    }
}
