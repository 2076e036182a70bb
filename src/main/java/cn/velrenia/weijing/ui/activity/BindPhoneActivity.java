/*
 * Lets the user enter a phone number, ask the server for a verification code, and then submit that
 * code to bind the number. initClick checks input and starts getVerifyCode (request_1) or
 * commitBind (request_2), and the result callbacks tell them apart by request code. A
 * CountDownTimer locks the code text while it counts down and resumeTextView unlocks it. A
 * successful bind returns the number to the caller and closes the screen.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {

  @BindView(R.id.verify_phone_et)
  EditText verifyPhoneEt;
  @BindView(R.id.verify_code_et)
  EditText verifyCodeEt;
  @BindView(R.id.get_verify_code_tv)
  TextView getVerifyCodeTv;
  @BindView(R.id.bind_phone_btn)
  Button bindPhoneBtn;

  /**
   * Set in commitBind so the success callback returns the number that was actually submitted, even
   * if the text field changes while the request is pending.
   */
  String phoneNumber;

  /**
   * Runs for Config.verificationCodeTimeInterval milliseconds with a one-second tick; onFinish
   * restores the clickable red text.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(Config.verificationCodeTimeInterval, 1000) {

    @Override
    public void onTick(long millisUntilFinished) {

      // Integer division drops the remainder, so 59999 ms left shows as "59S".
      getVerifyCodeTv.setText(millisUntilFinished / 1000 + "S");

    }

    @Override
    public void onFinish() {
      resumeTextView();


    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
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
    setTitle("绑定手机");
  }

  @Override
  public void initListener() {

  }

  @OnClick({R.id.get_verify_code_tv, R.id.bind_phone_btn})
  public void initClick(View v) {

    // Read once for both buttons; it is trimmed, so surrounding spaces never reach validation or
    // the request.
    String phone = verifyPhoneEt.getText().toString().trim();

    switch (v.getId()) {

      case R.id.get_verify_code_tv:
        if (TextUtils.isEmpty(phone)) {
          ToastUtil.showToast(BindPhoneActivity.this, "请填写手机号");
          return;
        }
        if (!isMobileNO(phone)) {
          ToastUtil.showToast(BindPhoneActivity.this, "手机号格式不正确");
          return;
        }
        getVerifyCode(phone);
        break;
      case R.id.bind_phone_btn:
        String verifyCode = verifyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
          ToastUtil.showToast(BindPhoneActivity.this, "验证码不能为空");
          return;
        }
        commitBind(phone, verifyCode);
        break;
    }
  }

  private void resumeTextView() {
    getVerifyCodeTv.setClickable(true);
    getVerifyCodeTv.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.red));
    getVerifyCodeTv.setText("获取验证码");
  }

  /**
   * matches() must cover the whole string, so exactly 11 digits pass: "13812345678" matches, while
   * "12812345678" fails on the second digit and a 12-digit string fails on length. Null or empty
   * input returns false before the regex is tried.
   */
  public static boolean isMobileNO(String mobiles) {
    String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
    if (TextUtils.isEmpty(mobiles)) {
      return false;
    } else {
      return mobiles.matches(telRegex);
    }
  }

  private void getVerifyCode(String phone) {
    LoadingDialogFragment.showLoading(this.getSupportFragmentManager(), "获取中...");
    Map<String, String> map = new HashMap<>();
    map.put("phone", phone);
    AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.sendCode(), map, this, DataIsNullBean.class);
    // The text is disabled and the countdown starts as soon as the request is sent, not when it
    // succeeds. A failure or error for request_1 cancels the timer and re-enables the text.
    getVerifyCodeTv.setClickable(false);
    getVerifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.light_grey));
    countDownTimer.start();
  }

  private void commitBind(String phone, String phoneCode) {
    LoadingDialogFragment.showLoading(this.getSupportFragmentManager(), "请求中...");
    Map<String, String> map = new HashMap<>();
    // The number is stored before the request so getSuccessResult can hand it back.
    phoneNumber = phone;
    map.put("phone", phone);
    map.put("phone_code", phoneCode);
    AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.bindPhone(), map, this, DataIsNullBean.class);
  }


  @Override
  public void getSuccessResult(int requestCode, Object object) {
    LoadingDialogFragment.hideLoading();
    if (HttpConfig.request_1 == requestCode) {
      ToastUtil.showToast(BindPhoneActivity.this, "发送成功");
    }
    if (HttpConfig.request_2 == requestCode) {
      ToastUtil.showToast(BindPhoneActivity.this, "绑定成功");
      Intent intent = new Intent();
      intent.putExtra("bind_phone", phoneNumber);
      // The result code 0 is the value of Activity.RESULT_CANCELED, so a caller sees success
      // through the bind_phone extra rather than through RESULT_OK.
      setResult(0, intent);
      finish();
    }
  }

  @Override
  public void getFailResult(int requestCode, int resultCode, Object object) {
    super.getFailResult(requestCode, resultCode, object);
    LoadingDialogFragment.hideLoading();
    // Only a failed code request stops the countdown and unlocks the text; a failed bind just
    // hides the loading dialog.
    if (HttpConfig.request_1 == requestCode) {
      countDownTimer.cancel();
      resumeTextView();
    }


  }

  @Override
  public void getErrorResult(int requestCode, Object object) {
    super.getErrorResult(requestCode, object);
    LoadingDialogFragment.hideLoading();
    // Same handling as getFailResult: only request_1 stops the countdown and restores the code
    // text.
    if (HttpConfig.request_1 == requestCode) {
      countDownTimer.cancel();
      resumeTextView();

    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
