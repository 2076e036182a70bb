/*
 * Stand-in for the EaseMob chat SDK's com.easemob.chat.EMChat: the client's settings and whether a user is logged in.
 * init with a new Application (a new app run, e.g. each Robolectric test) starts the in-memory chat service afresh.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    private Context appContext;
    boolean debugMode;
    /** Kept as set: the service starts empty with each app run, so there is never an earlier login to restore. */
    boolean autoLogin;

    public static EMChat getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != appContext) {
            appContext = app;
            EMChatManager.restart();
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
