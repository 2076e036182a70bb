/*
 * Stand-in for the EaseMob UI kit's com.easemob.easeui.ui.EaseChatFragment: a chat screen with a title bar, the
 * conversation (each message as "nick：text"), an input and a send button. Arguments: chatType (1 one-to-one, 2 group,
 * 3 room), userId (the peer's chat user name, or the group's or room's id) and userColl (the name a group or room new
 * to the chat service is made with). Opening a group or room joins it; its title is the name the service holds for it.
 * Sent messages get the helper's attributes; messages that arrive for this conversation are added while it is shown.
 */
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrenia.weijing.R;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;

public class EaseChatFragment extends Fragment {
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected ListView messageList;
    protected EditText inputView;
    private ArrayAdapter<EMMessage> adapter;
    private EaseChatFragmentHelper chatFragmentHelper;

    /**
     * In this stub onAvatarClick, onExtendMenuItemClick and onSetCustomChatRowProvider are never
     * called, since it draws no avatars, extend menu or custom rows; the kit's fragment calls them
     * from its chat rows and input menu.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    private final EMEventListener listener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            EMMessage m = (EMMessage) event.getData();
            boolean here = chatType == 1 ? toChatUsername.equals(m.getFrom()) : toChatUsername.equals(m.getTo());
            if (here && adapter != null) adapter.add(m);
        }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        initView();
        setUpView();
    }

    protected void initView() {
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        messageList = (ListView) getView().findViewById(R.id.ease_message_list);
        inputView = (EditText) getView().findViewById(R.id.ease_input);
    }

    protected void setUpView() {
        EMChatManager chat = EMChatManager.getInstance();
        String room = chatType == 1 ? null : chat.joinConversation(toChatUsername, getArguments().getString("userColl"));
        EaseUser user = chatType == 1 ? EaseUserUtils.getUserInfo(toChatUsername) : null;
        titleBar.setTitle(!TextUtils.isEmpty(room) ? room
                : user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : toChatUsername);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) chatFragmentHelper.onEnterToChatDetails();
            }
        });
        // Each row is one plain text line: the userNikeName attribute, or else the sender, then
        // the text. The kit's fragment draws chat rows with avatar and bubble instead.
        adapter = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_1,
                chat.getConversation(toChatUsername, chatType)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                EMMessage m = getItem(position);
                row.setText(m.getStringAttribute("userNikeName", m.getFrom()) + "：" + m.getText());
                return row;
            }
        };
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleClick(adapter.getItem(position));
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(adapter.getItem(position));
                return true;
            }
        });
        getView().findViewById(R.id.ease_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
    }

    protected void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text.trim())) return;
        EMMessage message = new EMMessage(toChatUsername, chatType, text);
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        try {
            EMChatManager.getInstance().sendMessage(message);
        } catch (EaseMobException e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.add(message);
        inputView.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(listener);
    }
}
