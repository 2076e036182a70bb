/*
 * Screen for creating a team: the user picks a cover image, confirms or changes the location,
 * enters a name, and submits from the toolbar. initData seeds the address and location from
 * AMapHelper; the image tap goes through TakePhotoActivity to a QiNiu upload, whose success sets
 * team_img; the location tap goes through SearchAddrListActivity, and onActivityResult replaces
 * team_location and team_adr. Submit reads the name, and checkCanSubmit must pass before
 * postServerForCreate sends the four team_* fields. A successful reply shows a dialog, and
 * confirming it opens MartialPubsActivity with the new team's data and finishes this screen.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.martial.AddressItemBean;
import cn.velrenia.weijing.bean.martial.MartialCreateTeamBean;
import cn.velrenia.weijing.bean.martial.MartialCreateTeamDataBean;
import cn.velrenia.weijing.callback.QiNiuCallBack;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.widget.CustomProgressBar;
import cn.velrenia.weijing.ui.widget.TextViewAndEditTextGroup;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CreateMartialActivity extends BaseActivity implements QiNiuCallBack {

    //图片选择
    private static final int TakeImageRequestCode = 12;
    //地址选择
    private static final int SelectAddrRequestCode = 13;
    /**
     * Created in initView and used again by getSuccessResult to show and dismiss the success
     * dialog.
     */
    private DialogUtil mDialogUtil;

    @BindView(R.id.creatMartImg)
    ImageView creatMartImg;
    @BindView(R.id.creatMartNameGroup)
    TextViewAndEditTextGroup creatMartNameGroup;
    @BindView(R.id.creatMartLocationRL)
    RelativeLayout creatMartLocationRL;
    @BindView(R.id.creatMartLocationSummary)
    TextView creatMartLocationSummary;
    @BindView(R.id.creatMartHintTv)
    TextView creatMartHintTv;

    @BindColor(R.color.base_text_red)
    int textRed;
    @BindString(R.string.submit)
    String submit;

    /**
     * The four team_* values are sent as the request body; team_name is only read from the input
     * when submit is tapped.
     */
    private String team_name = null;
    private String team_img = null;
    private String team_location = null;
    private String team_adr = null;

    /**
     * Local file of the chosen image, kept so that uploadSuccess can decode it for the preview.
     */
    private String image_path;

    private CustomProgressBar progressBar;

    private final static String TAG = "ui.CreateMartialActivity";
    private static final boolean DEBUG = true;
    private static final boolean IS_SHOW = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_martial);
        ButterKnife.bind(this);

        // initData runs first because initView shows team_adr in the location summary.
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        // Whatever AMapHelper returns is only a starting value; checkCanSubmit rejects it if it is
        // empty or "未知".
        team_adr = AMapHelper.getInstance().getAddress();
        team_location = AMapHelper.getInstance().getLocation();
    }

    @Override
    public void initView() {
        mDialogUtil = new DialogUtil(this);

        setTitle("开宗立派");
        // submit and textRed are filled in by ButterKnife.bind, which has to run before this.
        mToolBarHelper.rightText.setText(submit);
        mToolBarHelper.rightText.setTextColor(textRed);
        mToolBarHelper.rightText.setVisibility(View.VISIBLE);

        progressBar = CustomProgressBar.createProgressBar(this);

        creatMartLocationSummary.setText(team_adr);
    }

    @Override
    public void initListener() {
        mToolBarHelper.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCanSubmit also reads team_name, so the name is captured at the moment of
                // the tap.
                if (checkCanSubmit()) {
                    mShow.showToast(IS_SHOW,"提交");
                    postServerForCreate();
                }
            }
        });

        creatMartImg.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()) {
            case R.id.creatMartImg:
                selectPhoto();
                break;
        }
    }

    @OnClick(R.id.creatMartLocationRL)
    void LocationOnClick(View v){
        // Reached through the debouncing listener that the generated ViewBinder installs on the
        // location row.
        mShow.showToast(IS_SHOW,"点击位置");
        Intent intent = new Intent(this, SearchAddrListActivity.class);
        startActivityForResult(intent, SelectAddrRequestCode);
    }

    //向服务器提交
    private void postServerForCreate() {
        // checkCanSubmit has already rejected empty values, so none of these four entries is null
        // here.
        Map<String, String> map = new HashMap<>();
        map.put("team_name", team_name);
        map.put("team_img", team_img);
        map.put("team_location", team_location);
        map.put("team_adr", team_adr);
        // request_2 is the request code that getSuccessResult checks to tell this reply apart from
        // other callbacks.
        AllDao.getInstance().postAsyn(HttpConfig.request_2,
                UrlHelper.Martial.createTeam(), map, this, MartialCreateTeamBean.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object result) {
        // Replies with any other request code are ignored here.
        if (requestCode == HttpConfig.request_2) {
            final MartialCreateTeamBean createTeamBean = (MartialCreateTeamBean) result;
            final MartialCreateTeamDataBean dataBean = createTeamBean.getData();
            mDialogUtil.displayDialog("恭喜你,  成功开宗立派", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("team_name",dataBean.getTeam_name());
                    bundle.putString("team_id",String.valueOf(dataBean.getTeam_id()));
                    // Integer.parseInt throws NumberFormatException if user_do_type is not integer
                    // text.
                    bundle.putInt("martial_user_do_type", Integer.parseInt(dataBean.getUser_do_type()));
                    // The log runs before the address, boss nick, counts and image are added, so
                    // it shows only the first three entries.
                    mLog.d(IS_SHOW,TAG,"宗派建立成功 startActivity -> bundle = " + bundle);
                    bundle.putString("mart_addr",dataBean.getTeam_adr());
                    bundle.putString("mart_master_name",dataBean.getBoss_nick());
                    bundle.putString("mart_man_count",dataBean.getSex_man());
                    bundle.putString("mart_womanman_count",dataBean.getSex_woman());
                    bundle.putString("team_img",dataBean.getTeam_img());
                    // The dialog is dismissed before the navigation, and finish removes this
                    // screen so Back does not return to the form.
                    mDialogUtil.dismiss();
                    ActivityUtil.startActivityWithBundle(CreateMartialActivity.this,MartialPubsActivity.class,bundle);
                    CreateMartialActivity.this.finish();
                }
            }, null);
        }
    }

    @Override
    public void getFailResult(int requestCode, int errorCode, Object result) {
        // Failures and errors are handled entirely by BaseActivity.
        super.getFailResult(requestCode, errorCode, result);
    }

    @Override
    public void getErrorResult(int requestCode, Object error) {
        super.getErrorResult(requestCode, error);
    }

    //选择照片
    private void selectPhoto() {
        Intent intent = new Intent(this, TakePhotoActivity.class);
        Bundle bundle = new Bundle();
        // Opens TakePhotoActivity in its "other" mode; the result comes back under
        // TakeImageRequestCode.
        bundle.putInt("take_photo_type", Config.TakePhotoOtherType);
        intent.putExtras(bundle);
        startActivityForResult(intent, TakeImageRequestCode);
        // Slide-from-bottom transition to match close animations elsewhere in the app.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    //选择图片及地址结果的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so only a null Intent skips handling.
        switch (requestCode) {
            case TakeImageRequestCode:
                if (data != null) {
                    String picUri = data.getStringExtra("imageUri");
                    image_path = data.getStringExtra("image_path");
                    mLog.d(DEBUG, TAG, "picUri=" + picUri + "\t image_path=" + image_path);
                    // The image URI only gates the upload; the upload itself reads image_path,
                    // under request code request_1.
                    if (picUri != null && !TextUtils.isEmpty(picUri))
                        QiNiuHelper.getInstance().upload(HttpConfig.request_1,
                                image_path, CreateMartialActivity.this);
                    else
                        ToastUtil.showToast(this, "获取图片失败");
                }
                break;
            case SelectAddrRequestCode:
                if(data != null){
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        // team_adr becomes city·title; for example, city 杭州 and title 西湖 give
                        // 杭州·西湖, and that text is shown in the summary.
                        AddressItemBean addrItem = (AddressItemBean) bundle.getSerializable("martial_select_addr_key");
                        mLog.d(DEBUG,TAG,"addrItem = " + addrItem);
                        team_location = addrItem.getLocation();
                        team_adr = AMapHelper.getInstance().getCity()+ "·" + addrItem.getTitle();
                        creatMartLocationSummary.setText(team_adr);
                    }
                }
                break;
        }
    }

    @Override
    public void uploadSuccess(int resquestCode, String key) {
        // team_img becomes the remote URL for the key; this is the value that checkCanSubmit
        // requires.
        team_img = QiNiuHelper.getPicUrl(key);
        ToastUtil.showToast(this, "上传图片成功");
        // The preview is decoded from the local file, not downloaded from the uploaded URL.
        Bitmap bitmap = BitmapFactory.decodeFile(image_path);
        creatMartImg.setImageBitmap(bitmap);
        mLog.d(DEBUG, TAG, "uploadSuccess() key=" + key + "\t picUrl=" + team_img);
    }

    @Override
    public void uploadFail(int requsetCode, int failCode) {
        // team_img is left unchanged, so an earlier successful upload still counts.
        ToastUtil.showToast(this, "上传图片失败");
        mLog.d(DEBUG, TAG, "uploadFail() failCode = " + failCode);
    }

    /**
     * 检查是否可以提交
     */
    private boolean checkCanSubmit() {
        // Checks run in a fixed order, and only the first failing one shows its toast: image, name
        // present, name length, then location and address.
        boolean isSubmit = false;
        team_name = creatMartNameGroup.getInputString();
        mLog.d(DEBUG, TAG, "checkCanSubmit() -> team_img=" + team_img +
                "\t team_name=" + team_name + "\t team_location=" + team_location + "\t team_adr=" + team_adr);
        if(TextUtils.isEmpty(team_img)) {
            ToastUtil.showToast(this, "请选择宗派头像图片");
        }else if(TextUtils.isEmpty(team_name)) {
            ToastUtil.showToast(this, "请输入宗派名称");
        }else if(team_name.length() > Config.martialNameMaxLength){
            ToastUtil.showToast(this, "宗派名称过长，不超过15个汉字");
        }else if (TextUtils.isEmpty(team_location) || team_location.equals("未知") ||
                TextUtils.isEmpty(team_adr) || team_adr.equals("未知")){
            ToastUtil.showToast(this,"未得到宗派地址信息，请重试");
        }else{
            isSubmit = true;
        }
        return isSubmit;
    }

}
