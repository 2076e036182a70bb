/*
 * Lets a user create an account. The agree checkbox gates the register button, and the two gender
 * buttons set the sex sent with the request. A register click checks the typed name and password,
 * stores them locally, shows the spinner and posts them asynchronously with this activity as the
 * callback. The reply arrives in one of three result methods, and each of them stops the spinner
 * and re-enables the button. Only success stores the returned user data and moves on to the main
 * screen.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseBean;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.AccountPasswordHelper;
import cn.velrenia.weijing.helper.AppInfoHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.ui.widget.CustomProgressBar;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseMainActivity {


    @BindView(R.id.userNameEt)
    EditText userNameEt;

    @BindView(R.id.registerPasswordEt)
    EditText registerPasswordEt;

    @BindView(R.id.registerGenderRg)
    RadioGroup registerGenderRg;

    @BindView(R.id.registerManRbtn)
    RadioButton manRbtn;

    @BindView(R.id.registerWomanRbtn)
    RadioButton womanRbtn;

    @BindView(R.id.registerBtn)
    Button registerBtn;

    @BindView(R.id.registerUserAgreeCb)
    CheckBox userAgreeCb;

    @BindView(R.id.xmlProgressBar)
    CustomProgressBar xmlProgressBar;

    /**
     * Sent as the "sex" form field; it starts as the man value and is changed only by
     * mOnCheckedListener.
     */
    private int sex = Config.sexMan;

    private static final boolean DEBUG = true;
    private static final String TAG = "ui.RegisterActivity";

    private static final boolean IS_SHOW = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initListener, which dereferences the bound buttons.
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

    }


    @Override
    public void initListener() {
        registerBtn.setOnClickListener(this);
        manRbtn.setOnCheckedChangeListener(mOnCheckedListener);
        womanRbtn.setOnCheckedChangeListener(mOnCheckedListener);

        // The register button follows the checkbox, so after any change it can only be pressed
        // while the agreement is ticked.
        userAgreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                registerBtn.setEnabled(isChecked);
            }
        });
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.registerBtn:
                registerBtnOnClick();
                break;
        }
    }


    protected void registerBtnOnClick() {
        // Both inputs are trimmed, so a name made only of spaces counts as empty and surrounding
        // spaces never reach the server.
        String userName = userNameEt.getText().toString().trim();
        String  password = registerPasswordEt.getText().toString().trim();

        if (AccountPasswordHelper.accountVerify(userName) != AccountPasswordHelper.ACCOUNT_OK) {

        }

        if (AccountPasswordHelper.passwordVerify(password) != AccountPasswordHelper.PASSWORD_OK) {

        }


        // The checks run in order and stop at the first failure, showing a single toast: empty
        // name, short name, empty password, then short password. For example, a name shorter than
        // Config.accountMinLength together with an empty password reports only the short name.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this, "请输入用户名");
        } else if (userName.length() < Config.accountMinLength) {
            ToastUtil.showToast(this, "用户名太短,至少4位字符");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入密码");
        } else if (password.length() < Config.passwordMinLength) {
            ToastUtil.showToast(this, "密码太短,至少6位字符");
        } else {

            // Name and password are saved before the server answers, so they stay stored even if
            // the registration then fails.
            AccountPasswordHelper.savePassword(password);
            AccountPasswordHelper.saveUserName(userName);

            // The spinner starts and the button is disabled so a second request cannot be sent
            // while this one is pending; every result callback undoes both.
            startPostUiState();
            postServerForRegister(userName, password);
        }

    }

    /**
     * Sends the name, password, platform from AppInfoHelper and current sex as form fields. The
     * reply is parsed as UserInfoBean and delivered to this activity's result methods.
     */
    private void postServerForRegister(String userName, String passwd) {
        Map<String, String> map = new HashMap<>();
        map.put("user_name", userName);
        map.put("password", passwd);
        map.put("from", AppInfoHelper.getPlatform());
        map.put("sex",  String.valueOf(sex));
        AllDao.getInstance().postAsyn(UrlHelper.Login.register(), map, this, UserInfoBean.class);
    }

    /**
     * Keeps the two gender buttons mutually exclusive by hand and records the choice: checking one
     * unchecks the other and sets sex. The uncheck fires this listener again with isChecked false,
     * which changes nothing, so no loop results.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


            switch (buttonView.getId()) {

                case R.id.registerManRbtn:

                    if (isChecked) {
                        womanRbtn.setChecked(false);
                        sex = Config.sexMan;
                    }

                    break;

                case R.id.registerWomanRbtn:

                    if (isChecked) {
                        manRbtn.setChecked(false);
                        sex = Config.sexWoman;
                    }

                    break;

                default:
                    break;
            }

        }
    };



    /**
     * 联网返回成功
     */

    @Override
    public void getSuccessResult(int requestCode, Object object) {

        if (DEBUG) mLog.d(IS_SHOW, TAG, "getSuccessResult() -> object = " + object);

        afterPostUiState();
        UserInfoBean mUserInfo = (UserInfoBean) object;

        if (DEBUG) mLog.d(IS_SHOW, TAG, "getSuccessResult() -> mUserInfo = " + mUserInfo);

        // Persists only the data part of the reply; the cast above relies on the register request
        // having been posted with UserInfoBean as its result class.
        UserInfoHelper.getInstance().save(mUserInfo.getData());


        // The static position is set before MainActivity is started through
        // ActivityUtil.startClearAllActivity, and this screen is then finished so Back does not
        // return to registration.
        MainActivity.position = 1;
        ActivityUtil.startClearAllActivity(this, MainActivity.class);
        finish();
    }



    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {


        if (DEBUG) mLog.d(IS_SHOW, TAG, "getFailResult() --> object = " + object);
        afterPostUiState();
        // A null failure object only restores the UI, with no message. Otherwise the server
        // message picks the toast: a taken name also clears the name field for a new try, and any
        // other message shows the inherited networkIsBad text.
        if (object != null) {
            BaseBean mBaseBean = (BaseBean) object;
            switch (mBaseBean.getMsg()) {
                case "ERROR_USER_NAME_IS_EXIST":
                    ToastUtil.showToast(RegisterActivity.this, R.string.user_name__exist_and_change_one);
                    userNameEt.setText("");
                    break;
                default:
                    ToastUtil.showToast(RegisterActivity.this, networkIsBad);
                    break;
            }
        }
    }




    @Override
    public void getErrorResult(int requestCode, Object object) {
        // The base class handles the error first; this override only adds restoring the spinner
        // and the button.
        super.getErrorResult(requestCode, object);
        afterPostUiState();
    }

    /**
     * 启动loading状态
     */
    private void startPostUiState() {
        xmlProgressBar.spin();
        registerBtn.setEnabled(false);
    }

    /**
     * 网络请求结束后,操作ui的状态
     */
    private void afterPostUiState() {
        xmlProgressBar.stopSpinning();
        registerBtn.setEnabled(true);
    }

}
