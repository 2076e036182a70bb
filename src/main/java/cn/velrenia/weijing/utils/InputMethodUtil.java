/*
 * Hides the soft keyboard for the window that holds the given view, getting the input method
 * service from the application context. Flag 0 hides the keyboard even if it was opened
 * explicitly.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @描述：键盘Util
 */
public class InputMethodUtil {
    /**
     * 隐藏软键盘
     */
    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
