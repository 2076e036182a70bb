/*
 * Inflates a layout with no parent, so the root's XML layout parameters are not applied until a
 * container adds the view.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Layout inflation.
 */
public class ViewUtils {

    public static View inflater(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
