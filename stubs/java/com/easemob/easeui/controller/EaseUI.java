/*
 * Stand-in for the EaseMob UI kit's com.easemob.easeui.controller.EaseUI: starts the chat client for the app, keeps the
 * app's user-profile provider (nick, avatar of a chat user name) and the chat activities on screen.
 */
package com.easemob.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private final List<Activity> activities = new ArrayList<>();
    private EaseUserProfileProvider userProvider;
    private EaseNotifier notifier;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context) {
        EMChat.getInstance().init(context);
        notifier = new EaseNotifier();
        activities.clear();
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(0, activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }
}
