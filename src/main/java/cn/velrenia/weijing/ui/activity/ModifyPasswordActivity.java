/*
 * Lets a user change the password by reusing the ForgetPasswordActivity screen. The three text
 * fields become current password, new password and repeated new password, the verification-code
 * button is hidden, and the main button becomes submit. Text watchers mark each field ready once
 * it reaches Config.passwordMinLength and call setRegisterBtnStatus. A click runs
 * registerBtnOnClick, which checks the current password against the stored one and the two new
 * entries against each other before posting to the change-password endpoint. On a "SUCCESS" reply,
 * the new password held in newPasswd is saved through AccountPasswordHelper and the screen closes.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.AccountPasswordHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码 总体逻辑
 * <p>
 * 内容1：请输入原密码 EditText
 * 内容2：请输入新密码 EditText
 * 内容3：再次输入新密码 EditText
 * 完成 Button
 */
public class ModifyPasswordActivity extends ForgetPasswordActivity {
    private static final boolean DEBUG = true;
    private static final String TAG = "ModifyPasswordActivity";

    /**
     * Set just before the request and read in getSuccessResult; it stays null until a submit
     * passes both checks.
     */
    private String newPasswd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        // initView does not call super, so only these settings are applied on top of the layout.
        firstEt.setHint(R.string.please_input_primary_passwd);
        secondEt.setHint(R.string.please_input_new_passwd);
        thirdEt.setHint(R.string.please_input_new_passwd_again);
        // The first field uses the visible-password variation, so the current password shows as
        // typed, while the second is masked; the third keeps the input type it gets from the
        // layout.
        firstEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        secondEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        verificationCodeBtn.setVisibility(View.GONE);
        registerBtn.setText(R.string.submit);

        //手机取代 修改密码
        setTitle("修改密码");
    }

    @Override
    public void initListener() {
        firstEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length equal to the minimum counts as ready, and the flag drops again as soon
                // as text is deleted below it. The same rule is applied to the other two fields.
                firstContentOk = s.length() >= Config.passwordMinLength;
                setRegisterBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                secondContentOk = s.length() >= Config.passwordMinLength;
                setRegisterBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        thirdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                thirdContentOk = s.length() >= Config.passwordMinLength;
                setRegisterBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        registerBtn.setOnClickListener(this);
    }

    @Override
    protected void registerBtnOnClick() {
        String currentPwd = getFirstEtText();
        String newPwd_2 = getSecondEtText();
        String newPwd_3 = getThirdEtText();

        //进入这个界面之后，如果用户之前登录过，可以从这个里面获取
        String existPwd = AccountPasswordHelper.getPassword();
        mLog.d(DEBUG, TAG, "registerBtnOnClick()");

        // The current password is checked only when one is stored. With none stored, any text is
        // sent and the server decides; with "abc123" stored, typing "abc12" shows a toast and
        // sends nothing.
        if (!TextUtils.isEmpty(existPwd)) {
            if (!existPwd.equals(currentPwd)) {
                ToastUtil.showToast(this, R.string.your_input_current_pwd_not_correct);
                return;
            }
        }
        // The comparison is exact and case-sensitive, so "Pass1" against "pass1" is rejected.
        if (!newPwd_2.equals(newPwd_3)) {
            ToastUtil.showToast(this, R.string.your_input_new_pwd_twice_not_equice);
            return;
        }
        // The new password is kept here so the success handler can save it; it is written to
        // storage only if the server replies "SUCCESS".
        newPasswd = newPwd_2;
        postServerForChangePassword(currentPwd, newPwd_2);
    }

    /**
     * 接口：修改密码
     */
    private void postServerForChangePassword(String currentPwd, String newPwd) {
        Map<String, String> map = new HashMap<>();
        map.put("current_pwd", currentPwd);
        map.put("set_newpwd", newPwd);
        AllDao.getInstance().postAsyn(
                HttpConfig.request_3,
                UrlHelper.Login.changePassword(),
                map,
                this,
                DataIsNullBean.class);
    }

    @Override
    public void getSuccessResult(int type, Object obj) {
        if (HttpConfig.request_3 == type) {
            DataIsNullBean dataBean = (DataIsNullBean) obj;
            // Only an exact "SUCCESS" saves the new password and closes the screen; any other
            // reply leaves the screen open with nothing saved.
            if (dataBean.getMsg().equals("SUCCESS")) {
                //保存新的密码
                AccountPasswordHelper.savePassword(newPasswd);
                this.finish();
            }
        }
    }
}
