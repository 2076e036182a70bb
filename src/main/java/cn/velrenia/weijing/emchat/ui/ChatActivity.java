/*
 * Opens a chat screen: it loads the signed-in user's profile, logs into the chat service if
 * needed, and then attaches a ChatFragment carrying both sides' details. onCreate runs initData
 * first, because the credentials and fragment instance built there are used by the login call and
 * by toChatFragment. Login failures go through emCallBack, which may register the account on a
 * background thread and retry. isRepeatLogin limits those retries and is cleared when the user
 * cancels the loading dialog. Whenever isRepeatLogin is false after an error, the dialog is
 * closed, a toast is shown and the activity finishes.
 */
package cn.velrenia.weijing.emchat.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.emchat.EMChatHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.utils.ToastUtil;

import com.easemob.EMCallBack;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.exceptions.EaseMobException;

/**
 * 聊天页面
 * 
 *
 */
public class ChatActivity extends BaseMainActivity {
    int chatType;
    EaseChatFragment chatFragment;
    String toChatUsername;

    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the open chat screen, or
     * see null when none is open.
     */
    public static ChatActivity activityInstance = null;

    ProgressDialog progressDialog;
    /**
     * Whether another login attempt may still be made; cleared by cancelling the dialog, by the
     * extra attempt after a -1015 registration error, or by any final failure.
     */
    boolean isRepeatLogin = true;

    UserInfoHelper userInfoHelper;
    UserInfoDataBean userInfoDataBean;

    String username;
    String password;
    String location;
    String nickName;
    String headImg;
    String userColl;
    int chatCount;
    String showName;
    boolean addAct = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);

        initData();
        initView();
        activityInstance = this;
        // 获取ToUserID
        toChatUsername = getIntent().getExtras().getString("userId");
        userColl = getIntent().getExtras().getString("userColl");
        chatCount = getIntent().getExtras().getInt("chat_count");
        showName = getIntent().getExtras().getString("show_name");
        addAct = getIntent().getExtras().getBoolean("add_act", false);
        chatType = getIntent().getExtras().getInt("chatType", 1);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                isRepeatLogin = false;
            }
        });
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Either way the fragment is attached only once a chat session exists: directly here, or
        // later from emCallBack.onSuccess.
        if (EMChatHelper.getInstance().isLoggedIn()) {
            toChatFragment();
        } else {
            EMChatHelper.getInstance().loginEm(username, password, emCallBack);
        }
        // Runs whatever the login outcome, writing the current user into the local contact store
        // from a separate thread.
        saveSelf();
    }

    /**
     * 保存当前用户
     */
    private void saveSelf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String username = userInfoDataBean.getId();
                EaseUser user = new EaseUser(username);
                user.setNick(userInfoDataBean.getUser_name());
                user.setAvatar(userInfoDataBean.getUser_head());
                user.setLocation(location);
                EMChatHelper.getInstance().saveContact(user);
            }
        }).start();
    }

    EMCallBack emCallBack = new EMCallBack() {

        @Override
        public void onSuccess() {
            EMChatHelper.getInstance().setUsername(username);
            EMChatHelper.getInstance().setPassword(password);
            toChatFragment();
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        @Override
        public void onError(int code, String message) {
            // For these two codes the account is registered and login retried off the main thread.
            // A -1015 registration error means the account already exists, so login is tried once
            // more with isRepeatLogin cleared; any other registration error ends the screen.
            if (-1005 == code || -1023 == code) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMChatHelper.getInstance().registerEm(username, password);
                            if (isRepeatLogin) {
                                EMChatHelper.getInstance().loginEm(username, password, emCallBack);
                            }
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                            if (e.getErrorCode() == -1015 && isRepeatLogin) {// 用户已存在：只再登录一次
                                isRepeatLogin = false;
                                EMChatHelper.getInstance().loginEm(username, password, emCallBack);
                            } else {
                                isRepeatLogin = false;
                                runOnUiThread(new Runnable() {// 失败：关闭对话框并退出
                                    @Override
                                    public void run() {
                                        progressCancel();
                                        ToastUtil.showToast(ChatActivity.this, "连接聊天服务器失败...", Toast.LENGTH_SHORT);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                }).start();
            } else {
                isRepeatLogin = false;
            }

            // Reached for every error, including right after starting the retry thread; if the
            // dialog was cancelled earlier, isRepeatLogin is already false and the screen closes
            // here at once.
            if (!isRepeatLogin) {
                progressCancel();
                ToastUtil.showToast(ChatActivity.this, "连接聊天服务器失败...", Toast.LENGTH_SHORT);
                finish();
            }
        }
    };

    /**
     * 取消显示
     */
    private void progressCancel() {
        // Guards dismissal so that a finishing activity or an already closed dialog is left alone.
        if (!isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 进入聊天界面
     */
    private void toChatFragment() {
        progressCancel();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", chatType);
        bundle.putString("userId", toChatUsername);
        bundle.putString("userNikeName", nickName);
        bundle.putString("userHeadImage", headImg);
        bundle.putString("userLocation", location);
        bundle.putString("userColl", userColl);
        bundle.putString("self_id", username);
        bundle.putInt("chat_count", chatCount);
        bundle.putString("show_name", showName);

        // The fragment reads these keys in onCreateView; self_id lets it ignore title updates
        // about the current user.
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }
    @Override
    public void initData() {
        userInfoHelper = UserInfoHelper.getInstance();
        userInfoDataBean = userInfoHelper.getUserInfo();
        chatFragment = new ChatFragment();
        username = userInfoDataBean.getId();
        // The chat password is derived from the profile: id 42 with user name amy gives 42amy, so
        // the same account always gets the same password.
        password = userInfoDataBean.getId() + userInfoDataBean.getUser_name();
        location = AMapHelper.getInstance().getLocation();
        nickName = userInfoDataBean.getName();
        // Falls back to the user name when no display name is set.
        if (TextUtils.isEmpty(nickName)) {
            nickName = userInfoDataBean.getUser_name();
        }
        headImg = userInfoDataBean.getUser_head();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply finishes the screen and consumes the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String userId = intent.getStringExtra("userId");
        // Reuses this screen only for the same chat partner; any other id, or a missing one,
        // finishes this instance and starts a fresh one with the new intent.
        if (toChatUsername.equals(userId))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    public String getToChatUsername() {
        return toChatUsername;
    }
}
