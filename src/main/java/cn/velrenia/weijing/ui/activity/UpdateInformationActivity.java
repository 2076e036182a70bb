/*
 * Edits the user's profile: name, sex, birthday and city. Values come from a bean passed in the
 * intent, or otherwise from UserInfoHelper, and fill the form. Sex, birthday and city are picked
 * in separate dialog activities whose results come back through onActivityResult. Submitting
 * checks the fields, converts them to request values and posts them asynchronously. On success,
 * getData writes the form back into the same bean, which is returned as the result and stored
 * through UserInfoHelper before the screen closes.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateInformationActivity extends BaseActivity {
    @BindView(R.id.info_name_et)
    EditText info_name_et;
    @BindView(R.id.info_sex_linearLay)
    LinearLayout info_sex_linearLay;
    @BindView(R.id.info_sex_tv)
    TextView info_sex_tv;
    @BindView(R.id.info_birthday_linearLay)
    LinearLayout info_birthday_linearLay;
    @BindView(R.id.info_birthday_tv)
    TextView info_birthday_tv;
    @BindView(R.id.info_city_linearLay)
    LinearLayout info_city_linearLay;
    @BindView(R.id.info_city_tv)
    TextView info_city_tv;
    /**
     * Code of the city shown in info_city_tv; it is loaded from the bean, replaced when a city is
     * picked and sent on submit.
     */
    String cityCode;
    UserInfoHelper userInfoHelper;
    UserInfoDataBean userInfoDataBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_information);
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }
    @Override
    public void initData() {
        userInfoHelper = UserInfoHelper.getInstance();
        Intent intent = getIntent();
        // A bean passed as "user_bean" takes precedence; without one, the stored user info from
        // the helper is edited.
        if (intent!=null && intent.getSerializableExtra("user_bean")!=null){
            userInfoDataBean = (UserInfoDataBean)intent.getSerializableExtra("user_bean");
        }else{
            userInfoDataBean = userInfoHelper.getUserInfo();
        }
    }

    @Override
    public void initView() {
        if (userInfoDataBean!=null){
            info_name_et.setText(userInfoDataBean.getName());
            String sex = userInfoDataBean.getSex();
            // A sex of "1" shows 男, and any other value, null included, shows 女, so once a bean is
            // loaded the sex label is never empty.
            if ("1".equals(sex)){
                info_sex_tv.setText("男");
            }else{
                info_sex_tv.setText("女");
            }
            String birthday = userInfoDataBean.getBirthday();
            if (!TextUtils.isEmpty(birthday)){
                // The stored birthday is converted to yyyy-MM-dd text, the same pattern that
                // timeString2Stamp later parses back.
                info_birthday_tv.setText(TimeUtil.timeStamp2Date(birthday,"yyyy-MM-dd"));
            }
            info_city_tv.setText(userInfoDataBean.getCity_name());
            cityCode = userInfoDataBean.getCity_code();
        }
        setTitle("修改资料");
        // The title bar's right-hand text becomes a red, visible 提交 label.
        rightText.setText("提交");
        rightText.setTextColor(ContextCompat.getColor(this,R.color.red));
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {

    }
    @OnClick({R.id.info_sex_linearLay,R.id.info_birthday_linearLay,R.id.info_city_linearLay,R.id.txt_right_tv})
    public void initClick(View v){
        // Request codes 1, 2 and 3 pick the sex, date and city dialogs and match the cases in
        // onActivityResult.
        switch (v.getId()){
            case R.id.info_sex_linearLay:
                Intent intent = new Intent(this,DialogSexSelectActivity.class);
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
                break;
            case R.id.info_birthday_linearLay:
                Intent intent1 = new Intent(this,DialogDateSelectActivity.class);
                intent1.putExtra("date",info_birthday_tv.getText().toString());
                startActivityForResult(intent1,2);
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
                break;
            case R.id.info_city_linearLay:
                Intent intent2 = new Intent(this,DialogCitySelectActivity.class);
                startActivityForResult(intent2,3);
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
                break;
            case R.id.txt_right_tv:
                // Fields are checked in the order name, sex, birthday, city; the first empty one
                // shows a toast and returns, and nothing is sent.
                String name = info_name_et.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showToast(this,"昵称不能为空");
                    return;
                }
                String sex = info_sex_tv.getText().toString();
                if (TextUtils.isEmpty(sex)){
                    ToastUtil.showToast(this,"请选择性别");
                    return;
                }else{
                    // Reverses the mapping in initView: 男 becomes "1" and any other label becomes
                    // "2".
                    if ("男".equals(sex)){
                        sex = "1";
                    }else{
                        sex = "2";
                    }
                }
                String date = info_birthday_tv.getText().toString();
                if (TextUtils.isEmpty(date)){
                    ToastUtil.showToast(this,"请选择生日");
                    return;
                }
                // The shown yyyy-MM-dd text is sent as seconds since the epoch; text that does not
                // parse becomes an empty string.
                date = timeString2Stamp(date);
                String city = info_city_tv.getText().toString();
                if (TextUtils.isEmpty(city)){
                    ToastUtil.showToast(this,"请选择城市");
                    return;
                }
                // An empty city code is replaced by a fixed fallback, so city_code is never sent
                // empty.
                if (TextUtils.isEmpty(cityCode)){
                    cityCode = "000000";
                }
                commitUpdateInfo(name,sex,date,cityCode,city);
                break;
        }
    }
    /**
     * Parses the text as midnight in the device's default time zone and returns whole seconds as a
     * string. For example, in a UTC zone "1970-01-02" gives 86400000 ms and then "86400". A
     * ParseException is printed and "" is returned.
     */
    private String timeString2Stamp(String timeString){
        String timeStamp = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date  = null;
        try {
            date =sdf.parse(timeString);
            timeStamp = String.valueOf(date.getTime()/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode, so a dialog that returns no intent
        // leaves the field unchanged.
        switch (requestCode){
            case 1:
                if (data!=null){
                    // If the "sex" extra is missing, the default Config.sexMan applies and 男 is
                    // shown.
                    int sex = data.getIntExtra("sex",Config.sexMan);
                    if (Config.sexMan==sex){
                        info_sex_tv.setText("男");
                    }else{
                        info_sex_tv.setText("女");
                    }
                }
                break;
            case 2:
                if (data!=null){
                    String date = data.getStringExtra("showdate");
                    if (!TextUtils.isEmpty(date)){
                        info_birthday_tv.setText(date);
                    }
                }
                break;
            case 3:
                if (data!=null){
                    String city = data.getStringExtra("city");
                    // With no city picked, the shown name and its code both stay as before.
                    if (!TextUtils.isEmpty(city)){
                        info_city_tv.setText(city);
                        cityCode = data.getStringExtra("city_code");
                    }
                }
                break;
        }
    }
    private void commitUpdateInfo(String name,String sex,String birthday,String cityCode,String cityName){
        // The loading dialog opened here is closed by each of the three result callbacks.
        LoadingDialogFragment.showLoading(getSupportFragmentManager(),"请求中...");
        Map<String, String> params = new HashMap<>();
        params.put("name",name);
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("city_code",cityCode);
        params.put("city_name",cityName);
        // Request code request_1 identifies this call in the result callbacks; the response body is not
        // used.
        AllDao.getInstance().postAsyn(HttpConfig.request_1,UrlHelper.changeInfo(),params,this, DataIsNullBean.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        LoadingDialogFragment.hideLoading();
        ToastUtil.showToast(this,"修改成功");
        setResult(RESULT_CANCELED,getData());
        userInfoHelper.update(userInfoDataBean);
        finish();
    }
    /**
     * Changes the shared userInfoDataBean in place rather than building a copy. The birthday is
     * converted again from the shown text, and the city code used is cityCode, which initClick has
     * already given its fallback if it was empty.
     */
    public Intent getData(){
        Intent data = new Intent();
        userInfoDataBean.setName(info_name_et.getText().toString());
        String sex = info_sex_tv.getText().toString();
        if ("男".equals(sex)){
            userInfoDataBean.setSex("1");
        }else{
            userInfoDataBean.setSex("2");
        }
        String date = info_birthday_tv.getText().toString();
        userInfoDataBean.setBirthday(timeString2Stamp(date));
        userInfoDataBean.setCity_name(info_city_tv.getText().toString());
        userInfoDataBean.setCity_code(cityCode);
        data.putExtra("user_bean",userInfoDataBean);
        return data;
    }

    @Override
    public void getFailResult(int requestCode, int code, Object obj) {
        LoadingDialogFragment.hideLoading();
    }

    @Override
    public void getErrorResult(int requestCode, Object obj) {
        LoadingDialogFragment.hideLoading();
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
