/*
 * Collects the fields of a new activity through sub-screens started for a result, then publishes
 * it. clickLay opens each sub-screen, and onActivityResult writes the reply into a text view plus
 * hidden values such as ids, coordinates and feature slots. Pressing the right title text runs
 * checkData, which reads and validates those views into String fields. uploadImgToQiNiu then
 * uploads the images one per call, each uploadSuccess starting the next, and when none remain
 * releaseAct posts the form. Replies return through result callbacks keyed by request code, and a
 * failure at any stage restores titleImgBean and introducePhotos from copies saved before
 * uploading.
 */
package cn.velrenia.weijing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.ImageInfoDataBean;
import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.callback.QiNiuCallBack;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.JsonHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.ui.fragment.NoticeDialogFragment;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.bean.ImageBean;

/**
 * Form screen for publishing an activity. The fields are checked first, then the title image and
 * the introduce photos are uploaded one at a time, and only after that is the activity posted.
 * Request code request_1 is used for uploads, request_2 for the post and request_3 for the user info refresh.
 */
public class ReleaseActActivity extends BaseActivity implements View.OnClickListener, QiNiuCallBack {
    private static final String TAG = "ui.ReleaseActActivity";
    private static final boolean DEBUG = true;
    @BindView(R.id.act_title_text_et)
    EditText actTitleTextEt;
    @BindView(R.id.act_title_img)
    ImageView actTitleImg;
    @BindView(R.id.act_add_end_time_relativeLay)
    RelativeLayout actAddEndTimeRelativeLay;
    @BindView(R.id.act_start_time_relativeLay)
    RelativeLayout actStartTimeRelativeLay;
    @BindView(R.id.act_end_time_relativeLay)
    RelativeLayout actEndTimeRelativeLay;
    @BindView(R.id.act_obj_relativeLay)
    RelativeLayout actObjRelativeLay;
    @BindView(R.id.act_category_relativeLay)
    RelativeLayout actCategoryRelativeLay;
    @BindView(R.id.act_place_relativeLay)
    RelativeLayout actPlaceRelativeLay;
    @BindView(R.id.act_introduce_relativeLay)
    RelativeLayout actIntroduceRelativeLay;
    @BindView(R.id.act_characteristic_relativeLay)
    RelativeLayout actCharacteristicRelativeLay;
    @BindView(R.id.editor_base_content)
    RelativeLayout editorBaseContent;
    @BindView(R.id.act_add_end_time_tv)
    TextView actAddEndTimeTv;
    @BindView(R.id.act_start_time_tv)
    TextView actStartTimeTv;
    @BindView(R.id.act_end_time_tv)
    TextView actEndTimeTv;
    @BindView(R.id.act_obj_tv)
    TextView actObjTv;
    @BindView(R.id.act_category_tv)
    TextView actCategoryTv;
    @BindView(R.id.act_place_tv)
    TextView actPlaceTv;
    @BindView(R.id.act_introduce_tv)
    TextView actIntroduceTv;
    @BindView(R.id.act_characteristic_tv)
    TextView actCharacteristicTv;
    @BindView(R.id.act_sectarian_relativeLay)
    RelativeLayout act_sectarian_relativeLay;
    @BindView(R.id.act_sectarian_tv)
    TextView act_sectarian_tv;
    @BindView(R.id.id_sectarian_line)
    View id_sectarian_line;
    /**
     * Request code for the image picker; the other sub-screens use the literal codes passed in
     * clickLay, and onActivityResult switches on both.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * The picker is limited to one image, and onActivityResult keeps only the first result.
     */
    private static final int maxNum = 1;
    /**
     * Picked but not yet uploaded title image. uploadSuccess sets it to null once it is uploaded,
     * which is how uploadImgToQiNiu knows to move on to the introduce photos. checkData requires
     * it to be non-null, so a retry depends on the failure paths restoring it.
     */
    ImageBean titleImgBean;
    String actTitleTxt;
    String actTitleImgTxt;
    String actAddEndTimeTxt;
    String actStartTimeTxt;
    String actEndTimeTxt;
    String actObjTxt;
    String actCategoryTxt;
    String actPlaceTxt;
    /**
     * Coordinates text from the place screen, posted as location; null until that screen returns.
     */
    String actPlaceLatLngTxt;
    String introduceTxt;
    String actFeatureTxt;
    /**
     * Three tag slots filled by the feature screen; each slot holds either a tag followed by one
     * space or an empty string, and is null until that screen first returns.
     */
    String[] features = new String[3];
    /**
     * Photos from the introduce screen; the publish handler drops a last entry whose type is 99,
     * and uploadImgToQiNiu empties the list as it uploads.
     */
    ArrayList<ImageBean> introducePhotos;
    String actIntroduceImgTxt;
    /**
     * Both ids default to 0 when a reply lacks the extra; they are posted as target and type.
     */
    int actObjId;
    int actCategoryId;
    /**
     * Snapshots taken right before uploading and restored by every failure path, so a retry starts
     * from the full image set.
     */
    ImageBean copyTitleImgBean;
    ArrayList<ImageBean> copyIntroducePhotos;
    /**
     * Image whose upload is in flight; uploadSuccess reads its width and height.
     */
    ImageBean currentUploadImg;
    ArrayList<ImageInfoDataBean> titleImg;
    /**
     * Upload results for the introduce photos, in upload order; cleared at the start of each
     * publish and turned into JSON once the queue is empty.
     */
    ArrayList<ImageInfoDataBean> introduceImgs;
    String currentTeamName;
    UserInfoDataBean userInfoDataBean;
    UserInfoHelper userInfoHelper;
    int crtTeamCount;
    /**
     * -2 means no team is chosen; releaseAct compares against it to choose between the team URL
     * and the plain URL.
     */
    int currentTeamId = -2;
    /**
     * Sent as rcm_flag, T or F, and only when a team is chosen.
     */
    boolean isTopShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_act);
        // Binding must come before initData, which already changes the visibility of the team row
        // and its line.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            currentTeamName = intent.getStringExtra("current_team_name");
            // Missing extras leave the name null and the id at -2, so the form posts without a
            // team.
            currentTeamId = intent.getIntExtra("current_team_id", -2);
        }
        userInfoHelper = UserInfoHelper.getInstance();
        userInfoDataBean = userInfoHelper.getUserInfo();
        if (userInfoDataBean != null) {
            // A cached count of zero or less is checked again with the server, and
            // getSuccessResult shows the team row if the fresh count is positive. With no cached
            // user info neither happens, and the row keeps its layout visibility.
            crtTeamCount = userInfoDataBean.getCreate_team_cnt();
            if (crtTeamCount <= 0) {
                getUserInfo();
            } else {
                act_sectarian_relativeLay.setVisibility(View.VISIBLE);
                id_sectarian_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        setTitle("发布");
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        leftImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("晒出去");
        // Shows a team chosen by the caller; otherwise the row's text stays as laid out.
        if (!TextUtils.isEmpty(currentTeamName)) {
            act_sectarian_tv.setText(currentTeamName);
        }
    }

    @Override
    public void initListener() {
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkData also fills the *Txt fields that releaseAct reads, so it must run
                // before any upload.
                if (checkData()) {
                    LoadingDialogFragment.showLoading(getSupportFragmentManager(), "发布中...");
                    // Removes the last photo and puts it back unless its type is 99: [a, b, x]
                    // with x of type 99 becomes [a, b], while [a, b] stays [a, b]. introducePhotos
                    // is non-null only once the introduce screen has returned.
                    if (introducePhotos.size() > 0) {
                        ImageBean imageBean = introducePhotos.remove(introducePhotos.size() - 1);
                        if (99 != imageBean.type) {
                            introducePhotos.add(imageBean);
                        }
                    }
                    // A new copy each attempt, empty when there are no photos: after a failed
                    // post, introducePhotos is the earlier copy itself.
                    copyIntroducePhotos = new ArrayList<>();
                    copyIntroducePhotos.addAll(introducePhotos);
                    // The same object, not a copy; uploadSuccess only nulls the field, so the bean
                    // stays intact for restoration.
                    copyTitleImgBean = titleImgBean;
                    // Images uploaded for an earlier, failed attempt are not sent again.
                    introduceImgs = null;
                    // Starts the upload chain; releaseAct runs only after the chain has drained.
                    uploadImgToQiNiu();
                }
            }
        });
    }

    /**
     * Only the confirm button finishes the screen; any other button leaves the form as it is.
     */
    public void showDialog() {
        final NoticeDialogFragment dialogFragment = new NoticeDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "exit");
        dialogFragment.setBtnOnClickListener(new NoticeDialogFragment.BtnOnClickListener() {
            @Override
            public void btnClick(View v) {
                if (R.id.exit_dialog_confirm_btn == v.getId()) {
                    finish();
                }
            }
        });
    }

    /**
     * Checks the required fields in screen order and stops at the first empty one, showing a toast
     * that names it and returning false; it returns true only when every check passes. The
     * features row is optional. Each check also stores the value it reads into the matching *Txt
     * field for releaseAct.
     */
    private boolean checkData() {
        boolean canNext = false;
        // Only the title is trimmed; the other values are taken as displayed.
        actTitleTxt = actTitleTextEt.getText().toString().trim();
        if (TextUtils.isEmpty(actTitleTxt)) {
            ToastUtil.showToast(this, "请填写活动标题");
        } else if (titleImgBean == null) {
            ToastUtil.showToast(this, "请选择标题图片");
        } else {
            actAddEndTimeTxt = actAddEndTimeTv.getText().toString();
            if (TextUtils.isEmpty(actAddEndTimeTxt)) {
                ToastUtil.showToast(this, "请选择报名截止时间");
            } else {
                actStartTimeTxt = actStartTimeTv.getText().toString();
                if (TextUtils.isEmpty(actStartTimeTxt)) {
                    ToastUtil.showToast(this, "请选择活动开始时间");
                } else {
                    actEndTimeTxt = actEndTimeTv.getText().toString();
                    if (TextUtils.isEmpty(actEndTimeTxt)) {
                        ToastUtil.showToast(this, "请选择活动结束时间");
                    } else {
                        actObjTxt = actObjTv.getText().toString();
                        if (TextUtils.isEmpty(actObjTxt)) {
                            ToastUtil.showToast(this, "请选择活动对象");
                        } else {
                            actCategoryTxt = actCategoryTv.getText().toString();
                            if (TextUtils.isEmpty(actCategoryTxt)) {
                                ToastUtil.showToast(this, "请选择活动类别");
                            } else {
                                actPlaceTxt = actPlaceTv.getText().toString();
                                if (TextUtils.isEmpty(actPlaceTxt)) {
                                    ToastUtil.showToast(this, "请选择活动地点");
                                } else {
                                    introduceTxt = actIntroduceTv.getText().toString();
                                    if (TextUtils.isEmpty(introduceTxt)) {
                                        ToastUtil.showToast(this, "请填写活动介绍");
                                    } else {
                                        actFeatureTxt = actCharacteristicTv.getText().toString();
                                        if (TextUtils.isEmpty(actFeatureTxt)) {
                                            // An empty value here is replaced by "###" in
                                            // releaseAct.
                                            actFeatureTxt = "";
                                        } else {
                                            // Joins the three slots, trimming each tag and putting
                                            // one '#' after each slot: slots ["run ", "", "swim "]
                                            // give "run##swim#", and null slots add only their
                                            // '#'.
                                            StringBuilder features = new StringBuilder();
                                            for (int i = 0; i < this.features.length; i++) {
                                                String str = this.features[i];
                                                if (!TextUtils.isEmpty(str)) {
                                                    features.append(str.trim());
                                                }
                                                features.append("#");
                                            }
                                            if (features.length() <= 0) {
                                                actFeatureTxt = "###";
                                            } else {
                                                actFeatureTxt = features.toString();
                                            }
                                        }
                                        canNext = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return canNext;
    }

    /**
     * Builds the post from the values left by checkData and the upload chain. The three time texts
     * become epoch seconds, and detail_img is sent only when the upload chain produced
     * introduce-image JSON.
     */
    private void releaseAct() {
        Map<String, String> params = new HashMap<>();
        params.put("title", actTitleTxt);
        params.put("title_img", actTitleImgTxt);
        params.put("start_time", getTimeStamp(actStartTimeTxt));
        params.put("end_time", getTimeStamp(actEndTimeTxt));
        params.put("last_time", getTimeStamp(actAddEndTimeTxt));
        params.put("address", actPlaceTxt);
        params.put("location", actPlaceLatLngTxt);
        // Current device location from the map helper, separate from the chosen place sent as
        // location.
        params.put("location_user", AMapHelper.getInstance().getLocation());
        params.put("type", String.valueOf(actCategoryId));
        params.put("target", String.valueOf(actObjId));
        params.put("detail_text", introduceTxt);
        if (!TextUtils.isEmpty(actIntroduceImgTxt)) {
            params.put("detail_img", actIntroduceImgTxt);
        }
        // "###" stands for three empty feature slots, the same shape checkData builds.
        if (TextUtils.isEmpty(actFeatureTxt)) {
            actFeatureTxt = "###";
        }
        params.put("activity_point", actFeatureTxt);
        String url;
        // A chosen team switches to the team URL and adds team_id plus the rcm_flag taken from
        // isTopShow.
        if (-2 != currentTeamId) {
            url = UrlHelper.Martial.addTeamAct();
            params.put("team_id", currentTeamId + "");
            String flag;
            if (isTopShow) {
                flag = "T";
            } else {
                flag = "F";
            }
            params.put("rcm_flag", flag);
        } else {
            url = UrlHelper.addAct();
        }
        // The reply comes back to getSuccessResult, getFailResult or getErrorResult with which ==
        // request_2.
        AllDao.getInstance().postAsyn(HttpConfig.request_2, url, params, this, DataIsNullBean.class);
    }

    /**
     * Prefixes the current year to the text and parses it with the pattern yyyy-MM-dd HH:mm in the
     * default time zone, so the text must be in MM-dd HH:mm form. It returns whole seconds since
     * the epoch as a string, or "" when parsing fails, and releaseAct posts that as it is.
     */
    public String getTimeStamp(String timeTxt) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String newTimeTxt = year + "-" + timeTxt;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeStamp = "";
        try {
            Date date = sdf.parse(newTimeTxt);
            // Dividing the milliseconds by 1000 drops the fraction, so the value is whole seconds.
            timeStamp = date.getTime() / 1000 + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Sends a request with no parameters; its reply reaches getSuccessResult as request_3.
     */
    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        AllDao.getInstance().postAsyn(HttpConfig.request_3, UrlHelper.getUserInfo(), params, this,
                UserInfoBean.class);
    }

    /**
     * request_2 is the finished post, so the screen closes. request_3 is the user info refresh: it shows the
     * team row when the user has created teams and stores the fresh info.
     */
    @Override
    public void getSuccessResult(int which, Object object) {
        if (HttpConfig.request_2 == which) {
            LoadingDialogFragment.hideLoading();
            ToastUtil.showToast(this, "发布成功");
            finish();
        }
        if (HttpConfig.request_3 == which) {
            // A null reply object changes nothing.
            if (object != null) {
                UserInfoBean userInfoBean = (UserInfoBean) object;
                userInfoDataBean = userInfoBean.getData();
                if (userInfoDataBean != null) {
                    crtTeamCount = userInfoDataBean.getCreate_team_cnt();
                    // This branch only shows the row; a count of zero or less leaves its
                    // visibility unchanged.
                    if (crtTeamCount > 0) {
                        act_sectarian_relativeLay.setVisibility(View.VISIBLE);
                        id_sectarian_line.setVisibility(View.VISIBLE);
                    }
                    // Stores the fresh info in the shared helper.
                    userInfoHelper.update(userInfoDataBean);
                }
            }
        }
    }

    /**
     * A failed post restores the image state saved before upload, so a new tap on publish uploads
     * the images again. Any other failed request (the user info refresh request_3, the base class's
     * device authentication request_authentication) changes nothing.
     */
    @Override
    public void getFailResult(int which, int resultCode, Object object) {
        if (HttpConfig.request_2 != which) {
            return;
        }
        LoadingDialogFragment.hideLoading();
        ToastUtil.showToast(this, "发布失败");
        // Undoes what the upload chain consumed: titleImgBean was nulled after the title upload
        // and introducePhotos emptied by remove(0). Without this, a retry would fail checkData or
        // post without photos.
        titleImgBean = copyTitleImgBean;
        introducePhotos = copyIntroducePhotos;
    }

    /**
     * Treats a request error for the post the same way as a failed post.
     */
    @Override
    public void getErrorResult(int which, Object object) {
        if (HttpConfig.request_2 != which) {
            return;
        }
        LoadingDialogFragment.hideLoading();
        ToastUtil.showToast(this, "发布失败");
        titleImgBean = copyTitleImgBean;
        introducePhotos = copyIntroducePhotos;
    }

    /**
     * Dispatches replies by request code. Each screen's text is shown only when it is non-empty,
     * so an empty reply keeps the previous text. Hidden values such as ids, coordinates and photos
     * are overwritten whenever data is present. Only the image picker checks RESULT_OK; the other
     * cases act on any non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    List<ImageBean> path = data.getParcelableArrayListExtra("select_result");
                    if (path != null) {
                        if (path.size() > 0) {
                            // Replacing the bean before upload makes the next publish upload this
                            // image.
                            titleImgBean = path.get(0);
                            // The file scheme lets the image loader read the local path.
                            imageLoader.displayImage("file://" + titleImgBean.p_url, actTitleImg);
                        }
                    }
                }
                break;
            case 3:
                if (data != null) {
                    String showTxt = data.getStringExtra("show_txt");
                    if (!TextUtils.isEmpty(showTxt)) {
                        actAddEndTimeTv.setText(showTxt);
                    }
                }
                break;
            case 4:
                if (data != null) {
                    String showTxt = data.getStringExtra("show_txt");
                    if (!TextUtils.isEmpty(showTxt)) {
                        actStartTimeTv.setText(showTxt);
                    }
                }
                break;
            case 5:
                if (data != null) {
                    String showTxt = data.getStringExtra("show_txt");
                    if (!TextUtils.isEmpty(showTxt)) {
                        actEndTimeTv.setText(showTxt);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    String showTxt = data.getStringExtra("obj_txt");
                    // Read before the text check, so a reply without obj_id resets the id to 0.
                    actObjId = data.getIntExtra("obj_id", 0);
                    if (!TextUtils.isEmpty(showTxt)) {
                        actObjTv.setText(showTxt);
                    }
                }
                break;
            case 7:
                if (data != null) {
                    String showTxt = data.getStringExtra("category_txt");
                    actCategoryId = data.getIntExtra("category_id", 0);
                    if (!TextUtils.isEmpty(showTxt)) {
                        actCategoryTv.setText(showTxt);
                    }
                }
                break;
            case 11:
                if (data != null) {
                    // A reply without release_team_id resets the id to -2, meaning no team.
                    currentTeamId = data.getIntExtra("release_team_id", -2);
                    currentTeamName = data.getStringExtra("show_team_name");
                    isTopShow = data.getBooleanExtra("is_top_show", false);
                    if (!TextUtils.isEmpty(currentTeamName)) {
                        act_sectarian_tv.setText(currentTeamName);
                    }
                }
                break;
            case 8:
                if (data != null) {
                    String showTxt = data.getStringExtra("place_txt");
                    actPlaceLatLngTxt = data.getStringExtra("place_latLng");
                    mLog.d(DEBUG, TAG, "case 8 placeTxt=" + showTxt + "\t actPlaceLatLngTxt=" + actPlaceLatLngTxt);
                    if (!TextUtils.isEmpty(showTxt)) {
                        actPlaceTv.setText(showTxt);
                    }
                }
                break;
            case 9:
                if (data != null) {
                    introduceTxt = data.getStringExtra("introduce_txt");
                    // Replaces the whole list, or sets it to null when the extra is absent.
                    introducePhotos = data.getParcelableArrayListExtra("introduce_photos");
                    if (!TextUtils.isEmpty(introduceTxt)) {
                        actIntroduceTv.setText(introduceTxt);
                    }
                }
                break;
            case 10:
                if (data != null) {
                    // Fills each slot with its tag plus one space, or "" when the tag is absent,
                    // and shows the tags separated by spaces: tags "a", none, "c" give slots ["a
                    // ", "", "c "] and the text "a c".
                    StringBuilder features = new StringBuilder();
                    String feature1 = data.getStringExtra("feature_tag1");
                    if (!TextUtils.isEmpty(feature1)) {
                        features.append(feature1 + " ");
                        this.features[0] = feature1 + " ";
                    } else {
                        this.features[0] = "";
                    }
                    String feature2 = data.getStringExtra("feature_tag2");
                    if (!TextUtils.isEmpty(feature2)) {
                        features.append(feature2 + " ");
                        this.features[1] = feature2 + " ";
                    } else {
                        this.features[1] = "";
                    }
                    String feature3 = data.getStringExtra("feature_tag3");
                    if (!TextUtils.isEmpty(feature3)) {
                        features.append(feature3 + " ");
                        this.features[2] = feature3 + " ";
                    } else {
                        this.features[2] = "";
                    }
                    actCharacteristicTv.setText(features.toString().trim());
                }
                break;
        }
    }

    /**
     * The back key shows the exit confirmation instead of closing, and the key event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Records the finished upload and starts the next one; the which code is not read. While
     * titleImgBean is non-null, the upload just done was the title image, because uploadImgToQiNiu
     * always takes it first; nulling it sends the next call to the photos. Photo results are
     * appended in upload order. The URL comes from the upload key and the dimensions from the
     * local bean.
     */
    @Override
    public void uploadSuccess(int which, String key) {
        ImageInfoDataBean imageInfoDataBean = new ImageInfoDataBean();
        imageInfoDataBean.setP_url(QiNiuHelper.getPicUrl(key));
        imageInfoDataBean.setP_width(currentUploadImg.p_width);
        imageInfoDataBean.setP_height(currentUploadImg.p_height);
        if (titleImgBean != null) {
            if (titleImg == null) {
                titleImg = new ArrayList<>();
            }
            titleImg.add(imageInfoDataBean);
            titleImgBean = null;
            actTitleImgTxt = imageInfoDataBean.getP_url();
        } else {
            if (introduceImgs == null) {
                introduceImgs = new ArrayList<>();
            }
            introduceImgs.add(imageInfoDataBean);
        }
        uploadImgToQiNiu();
    }

    /**
     * Ends the chain without posting and restores the image state, as the post failure handlers
     * do.
     */
    @Override
    public void uploadFail(int which, int resultCode) {
        LoadingDialogFragment.hideLoading();
        ToastUtil.showToast(this, "发布失败");
        titleImgBean = copyTitleImgBean;
        introducePhotos = copyIntroducePhotos;
    }

    /**
     * Picks the next image: the title first, then introduce photos from the front of the list. An
     * image with an empty path is skipped by recursing, so a title plus two photos means three
     * uploads and then releaseAct. With nothing left, the introduce results become JSON, or ""
     * when no photo was uploaded, and the post is sent.
     */
    private void uploadImgToQiNiu() {
        if (titleImgBean != null) {
            currentUploadImg = titleImgBean;
        } else if (introducePhotos != null && introducePhotos.size() > 0) {
            currentUploadImg = introducePhotos.remove(0);
        } else {
            currentUploadImg = null;
        }
        if (currentUploadImg != null) {
            String pUrl = currentUploadImg.p_url;
            if (!TextUtils.isEmpty(pUrl)) {
                QiNiuHelper.getInstance().upload(HttpConfig.request_1, pUrl, this);
            } else {
                // Clears the title so the recursive call cannot pick it again; for a photo the
                // field was already null.
                titleImgBean = null;
                uploadImgToQiNiu();
            }
        } else {
            if (introduceImgs != null) {
                actIntroduceImgTxt = JsonHelper.getInstance().toJson(introduceImgs);
            } else {
                actIntroduceImgTxt = "";
            }
            releaseAct();
        }
    }

    /**
     * Reads only the image header, so no pixel memory is allocated; BitmapFactory sets both values
     * to -1 when the file cannot be decoded. Returns {width, height}.
     */
    public int[] getBitmapWH(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        return new int[]{outWidth, outHeight};
    }

    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;


    /**
     * Opens the single-image picker with a camera option, and its result comes back as
     * REQUEST_IMAGE. Without storage read permission it asks for it and returns; a grant then
     * calls this method again.
     */
    private void pickImage() {
        // 检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            return;
        }
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true);
        selector.count(maxNum);
        selector.multi();
        selector.start(this, REQUEST_IMAGE);
    }

    /**
     * Explains the permission in a dialog first when the system says a rationale should be shown;
     * cancelling that dialog sends no request.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ReleaseActActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            // 不需要解释为何需要该权限，直接请求授权
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A denial, or an empty result from a cancelled request, does nothing; other request codes
        // go to the base class.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Routes clicks from the bound views to the sub-screens, each with its own request code for
     * onActivityResult. The time rows enforce an order: the start time needs the actAddEndTimeTv
     * text, and the end time needs both that and the start time. A click on editor_base_content
     * matches no case and does nothing.
     */
    @OnClick({R.id.act_title_img, R.id.act_add_end_time_relativeLay, R.id.act_start_time_relativeLay, R.id
            .act_end_time_relativeLay, R.id.act_obj_relativeLay, R.id.act_category_relativeLay, R.id
            .act_place_relativeLay, R.id.act_introduce_relativeLay, R.id.act_characteristic_relativeLay, R.id
            .editor_base_content, R.id.act_sectarian_relativeLay})
    public void clickLay(View v) {
        switch (v.getId()) {
            case R.id.act_title_img:
                pickImage();
                break;
            case R.id.act_add_end_time_relativeLay:
                Intent intent = new Intent(this, DialogTimeSelectActivity.class);
                // Passes the last value read into actAddEndTimeTxt, which is null before the first
                // read.
                intent.putExtra("date", actAddEndTimeTxt);
                startActivityForResult(intent, 3);
                break;
            case R.id.act_start_time_relativeLay:
                actAddEndTimeTxt = actAddEndTimeTv.getText().toString();
                if (TextUtils.isEmpty(actAddEndTimeTxt)) {
                    ToastUtil.showToast(this, "请先选择报名截止时间");
                } else {
                    intent = new Intent(this, DialogTimeSelectActivity.class);
                    intent.putExtra("date", actStartTimeTxt);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.act_end_time_relativeLay:
                actAddEndTimeTxt = actAddEndTimeTv.getText().toString();
                if (TextUtils.isEmpty(actAddEndTimeTxt)) {
                    ToastUtil.showToast(this, "请先选择报名截止时间");
                } else {
                    actStartTimeTxt = actStartTimeTv.getText().toString();
                    if (TextUtils.isEmpty(actStartTimeTxt)) {
                        ToastUtil.showToast(this, "请先选择活动开始时间");
                    } else {
                        intent = new Intent(this, DialogTimeSelectActivity.class);
                        intent.putExtra("date", actEndTimeTxt);
                        startActivityForResult(intent, 5);
                    }
                }
                break;
            case R.id.act_obj_relativeLay:
                intent = new Intent(this, ActObjectActivity.class);
                // Passes the currently shown text to the chooser.
                intent.putExtra("text", actObjTv.getText().toString());
                startActivityForResult(intent, 6);
                break;
            case R.id.act_category_relativeLay:
                intent = new Intent(this, ActCategoryActivity.class);
                intent.putExtra("text", actCategoryTv.getText().toString());
                startActivityForResult(intent, 7);
                break;
            case R.id.act_sectarian_relativeLay:
                // Passes the current team name and id; the reply for code 11 can also change
                // isTopShow.
                intent = new Intent(this, ActSelectMartialActivity.class);
                intent.putExtra("current_team_name", currentTeamName);
                intent.putExtra("current_team_id", currentTeamId);
                startActivityForResult(intent, 11);
                break;
            case R.id.act_place_relativeLay:
                intent = new Intent(this, ActPlaceMapViewActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.act_introduce_relativeLay:
                intent = new Intent(this, ActIntroduceActivity.class);
                intent.putExtra("introduce_txt", introduceTxt);
                // Passes the current text and photos, which the reply for code 9 replaces.
                intent.putParcelableArrayListExtra("introduce_photos", introducePhotos);
                startActivityForResult(intent, 9);
                break;
            case R.id.act_characteristic_relativeLay:
                intent = new Intent(this, ActFeatureActivity.class);
                // Passes the stored slots, each ending with a space when it is set.
                intent.putExtra("feature_tag1", features[0]);
                intent.putExtra("feature_tag2", features[1]);
                intent.putExtra("feature_tag3", features[2]);
                startActivityForResult(intent, 10);
                break;
        }
    }
}
