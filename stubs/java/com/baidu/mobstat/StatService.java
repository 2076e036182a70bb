package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu Mobile Statistics' StatService (the served mtj-sdk 4.0.7.6 fails bytecode
 * verification under Robolectric): page statistics are not sent anywhere; each screen's resume
 * and pause are only counted.
 */
public class StatService {
    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
