/*
 * Runs a username-and-password login screen and a QQ or WeChat sign-in, passing user input to an
 * ILoginPresenter and reacting to its callbacks. initData creates the presenter and the share SDK
 * handle. initListener connects the buttons, and text watchers keep the login button state in step
 * with the presenter. A click then starts a password login, opens another screen, or begins an
 * OAuth flow. The OAuth listener collects the openid, screen name, gender and avatar URL from the
 * platform data and, when they are complete, hands them to the presenter. The avatar URL stays in
 * a field that the presenter can read through getProfileImageUrl, and a successful result opens
 * MainActivity with the task cleared.
 */
package cn.velrenia.weijing.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.mvp.base.BaseMVPMainActivity;
import cn.velrenia.weijing.mvp.presenter.ILoginPresenter;
import cn.velrenia.weijing.mvp.presenter.impl.LoginPresenterImpl;
import cn.velrenia.weijing.mvp.ui.interfa.ILoginView;
import cn.velrenia.weijing.ui.activity.ForgetPasswordActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.RegisterActivity;
import cn.velrenia.weijing.ui.widget.CustomProgressBar;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.InputMethodUtil;
import cn.velrenia.weijing.utils.SystemConfigUtil;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseMVPMainActivity implements ILoginView{
    @BindView(R.id.userNameEt)
    EditText userNameEt;

    @BindView(R.id.loginPasswordEt)
    EditText passwordEt;

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.loginRegisterBtn)
    Button registerBtn;

    @BindView(R.id.loginForgetBtn)
    Button forgetBtn;

    @BindView(R.id.xmlProgressBar)
    CustomProgressBar xmlProgressBar;
    //QQ微信登录
    @BindView(R.id.qq_login)
    ImageView qq_login;
    @BindView(R.id.we_login)
    ImageView we_login;
    UMShareAPI umShareAPI;
    /**
     * Set from the profile_image_url entry of a successful authorization and reset to an empty
     * string on error or cancel; it is null until one of these happens.
     */
    String profileImageUrl;
    private ILoginPresenter loginPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter receives this activity as its view; the text watchers and click handlers
        // all dereference loginPresenter, so it must exist before they fire.
        loginPresenter = new LoginPresenterImpl(this);
        umShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        forgetBtn.setOnClickListener(this);
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every edit sends the whole current username to the presenter, so the presenter
                // can update the login button through enableLoginBtn; the password watcher below
                // does the same.
                loginPresenter.setBtnStateByUserName(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                loginPresenter.setBtnStateByPwd(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()){
            case R.id.loginBtn:
                // Both fields are trimmed before login, so input of only spaces reaches the
                // presenter as an empty string; the keyboard is hidden after the call.
                loginPresenter.doLogin(userNameEt.getText().toString().trim(),passwordEt.getText().toString().trim());
                InputMethodUtil.hideInputMethod(LoginActivity.this,loginBtn);
                break;
            case R.id.loginRegisterBtn:
                ActivityUtil.startActivity(LoginActivity.this,RegisterActivity.class);
                break;
            case R.id.loginForgetBtn:
                ActivityUtil.startActivity(LoginActivity.this,ForgetPasswordActivity.class);
                break;
        }
    }

    @Override
    public void enableLoginBtn(boolean state) {
        loginBtn.setEnabled(state);
    }
    @Override
    public void dataSuccResult(Object object) {
        // The static MainActivity.position is set to 1 before the start; the start clears earlier
        // activities, and finish closes this screen.
        MainActivity.position=1;
        ActivityUtil.startClearAllActivity(LoginActivity.this,MainActivity.class);
        finish();
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    @Override
    public void dataFailResult(String msg) {
        super.dataFailResult(msg);
    }

    @Override
    public void startProgressBar() {
        xmlProgressBar.spin();
    }

    @Override
    public void stopProgressBar() {
        xmlProgressBar.stopSpinning();
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Any callback whose action is not 2 asks the SDK for platform info with this same
            // listener, so onComplete runs again; only a call with action 2 can start a login.
            if(2 != action){
                umShareAPI.getPlatformInfo(LoginActivity.this,platform,umAuthListener);
            }
            String openid = "";
            String gender="";
            String type="0";
            String title="";
            boolean isProfileComplete = true;
            // Unknown keys are ignored, and a key missing from data leaves its default; a null or
            // empty map leaves every value at its default.
            if(data != null && data.size() > 0) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if("openid".equals(key)){
                       openid =value;
                    }
                    if("screen_name".equals(key)){
                        title =value;
                    }
                    if("gender".equals(key)){
                        gender =value;
                    }
                    if("profile_image_url".equals(key)){
                        profileImageUrl =entry.getValue();
                    }
                }
            }
            if(SHARE_MEDIA.QQ==platform){
                type="1";
            }
            if(SHARE_MEDIA.WEIXIN==platform){
                type="2";
            }
            if(TextUtils.isEmpty(openid)){
                isProfileComplete =false;
            }
            if(TextUtils.isEmpty(title)){
                isProfileComplete =false;
            }
            if(TextUtils.isEmpty(gender)){
                gender="0";
            }
            // For example, a QQ callback with action 2, an openid and a screen_name but no gender
            // sends type 1 and gender 0; if screen_name were empty, nothing would be sent.
            if(2 == action && isProfileComplete){
                loginPresenter.doLoginFromSwoft(openid,gender,type,title);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            profileImageUrl="";
            Toast.makeText(getApplicationContext(),"授权错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            profileImageUrl="";
            Toast.makeText(getApplicationContext(),"授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Forwards every activity result to the share SDK so it can finish an OAuth flow and call
     * umAuthListener.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        umShareAPI.onActivityResult(requestCode,resultCode,data);
    }
    @OnClick({R.id.qq_login, R.id.we_login})
    void loginClick(View view) {
        switch (view.getId()){
            case R.id.qq_login:
                umShareAPI.doOauthVerify(this,SHARE_MEDIA.QQ,umAuthListener);
                break;
            case R.id.we_login:
                // WeChat authorization requires the app to be installed, and otherwise the user is
                // sent to get it by package name; QQ authorization starts without this check.
                if(umShareAPI.isInstall(this,SHARE_MEDIA.WEIXIN)){
                    umShareAPI.doOauthVerify(this,SHARE_MEDIA.WEIXIN,umAuthListener);
                }else {
                    goDownloadApp("com.tencent.mm");
                }
                break;
        }
    }
    /**
     * Builds an intent for the given package through SystemConfigUtil and starts it only when
     * judge returns false.
     */
    private void goDownloadApp(String marketName){
        Intent intent    = SystemConfigUtil.getIntent(context,marketName);
        SystemConfigUtil.judge(context,intent);
        boolean noMarketApp    = SystemConfigUtil.judge(context,intent);
        if(!noMarketApp){
            context.startActivity(intent);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources before the reference is dropped.
        loginPresenter.onDestroy();
        loginPresenter=null;
    }
}
