/*
 * Resets a password using a phone number, a verification code and a new password. Each field's
 * text watcher updates one flag, and setRegisterBtnStatus enables the submit button only while all
 * three hold. The code button checks the number, starts a countdown that blocks the button, and
 * posts a send-code request tagged request_1. Submit checks the code format and posts a
 * change-password request tagged request_2. Replies come back through getSuccessResult, matched by
 * those tags; a successful change clears the activity stack and opens login.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.AccountPasswordHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.mvp.ui.activity.LoginActivity;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.NumberUtil;
import cn.velrenia.weijing.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    private static final String TAG = "ForgetPasswordActivity";
    private static final boolean DEBUG = true;
    @BindView(R.id.registerFirstEt)
    EditText firstEt;
    @BindView(R.id.registerSecondEt)
    EditText secondEt;
    @BindView(R.id.registerThirdEt)
    EditText thirdEt;
    @BindView(R.id.registerBtn)
    Button registerBtn;
    @BindView(R.id.registerVerificationCodeBtn)
    Button verificationCodeBtn;
    /**
     * Each flag records whether its field currently has acceptable length; all three start false,
     * so the submit button starts disabled.
     */
    protected boolean firstContentOk = false;
    protected boolean secondContentOk = false;
    protected boolean thirdContentOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The views must be bound before initView and initListener use them.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("忘记密码");
    }

    @Override
    public void initListener() {
        firstEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The phone number must be exactly phoneNumLength characters long.
                firstContentOk = charSequence.length() == Config.phoneNumLength;
                setRegisterBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        secondEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The code must be exactly verificationCodeLength characters long.
                secondContentOk = charSequence.length() == Config.verificationCodeLength;
                setRegisterBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        thirdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The password only needs at least passwordMinLength characters; there is no upper
                // bound here.
                thirdContentOk = charSequence.length() >= Config.passwordMinLength;
                setRegisterBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        verificationCodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    protected void setRegisterBtnStatus() {
        // The button is enabled only when all three flags are true; any field edit re-checks all
        // of them.
        registerBtn.setEnabled(firstContentOk && secondContentOk && thirdContentOk);
    }

    @Override
    public void onNoFastClick(View view) {
        // Both buttons registered in initListener arrive here and are told apart by their id.
        switch (view.getId()) {
            case R.id.registerVerificationCodeBtn:
                verificationCodeBtnOnClick();
                break;
            case R.id.registerBtn:
                registerBtnOnClick();
                break;
            default:
                break;
        }
    }

    private void verificationCodeBtnOnClick() {
        String phoneNum = getFirstEtText();
        // An empty number and a malformed one get different messages; only a valid number starts
        // the countdown and the request.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(this, R.string.please_input_phone_num);
            return;
        }
        // 电话号码是否正确
        if (!NumberUtil.isMobileNumber(phoneNum)) {
            ToastUtil.showToast(this, R.string.phone_num_is_not_correct);
        } else {
            // The countdown starts when the request is sent, not when its reply arrives, so the
            // button stays blocked whatever the outcome.
            TimeCount timeCount = new TimeCount(Config.verificationCodeTimeInterval, 1000L);
            timeCount.start();
            // Request code request_1 links this request to its branch in getSuccessResult.
            postSeverForVerificationCode(phoneNum);
        }
    }

    protected void registerBtnOnClick() {
        String passwd = getThirdEtText();
        String verificationCode = getSecondEtText();
        // 验证验证码值是否正确
        if (!AccountPasswordHelper.verificationCodeVerify(verificationCode)) {
            ToastUtil.showToast(this, R.string.verification_format_is_wrong);
        } else {
            // 密码验证的结果不影响提交
            AccountPasswordHelper.passwordVerify(passwd);
            postServerForChangePassword(passwd, verificationCode);
        }
    }

    /**
     * 通过电话获取服务器验证码
     *
     * @param phoneNum 电话号码
     */
    protected void postSeverForVerificationCode(String phoneNum) {
        // The request body carries only the phone number under the key "phone". The reply is
        // parsed as DataIsNullBean and delivered to this activity.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNum);
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.Login.sendCode(), map, this, DataIsNullBean.class);
    }

    /**
     *  提交修改密码
     * @param password 新密码
     * @param verificatonCode 验证码
     */
    private void postServerForChangePassword(String password, String verificatonCode) {
        Map<String,String> map = new HashMap<>();
        // Only the new password and the code are sent, under the keys set_newpwd and phone_code.
        map.put("set_newpwd",password);
        map.put("phone_code",verificatonCode);
        // Request code request_2 marks the change-password reply.
        AllDao.getInstance().postAsyn(HttpConfig.request_2,
                UrlHelper.Login.changePasswordByCode(),map,this,DataIsNullBean.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // The two request codes are checked separately. A reply whose msg is not "SUCCESS" shows
        // nothing here.
        if (requestCode == HttpConfig.request_1) {
            DataIsNullBean data = (DataIsNullBean) object;
            if (data.getMsg().equals("SUCCESS")) {
                ToastUtil.showToast(this, R.string.verification_is_send_note_check_it);
            }
        }
        if(requestCode == HttpConfig.request_2){
            DataIsNullBean data = (DataIsNullBean) object;
            if(data.getMsg().equals("SUCCESS")){
                // 修改密码成功
                ToastUtil.showToast(this,R.string.modify_password_success);
                // After success, startClearAllActivity opens LoginActivity so the user signs in
                // with the new password.
                ActivityUtil.startClearAllActivity(this, LoginActivity.class);
            }
        }
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        // Failures are left entirely to the base class.
        super.getFailResult(requestCode, resultCode, object);
    }

    protected String getFirstEtText() {
        // The values read here are trimmed, while the watchers measure the untrimmed text.
        return firstEt.getText().toString().trim();
    }

    protected String getSecondEtText() {
        return secondEt.getText().toString().trim();
    }

    protected String getThirdEtText() {
        return thirdEt.getText().toString().trim();
    }


    /**
     * Counts down the code button over Config.verificationCodeTimeInterval milliseconds, ticking
     * each second.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // The remaining time is in milliseconds and is shown in whole seconds, e.g. 59500
            // shows "还剩59秒".
            verificationCodeBtn.setEnabled(false);
            verificationCodeBtn.setText("还剩" + time / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and its original label comes
            // back.
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText(R.string.acquire_verification_code);
        }


    }
}
