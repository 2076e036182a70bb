/*
 * Lets the user replace a team's logo. On start it loads the team's name, address and image from
 * the server. Tapping the image opens TakePhotoActivity, and the returned file is uploaded. The
 * toolbar's submit text then posts the uploaded image's URL as the new logo. State passes through
 * fields: team_id comes from the launch extras, image_path from the photo result, and team_img
 * from the upload callback, and submit refuses to post until team_img is set. Server replies
 * arrive in getSuccessResult and are told apart by request code; a successful update shows a
 * dialog whose click closes the activity.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.martial.MartialTeamInfoBean;
import cn.velrenia.weijing.bean.martial.MartialTeamInfoDataBean;
import cn.velrenia.weijing.callback.QiNiuCallBack;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.ExceptionUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：所属的宗派 修改logo
 */
public class MartialModifyActivity extends BaseActivity implements QiNiuCallBack {
    /**
     * DEBUG gates the mLog calls and IS_SHOW the submit toast; both are fixed to true.
     */
    private static final boolean DEBUG = true;
    private static final boolean IS_SHOW = true;
    private static final String TAG = "ui.MartialModifyActivity";

    @BindView(R.id.modifyMartImg)//宗派的
            ImageView modifyMartImg;
    @BindView(R.id.modifyMartNameTv)
    TextView modifyMartNameTv;
    @BindView(R.id.modifyMartLocationTv)
    TextView modifyMartLocationTv;
    @BindString(R.string.submit)
    String submit;
    @BindColor(R.color.base_text_red)
    int textRed;

    private String team_id;
    private String image_path;
    /**
     * Matched in onActivityResult to recognize the photo picker's reply; being a compile-time
     * constant lets it serve as a case label.
     */
    private static final int selectImgRequestCode = 14;
    //上传成功后的图片地址
    private String team_img = null;
    /**
     * Created in initView, so getSuccessResult can use it only after onCreate has run initView.
     */
    private DialogUtil mDialogUtil ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_martial_modify);
        // Binding must come before the init calls, because initView and initListener read submit,
        // textRed and modifyMartImg.
        ButterKnife.bind(this);

        // initData sends the team info request before initView sets up the toolbar; the reply is
        // handled in getSuccessResult.
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            team_id = bundle.getString("team_id");
        } else {
            ExceptionUtil.throwRuntimeException(TAG, "bundle = null");
        }
        postServerForData();
    }

    @Override
    public void initView() {
        setTitle("修改宗派");
        mToolBarHelper.rightText.setText(submit);
        mToolBarHelper.rightText.setTextColor(textRed);
        mToolBarHelper.rightText.setVisibility(View.VISIBLE);
        mDialogUtil = new DialogUtil(this);//只初始化 显示弹出
    }

    @Override
    public void initListener() {
        // The activity itself listens for taps on the logo; onNoFastClick below handles that id.
        modifyMartImg.setOnClickListener(this);
        mToolBarHelper.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // team_img stays null until uploadSuccess sets it, so tapping submit before an
                // upload finishes only shows a toast.
                if (team_img == null) {
                    ToastUtil.showToast(MartialModifyActivity.this, "没有选择相应图片");
                    return;
                }
                mShow.showToast(IS_SHOW, "提交");
                // Sends team_img, which only a successful upload sets.
                postServerForModifyLogo();//提交图片就这么网络请求，直接修改就行了
            }
        });

    }


    /**
     * 网络请求，获取宗派信息数据
     */
    private void postServerForData() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        // Request code request_1 marks this response in getSuccessResult, which casts it to
        // MartialTeamInfoBean; changing the code here means changing it there too.
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.Martial.getTeamForUdtLogo(), map, this, MartialTeamInfoBean.class);
    }

    /**
     * 网络请求，修改logo
     */
    private void postServerForModifyLogo() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("team_img", team_img);
        // Request code request_2 routes the reply to the success dialog branch and the DataIsNullBean
        // cast.
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.Martial.udtTeam(), map, this, DataIsNullBean.class);
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        // Only the logo id has a case; any other id gets just the super call.
        switch (view.getId()) {
            case R.id.modifyMartImg:
                selectPhoto();
                break;
        }
    }

    /**
     * 到我的页面进行请求裁剪，裁剪之后回调一个地址
     */
    private void selectPhoto() {
        Intent intent = new Intent(this, TakePhotoActivity.class);
        Bundle bundle = new Bundle();
        // Config.TakePhotoOtherType is passed under the key take_photo_type for the picker to
        // read; its reply comes back under selectImgRequestCode.
        bundle.putInt("take_photo_type", Config.TakePhotoOtherType);
        intent.putExtras(bundle);
        startActivityForResult(intent, selectImgRequestCode);
        // Called right after starting the picker so that bottom_in and bottom_out animate this
        // transition.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked; any reply with a non-null data intent is processed, and one
        // with no intent is ignored.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //裁剪图片
            case selectImgRequestCode:
                if (data != null) {
                    String pic_uri = data.getStringExtra("imageUri");
                    image_path = data.getStringExtra("image_path");
                    mLog.d(DEBUG, TAG, "picUri=" + pic_uri + "\t image_path=" + image_path);
                    // pic_uri only decides whether an upload starts, while image_path is the file
                    // that gets uploaded. An empty URI shows the failure toast and leaves team_img
                    // unchanged.
                    if (pic_uri == null || TextUtils.isEmpty(pic_uri)) {
                        ToastUtil.showToast(this, "获取图片失败");
                    } else {
                        // This activity is passed as the QiNiuCallBack, so the upload's outcome
                        // arrives in uploadSuccess or uploadFail.
                        QiNiuHelper.getInstance().upload(HttpConfig.request_1, image_path, this);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void uploadSuccess(int resquestCode, String key) {
        // The remote URL built from the returned key is what postServerForModifyLogo later sends.
        // The preview below is decoded from the local file rather than downloaded.
        team_img = QiNiuHelper.getPicUrl(key);
        ToastUtil.showToast(MartialModifyActivity.this, "上传图片成功");
        // decodeFile returns null for a file it cannot decode, and setImageBitmap(null) then
        // leaves the logo view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(image_path);
        modifyMartImg.setImageBitmap(bitmap);
        mLog.d(DEBUG, TAG, "uploadSuccess() key=" + key + "\t picUrl=" + team_img);
    }

    @Override
    public void uploadFail(int requsetCode, int failCode) {
        // Only logs. team_img keeps any earlier value, so an image from a previous successful
        // upload can still be submitted.
        mLog.d(DEBUG, TAG, "uploadFail() failCode = " + failCode);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        super.getSuccessResult(requestCode, object);
        //判断请求
        if (HttpConfig.request_1 == requestCode) {
            MartialTeamInfoBean infoBean = (MartialTeamInfoBean) object;
            refreshUIByData(infoBean.getData());
        }else if (HttpConfig.request_2 == requestCode) {
            final DataIsNullBean bean = (DataIsNullBean) object;
            /**直接修改了，还是得做回调*/
            mDialogUtil.displayDialog("修改宗派图片成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MartialModifyActivity.this.finish();
                }
            }, null);



        }
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        // Failure and error replies get only the superclass handling; team_img is not reset and
        // the screen stays open.
        super.getFailResult(requestCode, resultCode, object);
    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
    }

    /**
     * 更新图片and宗派名字的
     *
     * @param dataBean
     */
    private void refreshUIByData(MartialTeamInfoDataBean dataBean) {
        // Expects a non-null dataBean, since its getters are called without a check.
        modifyMartNameTv.setText(dataBean.getTeam_name());
        modifyMartLocationTv.setText(dataBean.getTeam_adr());
        // The stored team image URL and 819 are passed to getDefaultSizeImageUrl before loading. A
        // later successful upload replaces this image with the local bitmap.
        imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(dataBean.getTeam_img(), 819), modifyMartImg, ImageLoaderUtil.getImageOptionSmallImg());
    }
}
