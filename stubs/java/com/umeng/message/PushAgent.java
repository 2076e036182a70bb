/*
 * Stand-in for Umeng's push SDK (com.umeng.message.PushAgent). The served push aar needs Umeng's common SDK,
 * which no registry here serves, so it cannot load; there is no push service to reach either. Only the members
 * the app calls: it records that the app started and does nothing else.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean started;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
        started = true;
    }
}
