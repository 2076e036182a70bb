package cn.velrenia.weijing.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities, with or without a bundle, or on a fresh task.
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        // Without FLAG_ACTIVITY_NEW_TASK a non-activity context cannot start an activity; only
        // startClearAllActivity adds it.
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Clears every activity of the task and starts cls as its only one.
     */
    public static void startClearAllActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK; both are needed to empty the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
