/*
 * Customises the chat UI supplied by EaseChatFragment with the details passed in by ChatActivity.
 * onCreateView copies the argument bundle into fields and registers itself as both the fragment
 * helper and EMChatHelper's message listener before the base view is built, so setUpView and the
 * helper callbacks can use those fields. Outgoing messages carry the sender's nick, avatar,
 * location and source as attributes. Incoming user updates from receiveMsg refresh the title bar
 * for single chats.
 */
package cn.velrenia.weijing.emchat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.emchat.EMChatHelper;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.utils.ActivityUtil;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * 聊天的fragment
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, EMChatHelper.MsgListener {


    //-----------------------------------------------
    String username;
    String nickName;
    String headImg;
    String location;
    String userColl;
    String selfId;
    String showName;
    String avatar;
    int chatType;
    EaseTitleBar easeTitleBar;
    //-----------------------------------------------



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default, so chatType stays 0 and neither
        // title-bar branch in setUpView applies.
        if (bundle != null) {
            username = bundle.getString("userId");
            nickName = bundle.getString("userNikeName");
            headImg = bundle.getString("userHeadImage");
            location = bundle.getString("userLocation");
            userColl = bundle.getString("userColl");
            selfId = bundle.getString("self_id");
            showName = bundle.getString("show_name");
            avatar = bundle.getString("avatar");
            chatType = bundle.getInt("chatType", 1);
        }
        setChatFragmentHelper(this);
        EMChatHelper.getInstance().setMsgListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        easeTitleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        easeTitleBar.setRightLayoutVisibility(View.GONE);
        easeTitleBar.setLeftImageResource(R.drawable.icon_left_back_arrow);
        // Single chat: shows the right text area, which receiveMsg later fills with the distance,
        // and stores a placeholder contact built from the arguments when no info exists yet for
        // toChatUsername.
        if (1 == chatType) {
            easeTitleBar.setRightTextLayoutVisivility(View.VISIBLE);
            EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
            if (null == user) {
                user = new EaseUser(username);
                user.setNick(showName);
                user.setAvatar(avatar);
                EMChatHelper.getInstance().saveContact(user);
            }

        }
        if (3 == chatType) {
            easeTitleBar.setTitleRule(RelativeLayout.CENTER_IN_PARENT);
            easeTitleBar.setSubTitleVisibility(View.GONE);
            easeTitleBar.setTitleSize(16);
        }

        // The base setup runs between the title tweaks and the subtitle text, so the subtitle set
        // below is applied after it.
        super.setUpView();
        if (!TextUtils.isEmpty(userColl)) {
            easeTitleBar.setSubTitleText("来自“" +  userColl + "”");
        }
        // The back arrow closes the whole hosting activity rather than just this fragment.
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        //设置用户属性
        message.setAttribute("userNikeName", nickName);
        message.setAttribute("userHeadImage", headImg);
        message.setAttribute("userLocation", location);
        // A missing source is stored as an empty string, so the field stays non-null for later
        // calls too.
        if (userColl == null) {
            userColl = "";
        }
        message.setAttribute("userColl", userColl);
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {

        // The preview opens only when a stored contact has a non-empty avatar URL; otherwise the
        // tap does nothing.
        EaseUser user = EMChatHelper.getInstance().getUser(username);
        if (null != user) {
            String url = user.getAvatar();
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("head_url", url);
                ActivityUtil.startActivityWithBundle(getActivity(), HeadPreviewActivity.class, bundle);
            }
        }
    }


    /**
     * Returning false leaves the base class's default bubble handling in place.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void receiveMsg(final EaseUser easeUser) {

        // A detached fragment has no activity, so the update is dropped; otherwise the title bar
        // changes are posted to the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chatType == 1) {
                        // Only single chats are updated, and updates about selfId are skipped so
                        // the title keeps showing the other party.
                        if (!easeUser.getUsername().equals(selfId)) {
                            easeTitleBar.setRightViewText(easeUser.getDistance());
                            easeTitleBar.setTitle(easeUser.getNick());
                            String userColl = easeUser.getUserColl();
                            if (!TextUtils.isEmpty(userColl)) {
                                easeTitleBar.setSubTitleText("来自“" + userColl + "”");
                            }
                        }
                    }
                }
            });
        }
    }
}
