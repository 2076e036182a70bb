/* Stand-in for the EaseMob UI kit's com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider: the stand-in shows text rows only. */
package com.easemob.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
