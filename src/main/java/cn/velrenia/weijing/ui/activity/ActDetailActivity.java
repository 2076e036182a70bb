/*
 * Shows one activity's details from an ActDataBean passed in the launch extras. From this screen
 * the user can apply, open the joined-user list, view the map or full-size images, chat with or
 * block the sponsor, share, or, as the sponsor, delete the activity. onCreate binds the views,
 * then initData reads the bean, parses the detail images and sends the join-list request; initView
 * fills the views and the popup menu, and initListener wires the toolbar, popup and other clicks.
 * Server calls go through AllDao.postAsyn with this screen as the callback, and getSuccessResult
 * dispatches each reply by request code. isSponsorMine, set in initData, picks the popup rows, and
 * joinUserList, filled by the join-list reply, sets the apply button state.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.base.BaseGridView;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.JoinActBean;
import cn.velrenia.weijing.bean.JoinActUserDataBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
import cn.velrenia.weijing.helper.MartialHelper;
import cn.velrenia.weijing.helper.NearPubHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.widget.FourRowSelectPopWindow;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 活动详情
 */

@Deprecated
public class ActDetailActivity extends BaseActivity {
    /**
     * DEBUG equals IS_SHOW, so every "DEBUG && IS_SHOW" guard reduces to IS_SHOW. All debug toasts
     * and logs below switch off together when this is false.
     */
    private static final boolean IS_SHOW = true;
    private static final boolean DEBUG = IS_SHOW;
    private static final String TAG = "ui.ActDetailActivity";
    @BindView(R.id.actDetailTopBgImg)
    ImageView actDetailTopBgImg;
    @BindView(R.id.actDetailTitleImage)
    ImageView actDetailTitleImage;
    @BindView(R.id.actDetailTitleText)
    TextView actDetailTitleText;
    @BindView(R.id.actDetailPeopleNum)
    TextView actDetailPeopleNum;
    @BindView(R.id.actDetailDate)
    TextView actDetailDate;
    @BindView(R.id.actDetailType)
    TextView actDetailType;
    @BindView(R.id.actDetailGender)
    TextView actDetailGender;
    @BindView(R.id.actDetailAddress)
    TextView actDetailAddress;
    @BindView(R.id.actDetailDistance)
    TextView actDetailDistance;
    @BindView(R.id.actDetailIntroduceText)
    TextView actDetailIntroduceText;
    @BindView(R.id.actDetailIntroduceImageLL)
    LinearLayout actDetailIntroduceImageLL;
    @BindView(R.id.actDetailIntroduce_1)
    ImageView actDetailIntroduce_1;
    @BindView(R.id.actDetailIntroduce_2)
    ImageView actDetailIntroduce_2;
    @BindView(R.id.actDetailIntroduce_3)
    ImageView actDetailIntroduce_3;
    @BindView(R.id.actDetailIntroduceExpandBtn)
    Button actDetailIntroduceExpandBtn;
    @BindView(R.id.actDetailConvenePortrait)
    CircleImageView actDetailConvenePortrait;
    @BindView(R.id.actDetailConveneNameTv)
    TextView actDetailConveneNameTv;
    @BindView(R.id.actDetailPeopleNum_2)
    TextView actDetailPeopleNum_2;
    @BindView(R.id.actDetailApplyGv)
    BaseGridView actDetailApplyGv;
    @BindView(R.id.actDetailApplyBtn)
    Button actDetailApplyBtn;
    @BindView(R.id.act_detail_connection_he_tv)
    TextView act_detail_connection_he_tv;

    /**
     * joinUserList stays null until the first request_1 reply. The adapter shows the same users,
     * and its count is what toMoreApplyOnClick and toChatRoom read.
     */
    private QuickAdapter<JoinActUserDataBean> joinUsAdapter;
    private ArrayList<JoinActUserDataBean> joinUserList;

    private ActDataBean mActData = null;
    private List<DetailImgDataBean> mDetailImgList = null;

    /**
     * defaultMaxLineCount is the collapsed height of the introduce text in lines. primaryLineCount
     * is its full line count, measured after layout, and serves as the expanded height; it is 1
     * until that measurement runs.
     */
    private static final int defaultMaxLineCount = 4;
    private int primaryLineCount = 1;
    @BindDrawable(R.drawable.icon_more_content)
    Drawable icon_more_content;
    @BindString(R.string.unknown_people_apply)
    String unknown_people_apply;
    @BindString(R.string.only_man)
    String only_man;
    @BindString(R.string.only_woman)
    String only_woman;
    @BindString(R.string.both_man_woman)
    String both_man_woman;
    @BindString(R.string.expand_more)
    String expand_more;
    @BindString(R.string.collapse)
    String collapse;
    @BindString(R.string.act_detail)
    String act_detail;
    @BindString(R.string.report)
    String report;
    @BindString(R.string.block)
    String block;
    @BindString(R.string.delete)
    String delete;

    private FourRowSelectPopWindow mPopWindow;
    /**
     * Set in initData when the sponsor's id equals the logged-in user's id. Read by initView for
     * the popup rows and the chat link, and by toMoreApplyOnClick.
     */
    private boolean isSponsorMine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Binding comes first because the init methods use bound views and
        // strings, initData must precede initView because initView reads mActData, mDetailImgList
        // and isSponsorMine, and initListener comes last because it attaches to the mPopWindow
        // that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        ButterKnife.bind(this);

        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        if(DEBUG && IS_SHOW) mShow = LogTool.getShowType(this);

        // The bean arrives under "ActDataBeanKey". Every later step reads mActData directly, so
        // the launching screen must supply it.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mActData = (ActDataBean) bundle.getSerializable("ActDataBeanKey");
        }
        String detailImageJson = mActData.getDetail_img();
        // A null or empty detail_img leaves mDetailImgList null, which initView treats as having
        // no images.
        if( !TextUtils.isEmpty(detailImageJson)) {
            mDetailImgList = NearPubHelper.getImgsByString(mActData.getDetail_img());
        }
        // The request goes out before any view is filled. Its reply, request_1, later fills the
        // join-user grid and sets the apply button state.
        postServerForJoinActUserData();

        if(DEBUG && IS_SHOW) mLog.d(true, "ui.ActDetailActivity", "mActData = " + mActData);
        if(DEBUG && IS_SHOW) mLog.d(true, "ui.ActDetailActivity", "detailImageJson = " + detailImageJson);
        if(DEBUG && IS_SHOW) mLog.d(true, "ui.ActDetailActivity", "mDetailImgList = " + mDetailImgList);

        UserInfoDataBean mUserInfoDataBean = UserInfoHelper.getInstance().getUserInfo();
        // The stored user id is a string and is parsed to compare with the bean's int user_id. A
        // non-numeric id would throw NumberFormatException here.
        if(mActData.getUser_id() == Integer.parseInt(mUserInfoDataBean.getId())) {
            isSponsorMine = true;
        }

        if(DEBUG && IS_SHOW) mLog.d(true, "ui.ActDetailActivity", "isSponsorMine = " + isSponsorMine);
    }

    @Override
    public void initView() {
        // The sponsor gets a single delete row. Everyone else gets the report and block rows.
        mPopWindow = FourRowSelectPopWindow.getInstance(this);
        if( !isSponsorMine) {
            mPopWindow.setContent(report, block);
        } else {
            mPopWindow.setContent(delete);
        }
        setTitle(act_detail);

        // For the sponsor, this branch is skipped and the chat link keeps whatever visibility the
        // layout gives it.
        if( !isSponsorMine) {
            act_detail_connection_he_tv.setVisibility(View.VISIBLE);
        }
        mToolBarHelper.rightImg.setImageResource(R.drawable.icon_more_content);
        mToolBarHelper.rightImg.setVisibility(View.VISIBLE);
        rightShareImage.setVisibility(View.VISIBLE);

        imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mActData.getTitle_img(), 49), actDetailTitleImage, ImageLoaderUtil.getDefaultOption());
        actDetailTitleText.setText(mActData.getTitle());
        // The join count is prefixed to a localized suffix; for example, join_num 5 gives "5"
        // followed by unknown_people_apply. The same text fills actDetailPeopleNum_2 further down.
        String peopleNum = mActData.getJoin_num() + unknown_people_apply;
        actDetailPeopleNum.setText(peopleNum);
        actDetailDate.setText(TimeUtil.timeStamp2Date(mActData.getStart_time(), "MM-dd  HH:mm"));
        actDetailType.setText(mActData.getType_text());
        // A target value that matches none of the three Config constants leaves the gender text as
        // the layout set it.
        switch (mActData.getTarget()) {
            case Config.actTargetAll:
                actDetailGender.setText(both_man_woman);
                break;
            case Config.actTargetMan:
                actDetailGender.setText(only_man);
                break;
            case Config.actTargetWoman:
                actDetailGender.setText(only_woman);
                break;
        }
        actDetailAddress.setText(mActData.getAct_address());
        // Distance is computed by AMapHelper from add_location. The map screen opened by
        // toAddressMapOnClick uses act_location instead.
        actDetailDistance.setText(AMapHelper.getInstance().getLineDistanceStr(mActData.getAdd_location()));
        actDetailIntroduceText.setText(mActData.getDetail_text());

        // getLineCount is only valid once the TextView has been laid out, so the measurement is
        // posted to run after layout rather than called here.
        actDetailIntroduceText.post(new Runnable() {

            @Override
            public void run() {
                introduceTextExpandCollapseOperation();
            }
        });

        // Up to three thumbnails are shown. With one or two images the unused slots are made
        // INVISIBLE, not GONE, so they still take their space; with three or more, only the first
        // three are shown.
        if(mDetailImgList != null && mDetailImgList.size() != 0) {
            actDetailIntroduceImageLL.setVisibility(View.VISIBLE);
            switch (mDetailImgList.size()) {
                case 1:
                    actDetailIntroduce_1.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mDetailImgList.get(0).getP_url(), 50), actDetailIntroduce_1,
                            ImageLoaderUtil.getImageOptionSmallImg());
                    actDetailIntroduce_2.setVisibility(View.INVISIBLE);
                    actDetailIntroduce_3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    actDetailIntroduce_1.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mDetailImgList.get(0).getP_url(), 50), actDetailIntroduce_1,
                            ImageLoaderUtil.getImageOptionSmallImg());
                    actDetailIntroduce_2.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mDetailImgList.get(1).getP_url(), 50), actDetailIntroduce_2,
                            ImageLoaderUtil.getImageOptionSmallImg());
                    actDetailIntroduce_3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    actDetailIntroduce_1.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mDetailImgList.get(0).getP_url(), 50), actDetailIntroduce_1,
                            ImageLoaderUtil.getImageOptionSmallImg());

                    actDetailIntroduce_2.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mDetailImgList.get(1).getP_url(), 50), actDetailIntroduce_2,
                            ImageLoaderUtil.getImageOptionSmallImg());

                    actDetailIntroduce_3.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mDetailImgList.get(2).getP_url(), 50), actDetailIntroduce_3,
                            ImageLoaderUtil.getImageOptionSmallImg());
                    break;
            }
        } else {
            actDetailIntroduceImageLL.setVisibility(View.GONE);
        }

        imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(mActData.getUser_head(), 52), actDetailConvenePortrait,
                ImageLoaderUtil.getImageOptionSmallImg());
        actDetailConveneNameTv.setText(mActData.getUser_name());
        // The tag keeps the unsized head URL, which the portrait click later passes to the preview
        // screen.
        actDetailConvenePortrait.setTag(mActData.getUser_head());
        actDetailPeopleNum_2.setText(peopleNum);

        // Each grid cell shows only the joined user's portrait. The adapter starts empty and is
        // filled when the request_1 reply arrives.
        joinUsAdapter = new QuickAdapter<JoinActUserDataBean>(this, R.layout.item_act_detail_join_user) {
            @Override
            protected void convert(BaseAdapterHelper helper, JoinActUserDataBean item) {
                CircleImageView actDetailItemPortrait = (CircleImageView) helper.getView().findViewById(R.id.actDetailItemPortrait);
                ActDetailActivity.this.imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 52), actDetailItemPortrait,
                        ImageLoaderUtil.getImageOptionSmallImg());
            }
        };
        actDetailApplyGv.setAdapter(joinUsAdapter);
    }

    @Override
    public void initListener() {
        // The popup is shown at the bottom of the window that holds the apply button, and the
        // window is dimmed to 0.4 alpha. The dismiss listener set below restores 1, so any way of
        // closing the popup undoes the dim.
        mToolBarHelper.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DEBUG && IS_SHOW) mShow.showToast(true, "click  更多");

                if (mPopWindow.isShowing() == false) {
                    mPopWindow.showAtLocation(findViewById(R.id.actDetailApplyBtn), Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.4f);
                } else {
                    mPopWindow.dismiss();
                }
            }
        });

        // Only the sponsor's single "delete" row reaches this. Deletion goes through a confirm
        // dialog before request_5 is sent.
        mPopWindow.setDialogOnlyOneClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DEBUG && IS_SHOW) mShow.showToast(true, "删除");
                mDialogUtil = new DialogUtil(ActDetailActivity.this);
                mDialogUtil.displayDialog("确认删除吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postServerForDelete();
                    }
                });
            }
        });

        // Report opens ActReportActivity and block asks for confirmation first. The second
        // callback is empty, so that row does nothing here.
        mPopWindow.setDialogClickInterface(new FourRowSelectPopWindow.DialogItemClickInterface() {
            @Override
            public void firstPopupItemOnClick() {
                if(DEBUG && IS_SHOW) mShow.showToast(true, "举报" );
                Bundle bundle = new Bundle();
                bundle.putString("activity_id", "" + mActData.getU_act_id());
                if (DEBUG && IS_SHOW) mLog.d(true, TAG, "bundle = " + bundle);
                ActivityUtil.startActivityWithBundle(ActDetailActivity.this, ActReportActivity.class, bundle);
            }

            @Override
            public void secondPopupItemOnClick() {

            }

            @Override
            public void thirdPopupItemOnClick() {
                if(DEBUG && IS_SHOW) mShow.showToast(true, "屏蔽");
                addBlackUserOperation();
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Chat uses the sponsor's numeric user_id as userId with chatType 1. By contrast,
        // toChatRoom passes hx_id.
        act_detail_connection_he_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", "" + mActData.getUser_id());
                bundle.putString("userColl", mActData.getTitle());
                bundle.putString("show_name", mActData.getUser_name());
                bundle.putInt("chatType", 1);
                ActivityUtil.startActivityWithBundle(ActDetailActivity.this, ChatActivity.class, bundle);
            }
        });

        // Sharing sends the title, activity id and title image URL with share_type 2 to
        // ShareActivity.
        rightShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("share_content", mActData.getTitle());
                bundle.putString("share_u_pub_id", "" + mActData.getU_act_id());
                bundle.putString("share_img_url", mActData.getTitle_img());
                bundle.putInt("share_type", 2);
                ActivityUtil.startActivityWithBundle(ActDetailActivity.this, ShareActivity.class, bundle);
            }
        });

        actDetailConvenePortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tag set in initView, so the preview receives the original head URL
                // rather than the sized one used for display.
                String headUrl = (String) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("head_url", headUrl);
                ActivityUtil.startActivityWithBundle(ActDetailActivity.this, HeadPreviewActivity.class, bundle);
            }
        });
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
    }

    /**
     * Sends request_2. The button is disabled by refreshApplyBtnState or by a successful reply,
     * not here.
     */
    @OnClick(R.id.actDetailApplyBtn)
    void applyBtnOnClick() {
        if(DEBUG && IS_SHOW) mShow.showToast(true, "click 报名按钮");
        Map<String, String> map = new HashMap<>();
        map.put("activity_id", "" + mActData.getU_act_id());
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.joinAct(), map, this, DataIsNullBean.class);
    }

    @OnClick(R.id.actDetailApplyRL)
    @OnItemClick(R.id.actDetailApplyGv)
    void toMoreApplyOnClick() {
        // The adapter's count, not joinUserList, decides the empty case. Before the first
        // request_1 reply the adapter is empty, so a tap then only shows the toast.
        if(joinUsAdapter.getCount() == 0) {
            ToastUtil.showToast(this, "暂无人员报名");
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("JoinActivityUserListKey", joinUserList);
            bundle.putBoolean("is_self", isSponsorMine);
            bundle.putInt("act_user_id", mActData.getUser_id());
            bundle.putString("hx_id", mActData.getHx_id());
            bundle.putString("user_coll", mActData.getTitle());
            // is_join carries the apply button's enabled state, which refreshApplyBtnState or a
            // successful apply turns off once the user has joined.
            bundle.putBoolean("is_join", actDetailApplyBtn.isEnabled());
            if(DEBUG && IS_SHOW) mLog.d(true, TAG, "joinUserList = " + joinUserList);
            ActivityUtil.startActivityWithBundle(this, ActDetailJoinActActivity.class, bundle);
        }
    }

    @OnClick(R.id.actDetailAddressLL)
    void toAddressMapOnClick() {
        if(DEBUG && IS_SHOW) mShow.showToast(true, "click 地图");
        Bundle bundle = new Bundle();
        bundle.putString("latLngWellKey", mActData.getAct_location());
        if(DEBUG && IS_SHOW) mLog.d(true, TAG, "toAddressMapOnClick() -> act_location = " + mActData.getAct_location());
        ActivityUtil.startActivityWithBundle(this, ActDetailMapLocationActivity.class, bundle);
    }

    @OnClick({R.id.actDetailIntroduce_1,R.id.actDetailIntroduce_2,R.id.actDetailIntroduce_3})
    void showBigImage(View view) {
        // The three thumbnail ids map to indexes 0, 1 and 2 of mDetailImgList; any other id would
        // keep 0. The whole list goes to the preview along with that index.
        int position = 0;
        switch (view.getId()) {
            case R.id.actDetailIntroduce_1:
                position = 0;
                break;
            case R.id.actDetailIntroduce_2:
                position = 1;
                break;
            case R.id.actDetailIntroduce_3:
                position = 2;
                break;
        }
        Intent preview = new Intent(this, ImagePreviewActivity.class);
        preview.putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) mDetailImgList);
        preview.putExtra("position",position);
        if(DEBUG && IS_SHOW) mLog.d(true, TAG, "showBigImage() ->" + position + "\t mDetailImgList = " + mDetailImgList);
        startActivity(preview);
    }

    @OnClick(R.id.actDetailIntroduceExpandBtn)
    void textExpandOrCollapseOnClick() {
        // The current state is read from the button's label. If it shows expand_more, the text is
        // collapsed, so the tap sets primaryLineCount lines and relabels the button collapse; any
        // other label returns to 4 lines and expand_more. For example, a 7-line text goes from 4
        // lines to 7.
        String btnText = actDetailIntroduceExpandBtn.getText().toString();
        if(DEBUG && IS_SHOW) mLog.d(true, TAG, "textExpandOrCollapseOnClick() -> btnText = " + btnText);
        if(btnText.equals(expand_more)) {
            actDetailIntroduceText.setMaxLines(primaryLineCount);
            actDetailIntroduceExpandBtn.setText(collapse);
        } else {
            actDetailIntroduceText.setMaxLines(defaultMaxLineCount);
            actDetailIntroduceExpandBtn.setText(expand_more);
        }
    }

    /**
     * 展开或折叠文本操作
     */
    private void introduceTextExpandCollapseOperation() {
        // Runs once, after layout. A text of 4 lines or fewer is left whole and the button keeps
        // the layout's visibility; a 6-line text gives primaryLineCount 6, is clamped to 4 lines,
        // and shows the button.
        primaryLineCount = actDetailIntroduceText.getLineCount();
        if(DEBUG && IS_SHOW) mLog.d(true, TAG, "introduceTextExpandCollapseOperation() -> primaryLineCount = " + primaryLineCount);
        if(primaryLineCount > defaultMaxLineCount) {
            actDetailIntroduceText.setMaxLines(defaultMaxLineCount);
            actDetailIntroduceExpandBtn.setVisibility(View.VISIBLE);
        }
        // The text is made visible in both cases, after any clamp has been applied.
        actDetailIntroduceText.setVisibility(View.VISIBLE);
    }

    /**
     * 申请参加活动用户请求
     */
    private void postServerForJoinActUserData() {
        // Sent from initData and again after a successful apply; each reply arrives as request_1.
        Map<String, String> map = new HashMap<>();
        map.put("activity_id", "" + mActData.getU_act_id());
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.joinActList(), map, this, JoinActBean.class);
    }

    /**
     * 屏蔽用户的操作
     */
    private void addBlackUserOperation() {
        // The block request is sent only after the user confirms in the dialog.
        DialogUtil mDialogUtil = new DialogUtil(ActDetailActivity.this);
        mDialogUtil.displayDialog("确定屏蔽该用户", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 屏蔽用户
                postServerForAddBlackUser(mActData.getUser_id());
            }
        });
    }

    /**
     * 屏蔽用户请求
     */
    public void postServerForAddBlackUser(int user_id) {
        // Called from addBlackUserOperation with the sponsor's user_id. Its reply arrives as
        // request_3.
        Map<String, String> map = new HashMap<>();
        map.put("black_user_id", "" + user_id);
        AllDao.getInstance().postAsyn(HttpConfig.request_3, UrlHelper.addBlack(), map, this, DataIsNullBean.class);
    }

    private void postServerForDelete() {
        Map<String, String> map = new HashMap<>();
        map.put("u_act_id", String.valueOf(mActData.getU_act_id()));
        // Deletion takes the activity offline with request_5. A successful reply closes this
        // screen.
        AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.Activity.offline(), map, this, DataIsNullBean.class);
    }


    /**
     * Each branch matches a request code from the postAsyn calls: request_1 is the join list,
     * request_2 is apply, request_3 is block and request_5 is delete. They are separate checks
     * rather than an else-if chain, but each code matches only one.
     */
    @Override
    public void getSuccessResult(int requestCode, Object object) {
        super.getSuccessResult(requestCode, object);
        if(requestCode == HttpConfig.request_1) {
            // joinUserList takes the reply's list, and the adapter gets the same users for the
            // grid.
            joinUserList = (ArrayList<JoinActUserDataBean>) ((JoinActBean)object).getData();
            joinUsAdapter.addAll(joinUserList);
            // The button state is computed only once the list is known, so until this reply the
            // button keeps its layout state.
            refreshApplyBtnState();
        } if(requestCode == HttpConfig.request_2) {
            DataIsNullBean mDataIsNullBean = (DataIsNullBean) object ;
            // Only an exact "SUCCESS" message counts as success; any other message shows the
            // failure toast.
            if(mDataIsNullBean.getMsg().equals("SUCCESS")) {
                ToastUtil.showToast(ActDetailActivity.this, R.string.apply_success);
                // The button is disabled right away instead of waiting for the list request sent
                // next. toChatRoom runs before that reply, which is why its count uses the earlier
                // list.
                actDetailApplyBtn.setEnabled(false);
                actDetailApplyBtn.setText(R.string.has_apply);
                postServerForJoinActUserData();
                toChatRoom();
            } else {
                ToastUtil.showToast(ActDetailActivity.this, R.string.apply_fail);
            }
        }
        if(requestCode == HttpConfig.request_3) {
            DataIsNullBean mDataIsNullBean = (DataIsNullBean) object ;
            if(mDataIsNullBean.getMsg().equals("SUCCESS")) {
                ToastUtil.showToast(this, "屏蔽成功");
                // The block and delete branches both set the refresh flag on MartialHelper before
                // closing this screen.
                MartialHelper.getInstance().setShouldRefreshActList(true);
                this.finish();
            }else {
                ToastUtil.showToast(ActDetailActivity.this, "屏蔽失败");
            }
        }
        if(requestCode == HttpConfig.request_5) {
            DataIsNullBean mDataIsNullBean = (DataIsNullBean) object ;
            if(mDataIsNullBean.getMsg().equals("SUCCESS")) {
                ToastUtil.showToast(this, "删除成功");
                MartialHelper.getInstance().setShouldRefreshActList(true);
                this.finish();
            }else {
                ToastUtil.showToast(ActDetailActivity.this, "删除失败");
            }
        }
    }

    /**
     * Opens ActAddSuccessActivity with the group's hx_id and the activity title.
     */
    private void toChatRoom() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", mActData.getHx_id());
        bundle.putString("userColl", mActData.getTitle());
        // The count adds one to the join list shown before this apply (none while its reply is
        // still awaited). For example, 3 listed users give 4.
        bundle.putInt("chat_count", joinUsAdapter.getCount() + 1);
        ActivityUtil.startActivityWithBundle(this, ActAddSuccessActivity.class, bundle);
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        super.getFailResult(requestCode, resultCode, object);
    }

    @Override
    public void getErrorResult(int requestCode, Object obj) {
        super.getErrorResult(requestCode, obj);
    }

    /**
     * Disables the button and shows has_apply when the logged-in user's id appears in
     * joinUserList. A null or empty list, or missing user info, leaves the button enabled. The
     * label is changed only in the disabled case.
     */
    private void refreshApplyBtnState() {
        if(DEBUG && IS_SHOW) mLog.d(true, TAG, "joinUserList = " + joinUserList);
        boolean canApplay = true;
        if(joinUserList != null && joinUserList.size() != 0) {
            UserInfoDataBean mUserInfoData = UserInfoHelper.getInstance().getUserInfo();
            if(DEBUG && IS_SHOW) mLog.d(true, TAG, "mUserInfoData = " + mUserInfoData);
            if(mUserInfoData != null) {
                int myId = Integer.parseInt(mUserInfoData.getId());
                for(JoinActUserDataBean dataBean : joinUserList) {
                    if(dataBean.getUser_id() == myId) {
                        canApplay = false;
                        break;
                    }
                }
            }
        }
        actDetailApplyBtn.setEnabled(canApplay);
        if( !canApplay) {
            actDetailApplyBtn.setText(R.string.has_apply);
        }
    }

    /**
     * Changes the alpha of the whole window attributes rather than adding a dim layer. It is
     * called with 0.4 when the popup opens and 1 when it is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
