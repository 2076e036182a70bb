/*
 * Shows a toast right away. The message and resource overloads use the short duration and end in
 * the three-argument form, which builds and shows the Toast in one step.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The resource id is resolved to text through the given context.
     */
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
