/*
 * Stand-in for the EaseMob chat SDK's com.easemob.chat.EMMessage: a text message with string attributes.
 * chatType follows the UI kit's argument: 1 one-to-one, 2 group, 3 chat room.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    String from;
    final String to;
    final int chatType;
    final String text;
    long msgTime;
    private final Map<String, String> attributes = new HashMap<>();

    public EMMessage(String to, int chatType, String text) {
        this.to = to;
        this.chatType = chatType;
        this.text = text;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
