/*
 * Lets the user write and publish a post of one of three kinds, chosen by the release_type extra:
 * photos, plain text or a recorded video, optionally tied to a team and a picked place. onCreate
 * reads the extras, prepares data for photo or video mode and starts the asynchronous team-list
 * fetch. initListener then opens the photo picker or the video recorder at once. Publishing photos
 * uploads each picked image in turn through QiNiuHelper and collects URLs and sizes in imgs before
 * releaseImg posts them. A video goes through QuPaiHelper's upload, whose completion callback
 * calls releaseVideo, and text is posted directly. Server replies come back through
 * getSuccessResult, getFailResult or getErrorResult, told apart by request code, and picker
 * results come back through onActivityResult.
 */
package cn.velrenia.weijing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.ImageInfoDataBean;
import cn.velrenia.weijing.bean.martial.AddressItemBean;
import cn.velrenia.weijing.bean.martial.MartialMyTeamBean;
import cn.velrenia.weijing.bean.martial.MartialMyTeamDataBean;
import cn.velrenia.weijing.callback.QiNiuCallBack;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.Consts;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.JsonHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.qupai.AppGlobalSetting;
import cn.velrenia.weijing.helper.qupai.Contant;
import cn.velrenia.weijing.helper.qupai.RecordResult;
import cn.velrenia.weijing.helper.qupai.RequestCode;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.helper.vendor.QuPaiHelper;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.ui.fragment.NoticeDialogFragment;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.utils.SystemConfigUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import com.duanqu.qupai.upload.QupaiUploadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.bean.ImageBean;

/**
 * 自定义发布
 */
public class ReleasePhotoActivity extends BaseActivity implements View.OnClickListener, QiNiuCallBack, QupaiUploadListener {

    private static final String TAG = "ui.ReleasePhotoActivity";
    private static final boolean DEBUG = true;
    private static final boolean IS_SHOW = true;

    /**
     * Request codes for requestPermissions and startActivityForResult. onRequestPermissionsResult
     * and onActivityResult tell the replies apart by them, and onActivityResult also sees
     * REQUEST_IMAGE and RequestCode.RECORDE_SHOW.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_CAPTURE_ACCESS_PERMISSION = 102;
    protected static final int REQUEST_TEAM = 103;
    protected static final int REQUEST_ADDRESS = 104;

    @BindView(R.id.editor_edit_area)
    EditText contentEditText;// 内容

    @BindView(R.id.pictures_grid)
    GridView picturesGrid;

    @BindView(R.id.release_text_num_tv)
    TextView textNumTv;

    @BindView(R.id.release_address_tv)
    TextView release_address_tv;

    @BindView(R.id.release_video_relative)
    RelativeLayout release_video_relative;

    @BindView(R.id.release_select_img)
    ImageView release_select_img;

    @BindView(R.id.del_video_img)
    ImageView del_video_img;

    @BindView(R.id.photo_linear)
    LinearLayout photo_linear;

    @BindView(R.id.release_sectarian_relative)
    RelativeLayout release_sectarian_relative;

    @BindView(R.id.sectarian_name_tv)
    TextView sectarian_name_tv;

    Intent paramData;

    /**
     * currentTeamName and currentTeamId come from the launching intent. releaseTeamId is the team
     * actually posted to and stays "-2" for no team; every release method checks it to choose
     * between the plain URL and the team URL.
     */
    String currentTeamName;
    int currentTeamId;
    String releaseTeamId = "-2";
    /**
     * Filled by the request_5 reply and passed unchanged to SelectMartialActivity; it is null
     * until that reply arrives.
     */
    ArrayList<MartialMyTeamDataBean> teams;

    private static final int defaultMaxNum = 9;
    /**
     * Cap on photos, given to the selector as its count; the adapter adds its add tile only while
     * fewer than this many entries are present.
     */
    int maxNum = defaultMaxNum;
    private static final int REQUEST_IMAGE = 2;

    /**
     * Consts.RELEASE_TYPE_PHOTO, _TXT or _VIDEO; -1 means none of the branches below run.
     */
    int releaseType = -1;
    int releaseTo = 1;

    /**
     * Holds the picked photos plus, at the end, an add tile of type 99 while fewer than maxNum
     * entries are present. The adapter works on this same list, so removing the tile before upload
     * also changes what the grid holds.
     */
    ArrayList<ImageBean> dataPhotos;
    PhotoGridViewAdapter photoGridViewAdapter;

    /**
     * videoFile and thum come from the recorder result. thum[0] is the cover image that is both
     * shown and measured for the release, and the delete button clears both.
     */
    String videoFile;
    String[] thum;
    QuPaiHelper quPaiHelper;

    /**
     * Both start from AMapHelper and are replaced when the user picks a place; both go into every
     * release request as they stand.
     */
    String location;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_photo);
        ButterKnife.bind(this);

        paramData = getIntent();
        if (paramData != null) {
            releaseType = paramData.getIntExtra("release_type", -1);
            releaseTo = paramData.getIntExtra("release_to", 1);
            currentTeamName = paramData.getStringExtra("current_team_name");
            currentTeamId = paramData.getIntExtra("current_team_id", -2);
            // For example, an id of 0, or the default -2 when the extra is missing, leaves
            // releaseTeamId at "-2".
            if (currentTeamId > 0) {
                releaseTeamId = String.valueOf(currentTeamId);
            }
        }

        if (Consts.RELEASE_TYPE_PHOTO == releaseType || Consts.RELEASE_TYPE_VIDEO == releaseType) {//发布图片 发布视频共用数据
            initData();
        } else {
            // Text mode skips initData, where the place is read; read it here too, or a text post
            // goes out with location and address "null".
            address = AMapHelper.getInstance().getReleaseAddress();
            location = AMapHelper.getInstance().getLocation();
        }
        // The team list arrives asynchronously under request code request_5, and the team row is shown
        // only if it is non-empty.
        getMyTeam();// 获取宗派

        initView();
        initListener();
    }

    @Override
    public void initData() {

        // The adapter's constructor calls setData, so the grid starts with the add tile alone in
        // the empty list.
        dataPhotos = new ArrayList<>();
        photoGridViewAdapter = new PhotoGridViewAdapter(this, dataPhotos, R.layout.item_photo_selector_grid);
        picturesGrid.setAdapter(photoGridViewAdapter);
        // Created only in photo and video mode; uploadVideoToQuPai depends on it being set.
        quPaiHelper = QuPaiHelper.newInstance();
        address = AMapHelper.getInstance().getReleaseAddress();
        location = AMapHelper.getInstance().getLocation();
    }

    @Override
    public void initView() {
        setTitle("发布");
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");

        leftImage.setVisibility(View.GONE);// 取消左边图片

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("晒出去");
        // Publish stays disabled until there is content: text for a text post, at least one photo
        // for photos, a recorded video for a video.
        rightText.setEnabled(false);

        if (Consts.RELEASE_TYPE_TXT == releaseType) {
            picturesGrid.setVisibility(View.GONE);// 自定义发布 隐藏添加图片
        }

        // With releaseTo 1 the team row is hidden here. getSuccessResult may show it again, with a
        // default label, once the team list proves non-empty.
        if (1 == releaseTo) {
            release_sectarian_relative.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(currentTeamName)) {
                sectarian_name_tv.setText(currentTeamName);
            }
        }
        updateAddrUI();// 更新地址
    }

    @Override
    public void initListener() {

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left; if the limit were 140 and 25 were typed,
                // it would show 115. Text length gates the publish button only in text mode; photo
                // and video modes enable it from their own content.
                textNumTv.setText(Config.maxReleaseTextLength - s.length() + "");
                if (Consts.RELEASE_TYPE_TXT == releaseType) {
                    if (s.length() > 0) {
                        rightText.setEnabled(true);
                    } else {
                        rightText.setEnabled(false);
                    }
                }
            }
        });

        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogFragment.isTiming = false;
                LoadingDialogFragment.showLoading(getSupportFragmentManager(), "发布中...");
                if (Consts.RELEASE_TYPE_PHOTO == releaseType) {
                    // The add tile sits at the end of dataPhotos, so the last entry is taken off
                    // and put back only if it is a real photo (type other than 99). The upload
                    // chain then sees only photos.
                    ImageBean last = dataPhotos.remove(dataPhotos.size() - 1);
                    if (99 != last.type) {
                        dataPhotos.add(last);
                    }
                    // Uploads run one at a time: each success callback starts the next, and the
                    // final step posts the release. A new attempt starts with no uploaded images.
                    imgs = null;
                    uploadImgToQiNiu();
                }
                // Only one of the three branches runs, since releaseType holds a single kind.
                if (Consts.RELEASE_TYPE_TXT == releaseType) {
                    releaseTxt();
                }
                if (Consts.RELEASE_TYPE_VIDEO == releaseType) {
                    uploadVideoToQuPai();
                }
            }
        });

        release_select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent video = new Intent(ReleasePhotoActivity.this, VideoPlayerActivity.class);
                video.putExtra("video_path", videoFile);
                startActivity(video);
            }
        });

        del_video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the video shows the grid again and disables publish until a new
                // recording arrives through onActivityResult.
                videoFile = null;
                thum = null;
                picturesGrid.setVisibility(View.VISIBLE);
                release_video_relative.setVisibility(View.GONE);
                rightText.setEnabled(false);
            }
        });

        release_sectarian_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectMartialActivity receives the current team and the fetched list; its reply
                // under REQUEST_TEAM sets releaseTeamId and the shown team name.
                Intent intent = new Intent(ReleasePhotoActivity.this, SelectMartialActivity.class);
                intent.putExtra("current_team_name", currentTeamName);
                intent.putExtra("current_team_id", currentTeamId);
                intent.putParcelableArrayListExtra("teams", teams);
                startActivityForResult(intent, REQUEST_TEAM);
            }
        });

        // Photo and video modes open their picker right away, after asking for storage or camera
        // permission if it is missing. onRequestPermissionsResult resumes the same step once the
        // permission is granted.
        if (Consts.RELEASE_TYPE_PHOTO == releaseType) {
            pickImage();
        } else if (Consts.RELEASE_TYPE_VIDEO == releaseType) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.CAMERA, getString(R.string.mis_permission_capture), REQUEST_CAPTURE_ACCESS_PERMISSION);
            } else {
                startVideo();
            }
        }

    }

    /**
     * Asks before leaving; only the confirm button finishes the activity, and other buttons leave
     * the screen as it is.
     */
    public void showDialog() {
        NoticeDialogFragment dialog = new NoticeDialogFragment();
        dialog.show(getSupportFragmentManager(), "exit");
        dialog.setBtnOnClickListener(new NoticeDialogFragment.BtnOnClickListener() {
            @Override
            public void btnClick(View view) {
                if (R.id.exit_dialog_confirm_btn == view.getId()) {
                    finish();
                }
            }
        });
    }

    /**
     * The flag read from AppGlobalSetting defaults to true, so the recorder's guide shows on the
     * first recording. Writing false after the launch hides it on later ones.
     */
    private void startVideo() {
        AppGlobalSetting sp = new AppGlobalSetting(getApplicationContext());
        Boolean isGuideShow = sp.getBooleanGlobalItem("Qupai_has_video_exist_in_user_list_pref", true);
        ((MainApplication) getApplication()).getQupaiService()
                .showRecordPage(this, RequestCode.RECORDE_SHOW, isGuideShow);
        sp.saveGlobalConfigItem("Qupai_has_video_exist_in_user_list_pref", false);
    }

    /**
     * Request codes: request_2 photo, request_3 text and request_4 video releases close the screen on success; request_5
     * is the silent team-list fetch and must not hide the loading dialog or show a toast.
     */
    @Override
    public void getSuccessResult(int requestCode, Object object) {
        if (HttpConfig.request_5 != requestCode) {
            LoadingDialogFragment.hideLoading();
            ToastUtil.showToast(this, "发布成功");
        }
        if (HttpConfig.request_2 == requestCode) {
            finish();
        }
        if (HttpConfig.request_3 == requestCode) {
            finish();
        }
        if (HttpConfig.request_4 == requestCode) {
            finish();
        }
        if (HttpConfig.request_5 == requestCode) {
            // The team row appears only when the list has entries; for releaseTo 1 its label is
            // first set to the default no-team text.
            MartialMyTeamBean martialMyTeamBean = (MartialMyTeamBean) object;
            teams = (ArrayList<MartialMyTeamDataBean>) martialMyTeamBean.getData();
            if (teams != null && teams.size() > 0) {
                if (1 == releaseTo) {
                    sectarian_name_tv.setText("不选宗派,直接发布（默认）");
                }
                release_sectarian_relative.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The team-list fetch (request_5) fails silently; only a failed release shows a toast. A failed
     * photo release (request_2) gives the grid back its add tile, for another attempt.
     */
    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        if (HttpConfig.request_5 != requestCode) {
            LoadingDialogFragment.hideLoading();
            ToastUtil.showToast(this, "发布失败");
        }
        if (HttpConfig.request_2 == requestCode) {
            photoGridViewAdapter.setData(dataPhotos);
        }
    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        // Handled the same way as getFailResult.
        if (HttpConfig.request_5 != requestCode) {
            LoadingDialogFragment.hideLoading();
            ToastUtil.showToast(this, "发布失败");
        }
        if (HttpConfig.request_2 == requestCode) {
            photoGridViewAdapter.setData(dataPhotos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the recorder, photo selector, team picker and address picker all arrive
        // here. Only the recorder branch sits under the RESULT_OK test at the top; the other
        // branches check the request code and data themselves.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.RECORDE_SHOW) {
                RecordResult result = new RecordResult(data);
                videoFile = result.getPath();
                thum = result.getThumbnail();
                // The first thumbnail path is shown as a local file. The grid is hidden because a
                // post carries a video or photos, not both.
                imageLoader.displayImage("file://" + thum[0], release_select_img);
                release_video_relative.setVisibility(View.VISIBLE);
                picturesGrid.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(videoFile)) {
                    rightText.setEnabled(true);
                } else {
                    rightText.setEnabled(false);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any cancel in photo mode restores the add tile, which pickImage took off before
            // opening the selector.
            if (Consts.RELEASE_TYPE_PHOTO == releaseType) {
                photoGridViewAdapter.setData(dataPhotos);// 防止取消的时候 最后一张没了
            }
        }
        if (REQUEST_IMAGE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The selector returns the full selection, which replaces dataPhotos. setData
                // appends the add tile to this new list, and publish is enabled only if at least
                // one photo came back.
                dataPhotos = data.getParcelableArrayListExtra("select_result");
                photoGridViewAdapter.setData(dataPhotos);
                if (dataPhotos.size() > 0) {
                    rightText.setEnabled(true);
                } else {
                    rightText.setEnabled(false);
                }
            }
        }

        // The team picker's reply is read whenever it carries data, whatever the result code.
        if (REQUEST_TEAM == requestCode && data != null) {
            releaseTeamId = data.getStringExtra("release_team_id");
            String show_team_name = data.getStringExtra("show_team_name");
            if (!TextUtils.isEmpty(show_team_name)) {
                sectarian_name_tv.setText(show_team_name);
            }
        }

        if (REQUEST_ADDRESS == requestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                AddressItemBean addrItem = (AddressItemBean) bundle.getSerializable("martial_select_addr_key");
                mLog.d(true, "ui.ReleasePhotoActivity", "addrItem = " + addrItem);
                location = addrItem.getLocation();
                // A title equal to the no-location entry is stored alone. Any other title is
                // prefixed with the current city and a middle dot: city Hangzhou and title West
                // Lake give "Hangzhou·West Lake".
                if (addrItem.getTitle().equals("不显示位置")) {
                    address = addrItem.getTitle();
                } else {
                    address = AMapHelper.getInstance().getCity() + "·" + addrItem.getTitle();
                }
                updateAddrUI();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same exit confirmation as the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void uploadSuccess(int resquestCode, String key) {
        // Each finished upload records the public URL for key together with the current photo's
        // size. A dimension that is not positive falls back to the screen size, then to 1440×2560;
        // for example, width 0 on a 1080-wide screen gives 1080. Appending to imgs and calling
        // uploadImgToQiNiu again moves on to the next photo, because that method uploads the entry
        // at index imgs.size().
        ImageInfoDataBean img = new ImageInfoDataBean();
        img.setP_url(QiNiuHelper.getPicUrl(key));
        int width = currentUploadImg.p_width;
        int height = currentUploadImg.p_height;
        if (width <= 0) {
            width = SystemConfigUtil.getScreenWidth(this);
            if (width <= 0) {
                width = 1440;
            }
        }
        if (height <= 0) {
            height = SystemConfigUtil.getScreenHeight(this);
            if (height <= 0) {
                height = 2560;
            }
        }
        img.setP_width(width);
        img.setP_height(height);

        if (imgs == null) {
            imgs = new ArrayList<>();
        }

        imgs.add(img);
        uploadImgToQiNiu();
    }

    @Override
    public void uploadFail(int requsetCode, int failCode) {
        // imgs keeps the uploads so far, but the publish click resets it to null, so a retry
        // starts from the first photo.
        LoadingDialogFragment.hideLoading();
        ToastUtil.showToast(this, "发布失败");
        // The photos stay; the grid gets back its add tile, for another attempt.
        photoGridViewAdapter.setData(dataPhotos);
    }

    @Override
    public void onUploadProgress(String uuid, long uploadedBytes, long totalBytes) {
        // The product is computed in long before the int cast, so 100*uploadedBytes does not
        // overflow for large files; 3,000,000 of 12,000,000 bytes gives 25.
        int percentsProgress = (int) ((100 * uploadedBytes) / totalBytes);
        LoadingDialogFragment.getInstance().refreshMessage(String.valueOf(percentsProgress) + "%");
    }

    @Override
    public void onUploadError(String uuid, int errorCode, String message) {
        LoadingDialogFragment.hideLoading();
        // The toast is queued through rightText.post, so it runs on the UI thread.
        rightText.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ReleasePhotoActivity.this, "上传视频失败，网络去外婆家了@_@");
            }
        });
    }

    @Override
    public void onUploadComplte(String uuid, int responseCode, String responseMessage) {
        // The upload response message is used as the file id for both the video URL and its
        // cover-image URL, on the host QuPaiHelper.getVideoDomainUrl() gives.
        String videoUrl = QuPaiHelper.getVideoDomainUrl() + "/v/" + responseMessage + ".mp4?token=" + Contant.accessToken;
        String imageUrl = QuPaiHelper.getVideoDomainUrl() + "/v/" + responseMessage + ".jpg?token=" + Contant.accessToken;
        // The cover's width and height come from the local thumbnail file, which getBitmapWH reads
        // without decoding the pixels.
        int[] wh = getBitmapWH(thum[0]);

        DetailImgDataBean imgDataBean = new DetailImgDataBean();
        imgDataBean.setP_url(imageUrl);
        imgDataBean.setP_width(wh[0]);
        imgDataBean.setP_height(wh[1]);
        ArrayList<DetailImgDataBean> imgs = new ArrayList<>();
        imgs.add(imgDataBean);
        // The single cover entry is serialized by JsonHelper into the same list form that the
        // photo release sends as detail_img.
        String detailImg = JsonHelper.getInstance().toJson(imgs);
        releaseVideo(detailImg, videoUrl);
    }

    private void pickImage() {
        // Storage permission is checked only on API 16 and up, where READ_EXTERNAL_STORAGE exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(maxNum);
            selector.multi();
            // The last entry is dropped before the list seeds the selector as its pre-selected
            // photos. onActivityResult puts the add tile back on cancel.
            int size = dataPhotos.size();
            if (size > 0) {
                dataPhotos.remove(size - 1);
            }
            selector.origin(dataPhotos);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system reports that the user declined before, a dialog explains why, and only
        // its OK button asks again; otherwise the request goes straight out.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ReleasePhotoActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only the first result is read, since each request asks for one permission; a denial
            // does nothing more.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else if (REQUEST_CAPTURE_ACCESS_PERMISSION == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVideo();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Set by the last step of uploadImgToQiNiu just before releaseImg reads it.
     */
    String detailImg;

    /**
     * Uploaded images in upload order. Its size is the index of the next photo to upload, and null
     * means none has been uploaded yet.
     */
    List<ImageInfoDataBean> imgs;

    private void releaseImg() {
        Map<String, String> map = new HashMap<>();
        // The text is trimmed and left out of the request when empty, so a photo post may carry no
        // text. releaseTxt sends its text untrimmed.
        String detailTxt = contentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(detailTxt)) {
            map.put("detail_txt", detailTxt);
        }
        map.put("detail_img", detailImg);
        map.put("location", location);
        map.put("platform", "QiNiu");
        map.put("address", address);
        String url;
        // Posting to a team changes the URL and also adds team_id through addTeam.
        if (!"-2".equals(releaseTeamId)) {
            url = UrlHelper.Martial.addTeamPubImg();
            addTeam(map);
        } else {
            url = UrlHelper.addPubImg();
        }
        AllDao.getInstance().postAsyn(HttpConfig.request_2, url, map, this, DataIsNullBean.class);
    }

    private void releaseTxt() {
        Map<String, String> map = new HashMap<>();
        map.put("detail_txt", contentEditText.getText().toString());
        map.put("location", location);
        map.put("address", address);
        String url;
        if (!"-2".equals(releaseTeamId)) {
            url = UrlHelper.Martial.addTeamPubText();
            addTeam(map);
        } else {
            url = UrlHelper.addPubTxt();
        }
        AllDao.getInstance().postAsyn(HttpConfig.request_3, url, map, this, DataIsNullBean.class);
    }

    private void releaseVideo(String detailImg, String detailVideo) {
        Map<String, String> map = new HashMap<>();
        String detailTxt = contentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(detailTxt)) {
            map.put("detail_txt", detailTxt);
        }
        map.put("detail_img", detailImg);
        map.put("detail_video", detailVideo);
        map.put("location", location);
        map.put("platform", "QuPai");
        map.put("address", address);
        String url;
        if (!"-2".equals(releaseTeamId)) {
            url = UrlHelper.Martial.addTeamPubVido();
            addTeam(map);
        } else {
            url = UrlHelper.addPubVideo();
        }
        AllDao.getInstance().postAsyn(HttpConfig.request_4, url, map, this, DataIsNullBean.class);
    }

    /**
     * team_id falls back to currentTeamId when releaseTeamId is "-2". The release methods call
     * this only when it is not, so they always send releaseTeamId.
     */
    public void addTeam(Map<String, String> map) {
        if ("-2".equals(releaseTeamId)) {
            map.put("team_id", "" + currentTeamId);
        } else {
            map.put("team_id", releaseTeamId);
        }
    }

    private void getMyTeam() {
        Map<String, String> map = new HashMap<>();
        AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.Martial.getMyTeams(), map, this, MartialMyTeamBean.class);
    }

    /**
     * Grid adapter over the activity's photo list. setData keeps an add tile of type 99 at the end
     * while fewer than maxNum entries are present. convert draws photos with delete and preview
     * actions, and draws the tile as an add button.
     */
    public class PhotoGridViewAdapter extends CommonAdapter<ImageBean> {

        /**
         * Created once and reused across setData calls.
         */
        private ImageBean addImg;

        public List<ImageBean> getData() {
            return mDatas;
        }

        @Override
        public void setData(List<ImageBean> data) {
            // The adapter adopts the given list itself and may append the tile to it, so the
            // caller's list changes too. With maxNum 9, a list of 3 photos becomes 4 entries,
            // while 9 photos get no tile.
            mDatas = data;
            int size = mDatas.size();
            if (maxNum > size) {
                if (addImg == null) {
                    addImg = new ImageBean();
                    addImg.type = 99;
                }
                if (size > 0) {
                    // The type check keeps a second tile from being appended when the list already
                    // ends with one.
                    if (99 != mDatas.get(size - 1).type) {
                        mDatas.add(addImg);
                    }
                } else {
                    mDatas.add(addImg);
                }
            }
            notifyDataSetChanged();
        }

        public PhotoGridViewAdapter(Context context, List<ImageBean> data, int layoutId) {
            super(context, data, layoutId);
            setData(data);
        }

        @Override
        public void convert(ViewHolder holder, final ImageBean image) {
            ImageView iv = holder.getView(R.id.img_list_item);
            // position is taken at each bind and sent to the preview as the index into the full
            // list, tile included.
            final int position = holder.getPosition();
            if (!TextUtils.isEmpty(image.p_url)) {
                iv.setTag(image.p_url);
                imageLoader.displayImage("file://" + image.p_url, iv);
                iv.setOnClickListener(null);
                holder.getView(R.id.del_item).setVisibility(View.VISIBLE);
                holder.getView(R.id.del_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a photo is removed, setData may add the tile back. One entry left
                        // means only the tile remains, so publish is disabled; two or more means
                        // at least one photo.
                        mDatas.remove(image);
                        setData(mDatas);
                        if (mDatas.size() <= 1) {
                            rightText.setEnabled(false);
                        } else {
                            rightText.setEnabled(true);
                        }
                    }
                });

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent preview = new Intent(ReleasePhotoActivity.this, PhotoPreviewActivity.class);
                        // The preview receives the adapter's current list, tile included.
                        preview.putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) photoGridViewAdapter.getData());
                        preview.putExtra("position", position);
                        startActivity(preview);
                    }
                });
            }
            if (99 == image.type) {
                iv.setTag(image.type);
                // The add tile shows the icon_add_photo drawable.
                imageLoader.displayImage("drawable://" + R.drawable.icon_add_photo, iv);
                holder.getView(R.id.del_item).setVisibility(View.GONE);
                holder.getView(R.id.del_item).setOnClickListener(null);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tile reopens the picker for the current mode, with the same
                        // permission steps as initListener.
                        if (Consts.RELEASE_TYPE_PHOTO == releaseType) {
                            pickImage();
                        } else if (Consts.RELEASE_TYPE_VIDEO == releaseType) {
                            if (ContextCompat.checkSelfPermission(ReleasePhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission(android.Manifest.permission.CAMERA, getString(R.string.mis_permission_capture), REQUEST_CAPTURE_ACCESS_PERMISSION);
                            } else {
                                startVideo();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a bracketed list of entries separated by commas, with keys and URL left unquoted. One
     * 100×200 entry gives [{p_width:100,p_height:200,p_url:...}].
     */
    private String toJsonString(List<DetailImgDataBean> data) {

        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < data.size(); i++) {
            DetailImgDataBean ddb = data.get(i);
            json.append("{");

            json.append("p_width:" + ddb.getP_width() + ",");
            json.append("p_height:" + ddb.getP_height() + ",");
            json.append("p_url:" + ddb.getP_url());

            json.append("}");
            if (i != data.size() - 1) {
                json.append(",");
            }
        }
        json.append("]");
        return json.toString();
    }

    private void uploadVideoToQuPai() {
        // Reads videoFile and thum from the recorder result. Progress, error and completion come
        // back to this activity through its QupaiUploadListener methods.
        quPaiHelper.startUpload(this, videoFile, thum, this);
    }

    /**
     * The photo being uploaded; uploadSuccess reads its size.
     */
    ImageBean currentUploadImg;

    /**
     * Uploads the dataPhotos entry after the ones already in imgs, leaving the grid's photos in
     * place for another attempt. An entry with an empty path starts no upload and no callback, so
     * the chain stops there and the loading dialog stays open.
     */
    private void uploadImgToQiNiu() {
        int size = dataPhotos.size();
        // With 3 photos and imgs holding 1 entry, 3 > 1, so the photo at index 1 uploads next.
        // Once imgs holds 3, the else branch serializes imgs and posts the release.
        if (size > (imgs == null ? 0 : imgs.size())) {
            currentUploadImg = dataPhotos.get(imgs == null ? 0 : imgs.size());
            String pUrl = currentUploadImg.p_url;
            if (!TextUtils.isEmpty(pUrl)) {
                // request_1 tags the upload; the result comes back in uploadSuccess or uploadFail.
                QiNiuHelper.getInstance().upload(HttpConfig.request_1, pUrl, this);
            }
        } else {
            detailImg = JsonHelper.getInstance().toJson(imgs);
            releaseImg();
        }
    }

    public int[] getBitmapWH(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();// 创建 BitmapFactory.Options 对象
        opts.inJustDecodeBounds = true;// 当 inJustDecodeBounds 设为 true 时使用 decode 方法不会返回 Bitmap 对象只会返回原始的宽高等信息。
        // If the file cannot be decoded, both sizes are left at -1.
        BitmapFactory.decodeFile(path, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    @OnClick(R.id.release_address_rl)
    void releaseAddrOnClick(View v) {
        mShow.showToast(true, "点击选择位置");
        Bundle bundle = new Bundle();
        bundle.putBoolean("noShowAddrKey", true);
        Intent intent = new Intent(this, SearchAddrListActivity.class);
        intent.putExtras(bundle);
        // The chosen place returns under REQUEST_ADDRESS as an AddressItemBean in the
        // martial_select_addr_key extra.
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    private void updateAddrUI() {
        // An empty address, or a lone middle dot as built from an empty city and title, counts as
        // not found. The label then says so and a background lookup starts.
        if (TextUtils.isEmpty(address) || "·".equals(address)) {
            release_address_tv.setText("获取位置失败");
            getAddress();
        } else {
            release_address_tv.setText(address);
        }
    }

    /**
     * The lookup runs off the UI thread; on the UI thread its result fills address unless the user
     * has picked one meanwhile, and the label is refreshed.
     */
    public void getAddress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String found = AMapHelper.getInstance().getReleaseAddress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A place the user picked while the lookup ran is kept. If the lookup also
                        // came back empty, updateAddrUI starts another lookup.
                        if (TextUtils.isEmpty(address) || "·".equals(address)) {
                            address = found;
                        }
                        updateAddrUI();
                    }
                });
            }
        }).start();
    }

}
