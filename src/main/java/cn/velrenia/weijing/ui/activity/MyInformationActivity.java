/*
 * Displays the current user's profile fields, and lets the user open an edit screen or a
 * phone-binding screen, then applies what they return. initData takes the user info from the
 * UserInfoHelper singleton when none is held yet. initView fills the fields when that info exists
 * and sets up the title and the right-side text. initClick starts UpdateInformationActivity with
 * request code 1 and BindPhoneActivity with request code 2. onActivityResult handles these two
 * codes: code 1 replaces the whole bean from the "user_bean" extra and redraws, and code 2 writes
 * the "bind_phone" extra into the view and saves it through the helper.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.utils.TimeUtil;

/**
 * 我的资料
 */

public class MyInformationActivity extends BaseActivity {

    @BindView(R.id.info_user_name_tv)
    TextView info_user_name_tv;
    @BindView(R.id.info_name_tv)
    TextView info_name_tv;
    @BindView(R.id.info_sex_tv)
    TextView info_sex_tv;
    @BindView(R.id.info_birthday_tv)
    TextView info_birthday_tv;
    @BindView(R.id.info_local_city_tv)
    TextView info_local_city_tv;
    @BindView(R.id.info_bind_phone_tv)
    TextView info_bind_phone_tv;

    UserInfoHelper userInfoHelper;
    /**
     * Holds the profile shown on screen; it is replaced by the bean returned from the edit screen.
     */
    UserInfoDataBean userInfoDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        userInfoHelper = UserInfoHelper.getInstance();
        // A bean that is already held is kept, so only a missing one is fetched from the helper.
        if (userInfoDataBean == null) {
            userInfoDataBean = userInfoHelper.getUserInfo();
        }
    }

    @Override
    public void initView() {
        // With no user info, the profile fields are left unset, but the title and right-side text
        // are still configured.
        if (userInfoDataBean != null) {
            setDataToView();
        }

        setTitle("我的资料");
        rightText.setText("编辑资料");
        rightText.setTextColor(ContextCompat.getColor(this,R.color.red));
        rightText.setVisibility(View.VISIBLE);

    }

    private void setDataToView() {
        info_user_name_tv.setText(userInfoDataBean.getUser_name());
        info_name_tv.setText(userInfoDataBean.getName());
        String sex = userInfoDataBean.getSex();
        // Only the string "1" gives the first label; any other value, null included, gives the
        // second.
        if ("1".equals(sex)) {
            info_sex_tv.setText("男");
        } else {
            info_sex_tv.setText("女");
        }
        String birthday = userInfoDataBean.getBirthday();
        // The stored birthday is passed as a timestamp string and formatted as year-month-day; an
        // empty value leaves the field unset.
        if (!TextUtils.isEmpty(birthday)) {
            info_birthday_tv.setText(TimeUtil.timeStamp2Date(birthday, "yyyy-MM-dd"));
        }
        info_local_city_tv.setText(userInfoDataBean.getCity_name());
        String phone = userInfoDataBean.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            info_bind_phone_tv.setText(phone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the 0x01 and 0x02 passed in initClick; resultCode is not
        // checked, so any returned intent carrying the extra is applied.
        if (1 == requestCode) {
            if (null != data) {
                // The returned bean replaces the held one and is shown, but this branch does not
                // write it to the helper.
                userInfoDataBean = (UserInfoDataBean) data.getSerializableExtra("user_bean");
                if (null != userInfoDataBean) {
                    setDataToView();
                }
            }
        } else if (2 == requestCode) {
            if (null != data) {
                String phone = data.getStringExtra("bind_phone");
                // An empty or missing phone changes nothing, so the old value stays on screen.
                if (!TextUtils.isEmpty(phone)) {
                    info_bind_phone_tv.setText(phone);
                    // The new phone is saved to the helper too, so other screens checking the
                    // phone see it; with no user info there is nothing to save it in.
                    if (userInfoDataBean != null) {
                        userInfoDataBean.setPhone(phone);
                        userInfoHelper.update(userInfoDataBean);
                    }
                }
            }
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick(
            {
                    R.id.txt_right_tv,
                    R.id.info_bind_phone_linearLay
            }
    )
    public void initClick(View view) {
        switch (view.getId()) {
            case R.id.txt_right_tv:
                Intent update = new Intent(this, UpdateInformationActivity.class);
                // The bean may be null here when no user info was found, and it is passed to the
                // edit screen as it is.
                update.putExtra("user_bean", userInfoDataBean);
                startActivityForResult(update, 0x01);
                break;
            case R.id.info_bind_phone_linearLay:
                // No extras are sent; the new phone comes back only in the "bind_phone" result
                // extra.
                Intent bindIntent = new Intent(this, BindPhoneActivity.class);
                startActivityForResult(bindIntent, 0x02);
                break;
        }
    }

    /**
     * These lifecycle overrides only call through to super.
     */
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
