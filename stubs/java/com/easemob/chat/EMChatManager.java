/*
 * Stand-in for the EaseMob chat SDK's com.easemob.chat.EMChatManager, holding the chat service itself in memory:
 * accounts, the messages sent, who is in which group or room and its name, and the messages still waiting for a user.
 * One client: messages reach the event listeners when their receiver is the user logged in here; those sent to a user
 * who is not logged in wait and reach the listeners when that user logs in. Callbacks and events arrive on the main
 * thread, as replies do. Error codes as the project reads them: -1005 no such account (register, then log in again),
 * -1015 the name is taken on registration; -1023 (account removed) and -1014 (logged in elsewhere) never happen here,
 * since the stand-in removes no account and has one client. Any other refusal (wrong password, empty name) is -1001.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    static final int REFUSED = -1001, ACCOUNT_MISSING = -1005, ACCOUNT_EXISTS = -1015;

    private static EMChatManager instance = new EMChatManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> accounts = new HashMap<>();
    private final List<EMMessage> messages = new ArrayList<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, List<EMMessage>> waiting = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private String currentUser;

    public static synchronized EMChatManager getInstance() {
        return instance;
    }

    static synchronized void restart() {
        instance = new EMChatManager();
    }

    private void log(String what) {
        if (EMChat.getInstance().debugMode) Log.d("EMChat", what);
    }

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            throw new EaseMobException(REFUSED, "user name and password are required");
        }
        if (accounts.containsKey(username)) throw new EaseMobException(ACCOUNT_EXISTS, "user already exists");
        accounts.put(username, password);
        log("registered " + username);
    }

    public void login(final String username, String password, final EMCallBack callback) {
        final int code;
        synchronized (this) {
            String known = accounts.get(username);
            code = known == null ? ACCOUNT_MISSING : known.equals(password) ? 0 : REFUSED;
            if (code == 0) currentUser = username;
        }
        log("login " + username + " -> " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    callback.onError(code, code == ACCOUNT_MISSING ? "no such user" : "wrong user name or password");
                    return;
                }
                callback.onSuccess();
                for (EMConnectionListener l : connectionListeners) l.onConnected();
            }
        });
        if (code == 0) deliverWaiting();
    }

    /** unbindDeviceToken: the stand-in has no push service, so there is no device token to unbind. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The stand-in has no voice calls, so no call is ever in progress. */
    public void endCall() {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * The logged-in user enters a group or room (chatType 2 or 3): its later messages reach them too. A group or room
     * new to the service is made with the name given; returns the name the service holds for it.
     */
    public synchronized String joinConversation(String id, String name) {
        names.putIfAbsent(id, name);
        if (currentUser != null) {
            Set<String> in = members.get(id);
            if (in == null) members.put(id, in = new LinkedHashSet<>());
            in.add(currentUser);
        }
        return names.get(id);
    }

    /** Keeps the message, sent by the logged-in user, and hands it to its receiver (a group's or room's members). */
    public void sendMessage(EMMessage message) throws EaseMobException {
        synchronized (this) {
            if (currentUser == null) throw new EaseMobException(REFUSED, "未登录聊天服务器");
            message.from = currentUser;
            message.msgTime = System.currentTimeMillis();
            messages.add(message);
            Set<String> to = new LinkedHashSet<>();
            if (message.chatType == 1) to.add(message.to);
            else if (members.containsKey(message.to)) to.addAll(members.get(message.to));
            to.remove(currentUser);
            for (String user : to) {
                List<EMMessage> box = waiting.get(user);
                if (box == null) waiting.put(user, box = new ArrayList<>());
                box.add(message);
            }
            log("message " + currentUser + " -> " + message.to + " for " + to);
        }
        deliverWaiting();
    }

    /** The messages of one conversation of the logged-in user, oldest first. */
    public synchronized List<EMMessage> getConversation(String id, int chatType) {
        List<EMMessage> list = new ArrayList<>();
        for (EMMessage m : messages) {
            boolean mine = chatType == 1 ? m.chatType == 1 && (id.equals(m.to) && m.from.equals(currentUser)
                    || id.equals(m.from) && m.to.equals(currentUser)) : m.chatType != 1 && id.equals(m.to);
            if (mine) list.add(m);
        }
        return list;
    }

    /** Hands the logged-in user's waiting messages to the event listeners. */
    public void deliverWaiting() {
        final List<EMMessage> arrived;
        synchronized (this) {
            arrived = currentUser == null ? null : waiting.remove(currentUser);
        }
        if (arrived == null) return;
        for (final EMMessage m : arrived) {
            for (final EMEventListener l : eventListeners) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onEvent(new EMNotifierEvent(m));
                    }
                });
            }
        }
    }
}
