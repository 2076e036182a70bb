/*
 * Stand-in for the EaseMob UI kit's com.easemob.easeui.utils.EaseACKUtil: on (re)connection, checks for messages the
 * service still holds for the logged-in user and hands them on.
 */
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMChatManager;

public class EaseACKUtil {
    private static final EaseACKUtil instance = new EaseACKUtil();

    public static EaseACKUtil getInstance(Context context) {
        return instance;
    }

    public void checkACKData() {
        EMChatManager.getInstance().deliverWaiting();
    }
}
