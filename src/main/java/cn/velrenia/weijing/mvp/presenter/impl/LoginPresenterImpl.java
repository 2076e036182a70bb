/*
 * Runs the login screen, enabling the login button only when both fields are long enough and
 * sending password or Swoft logins through LoginModelImpl. After a successful server login it logs
 * the same user into chat on a background thread, using the user id as the chat name and the id
 * plus the user name as the chat password. A chat error of -1005 or -1023 leads to registering the
 * chat account and logging in again, and isRepeatLoginEMChat limits those retries. onDestroy drops
 * the view and the model, so the reply callbacks check the view for null.
 */
package cn.velrenia.weijing.mvp.presenter.impl;

import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.emchat.EMChatHelper;
import cn.velrenia.weijing.mvp.base.BasePresenter;
import cn.velrenia.weijing.mvp.model.ILoginModel;
import cn.velrenia.weijing.mvp.model.impl.LoginModelImpl;
import cn.velrenia.weijing.mvp.presenter.ILoginPresenter;
import cn.velrenia.weijing.mvp.ui.interfa.ILoginView;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;
import com.orhanobut.logger.Logger;

public class LoginPresenterImpl extends BasePresenter implements ILoginPresenter {

    private ILoginView loginView;
    private ILoginModel loginModel;

    /**
     * Each flag records whether its field last reached the configured minimum length, and the
     * button is on only when both are true.
     */
    private boolean userNameOK = false;
    private boolean passwordOk = false;

    public LoginPresenterImpl(ILoginView iLoginView) {
        super(iLoginView);
        this.loginView = iLoginView;
        loginModel = new LoginModelImpl(this);
    }

    @Override
    public void setBtnStateByUserName(String userName) {
        // A name shorter than Config.accountMinLength sets userNameOK to false and disables the
        // button even when the password passes; a null name throws NullPointerException.
        userNameOK = userName.length() >= Config.accountMinLength;
        setLoginBtnState();
    }

    @Override
    public void setBtnStateByPwd(String password) {
        passwordOk = password.length() >= Config.passwordMinLength;
        setLoginBtnState();
    }

    @Override
    public void doLogin(String userName, String password) {
        loginView.startProgressBar();
        // The button stays disabled until getDataSuccess or either getDataFail method enables it
        // again, so a second submit cannot start while this request is pending.
        loginView.enableLoginBtn(false);
        loginModel.postServerForData(userName, password);
    }

    @Override
    public void doLoginFromSwoft(String... strings) {
        loginView.startProgressBar();
        loginModel.doLoginFromSwoft(strings);
    }

    @Override
    public String getProfileImageUrl() {
        return loginView != null ? loginView.getProfileImageUrl() : null;
    }

    private void setLoginBtnState() {
        if (userNameOK && passwordOk) {
            loginView.enableLoginBtn(true);
        } else {
            loginView.enableLoginBtn(false);
        }
    }

    EMCallBack emCallBack = new EMCallBack() {
        @Override
        public void onSuccess() {
            // Clearing the flag means a later -1005 or -1023 error registers without logging in
            // again.
            isRepeatLoginEMChat = false;
            //as a global way to save the username and password
            EMChatHelper.getInstance().setUsername(chatName);
            EMChatHelper.getInstance().setPassword(chatPwd);
        }

        @Override
        public void onError(int code, final String message) {
            // 错误码为 -1005 或 -1023 时先注册环信账号，再重新登录
            if (-1005 == code || -1023 == code) {
                // Registering runs on a new thread. After it, the login is retried only while
                // isRepeatLoginEMChat is still true, using this same callback, so any further
                // error comes back here.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            //注册
                            EMChatHelper.getInstance().registerEm(chatName, chatPwd);
                            //登陆
                            if (isRepeatLoginEMChat)
                                EMChatHelper.getInstance().loginEm(chatName, chatPwd, emCallBack);
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                            // 注册失败且错误码为 -1015 时直接登录（只再试一次：账号已在，密码不符时不再循环）
                            if (e.getErrorCode() == -1015 && isRepeatLoginEMChat) {
                                isRepeatLoginEMChat = false;
                                EMChatHelper.getInstance().loginEm(chatName, chatPwd, emCallBack);
                            } else {
                                isRepeatLoginEMChat = false;
                            }
                        }
                    }
                }).start();
            } else {
                // Any other error code ends the retries without registering.
                isRepeatLoginEMChat = false;
            }
        }

        @Override
        public void onProgress(int i, String s) {
        }
    };

    String chatName;
    String chatPwd;

    @Override
    public void getDataSuccess(Object object) {
        // The reply can come after onDestroy (the user left the screen): the user is still stored, with no screen to update.
        if (loginView != null) {
            loginView.stopProgressBar();
            loginView.enableLoginBtn(true);
            loginView.dataSuccResult(null);
        }

        UserInfoDataBean data = (UserInfoDataBean) object;
        chatName = data.getId();
        // The chat password is the id plus the user name: id "42" and user name "tom" give
        // chatName "42" and chatPwd "42tom".
        chatPwd = data.getId() + data.getUser_name();
        // The chat login runs even when the view is gone, since it never touches the view.
        loginEMChat();

        Logger.d(data);
    }

    @Override
    public void getDataFail(String msg) {
        // The server's code goes on to the view, so HttpFailView can name it (用户名不存在 / 密码错误).
        super.getDataFail(msg);
        if (loginView != null) loginView.enableLoginBtn(true);
    }

    @Override
    public void getDataFail() {
        super.getDataFail();
        if (loginView != null) loginView.enableLoginBtn(true);
    }

    /**
     * Starts true and is set false after a chat success, after any error other than -1005 or
     * -1023, or after a registration failure; while it is true, a -1005 or -1023 error is followed
     * by another login.
     */
    boolean isRepeatLoginEMChat = true;

    private void loginEMChat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMChatHelper.getInstance().loginEm(chatName, chatPwd, emCallBack);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Only the reply callbacks and getProfileImageUrl check for the null view left here.
        loginView = null;
        loginModel = null;
    }
}
