/*
 * Shows one activity's detail screen as an MVP view. initData creates the presenter and hands it
 * the launching intent's extras. The presenter then calls back through the IActDetailView methods
 * to fill the header, intro text and images, organiser and applicant grid. Taps on the toolbar
 * menu, share icon, contact button, applicant row, address and intro images each ask the presenter
 * for a Bundle or Intent and start the next screen with it. initListener dereferences mPopWindow,
 * so initViewAboutSponsorMine must have created it first. joinUsAdapter likewise must exist, built
 * in initUiByData, before dataSuccResult or toMoreApplyOnClick run.
 */
package cn.velrenia.weijing.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseGridView;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.JoinActUserDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.mvp.base.BaseMVPActivity;
import cn.velrenia.weijing.mvp.presenter.IActDetailPresenter;
import cn.velrenia.weijing.mvp.presenter.impl.ActDetailPresenterImpl;
import cn.velrenia.weijing.mvp.ui.interfa.IActDetailView;
import cn.velrenia.weijing.ui.activity.ActDetailJoinActActivity;
import cn.velrenia.weijing.ui.activity.ActDetailMapLocationActivity;
import cn.velrenia.weijing.ui.activity.ActReportActivity;
import cn.velrenia.weijing.ui.activity.ShareActivity;
import cn.velrenia.weijing.ui.widget.FourRowSelectPopWindow;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ActDetailActivity extends BaseMVPActivity implements IActDetailView {
    /**
     * Passed as the show flag to the inherited toast and log helpers, so every debug toast and log
     * call in this class is on.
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
    @BindView(R.id.act_detail_connection_he_tv)
    TextView act_detail_connection_he_tv;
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

    @BindDrawable(R.drawable.icon_more_content)
    Drawable icon_more_content;
    @BindString(R.string.unknown_people_apply) String unknown_people_apply;
    @BindString(R.string.only_man) String only_man;
    @BindString(R.string.only_woman) String only_woman;
    @BindString(R.string.both_man_woman) String both_man_woman;
    @BindString(R.string.expand_more) String expand_more;
    @BindString(R.string.collapse) String collapse;
    @BindString(R.string.act_detail) String act_detail;

    @BindString(R.string.report) String report;
    @BindString(R.string.block) String block;
    @BindString(R.string.delete) String delete;

    /**
     * Collapsed height of the intro text, in lines; the expand button appears only when the text
     * needs more than this.
     */
    private static final int defaultMaxLineCount = 4;
    /**
     * Full wrapped line count of the intro text, measured after layout; it stays 1 until
     * introduceTextExpandCollapseOperation runs.
     */
    private int primaryLineCount = 1;

    private QuickAdapter<JoinActUserDataBean> joinUsAdapter;
    private IActDetailPresenter detailPresenter;
    private FourRowSelectPopWindow mPopWindow;
    private ActDataBean mActData = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        detailPresenter = new ActDetailPresenterImpl(this);
        Bundle bundle = getIntent().getExtras();
        detailPresenter.getBundleData(bundle);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // act_detail is already bound here, because its string is read while the views are bound.
        setTitle(act_detail);
        mToolBarHelper.rightImg.setImageResource(R.drawable.icon_more_content);
        mToolBarHelper.rightImg.setVisibility(View.VISIBLE);
        rightShareImage.setVisibility(View.VISIBLE);

        // The intro image strip stays hidden unless initIntroduceImageByData is called with a list
        // of images.
        actDetailIntroduceImageLL.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        // Toggles the popup menu. Opening it anchors the menu to the bottom of the window and dims
        // the background to 0.4. Any dismiss, including the one in the else branch, goes through
        // the dismiss listener that restores full opacity.
        mToolBarHelper.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShow.showToast(IS_SHOW, "click  更多");
                if (!mPopWindow.isShowing()) {
                    mPopWindow.showAtLocation(findViewById(R.id.actDetailApplyBtn), Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.4f);
                } else {
                    mPopWindow.dismiss();
                }
            }
        });

        // 只有删除按钮
        mPopWindow.setDialogOnlyOneClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShow.showToast(IS_SHOW, "删除");
                // A new DialogUtil is built on each tap and stored in the inherited mDialogUtil
                // field.
                mDialogUtil = new DialogUtil(ActDetailActivity.this);
                mDialogUtil.displayDialog("确认删除吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });

        // Only the first and third items do visible work. First opens the report screen with the
        // presenter's general bundle; third only shows a debug toast.
        mPopWindow.setDialogClickInterface(new FourRowSelectPopWindow.DialogItemClickInterface() {

            @Override
            public void firstPopupItemOnClick() {
                mShow.showToast(IS_SHOW, "举报");
                ActivityUtil.startActivityWithBundle(ActDetailActivity.this,
                        ActReportActivity.class, detailPresenter.getGeneralBundle());
            }

            @Override
            public void secondPopupItemOnClick() {
            }

            @Override
            public void thirdPopupItemOnClick() {
                mShow.showToast(IS_SHOW, "屏蔽");
            }
        });

        // This dismiss listener is the only place the dimming from backgroundAlpha(0.4f) is
        // undone.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The contact button is shown only to users who are not the organiser (see
        // initViewAboutSponsorMine). It opens a chat with the presenter's connection bundle.
        act_detail_connection_he_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivityWithBundle(ActDetailActivity.this,
                        ChatActivity.class, detailPresenter.getConnectionHeBundle());
            }
        });

        rightShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivityWithBundle(ActDetailActivity.this,
                        ShareActivity.class, detailPresenter.getShareBundle());
            }
        });
    }

    @Override
    public void initUiByData(ActDataBean actDataBean) {
        imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(actDataBean.getTitle_img(), 49),
                actDetailTitleImage, ImageLoaderUtil.getDefaultOption());
        actDetailTitleText.setText(actDataBean.getTitle());
        // Built once and shown in both the header count and the applicant-section count, for
        // example a join_num of 5 followed by the unknown_people_apply text.
        String joinNum = actDataBean.getJoin_num() + unknown_people_apply;
        actDetailPeopleNum.setText(joinNum);
        // The date pattern keeps two spaces between the day and the time.
        actDetailDate.setText(TimeUtil.timeStamp2Date(actDataBean.getStart_time(), "MM-dd  HH:mm"));
        actDetailType.setText(actDataBean.getType_text());

        // A target value that matches none of the three Config constants leaves the gender text as
        // it already was.
        switch(actDataBean.getTarget()) {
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

        actDetailAddress.setText(actDataBean.getAct_address());

        // Distance text comes from the AMapHelper singleton, measured to the activity's stored
        // location.
        actDetailDistance.setText(
                AMapHelper.getInstance().getLineDistanceStr(actDataBean.getAdd_location()));

        actDetailIntroduceText.setText(actDataBean.getDetail_text());
        // Posting defers the line count until after layout; before layout TextView.getLineCount
        // returns 0 and the text would never be clamped.
        actDetailIntroduceText.post(new Runnable() {
            @Override
            public void run() {
                introduceTextExpandCollapseOperation();
            }
        });

        imageLoader.displayImage(
                QiNiuHelper.getDefaultSizeImageUrl(actDataBean.getUser_head(), 52),
                actDetailConvenePortrait, ImageLoaderUtil.getImageOptionSmallImg());
        actDetailConveneNameTv.setText(actDataBean.getUser_name());

        actDetailPeopleNum_2.setText(joinNum);
        // A new adapter is built on every call. The presenter supplies the join-user list later,
        // through dataSuccResult; toMoreApplyOnClick reads its count.
        joinUsAdapter = new QuickAdapter<JoinActUserDataBean>(ActDetailActivity.this,
                R.layout.item_act_detail_join_user) {
            @Override
            protected void convert(BaseAdapterHelper helper, JoinActUserDataBean item) {
                CircleImageView circleImageView = (CircleImageView)helper.getView()
                        .findViewById(R.id.actDetailItemPortrait);
                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 52),
                        circleImageView, ImageLoaderUtil.getImageOptionSmallImg());
            }
        };
        // Replacing the adapter drops whatever the grid showed before; the new one starts empty
        // until dataSuccResult fills it.
        actDetailApplyGv.setAdapter(joinUsAdapter);
    }

    /**
     * The join-user list (the presenter's reply to request_1) fills the applicant grid.
     */
    @Override
    public void dataSuccResult(Object objects) {
        // The cast is unchecked for element type; a non-List argument throws ClassCastException
        // here.
        joinUsAdapter.addAll((List<JoinActUserDataBean>) objects);
    }

    @Override
    public void initViewAboutSponsorMine(boolean isSponsorMine) {
        // Everyone gets the popup; its content depends on ownership. Non-organisers get report and
        // block plus the visible contact button, while the organiser gets only delete.
        mPopWindow = FourRowSelectPopWindow.getInstance(this);
        if (!isSponsorMine) {
            mPopWindow.setContent(report,  block);
        } else {
            mPopWindow.setContent(delete);
        }

        if (!isSponsorMine) {
            act_detail_connection_he_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initIntroduceImageByData(List<DetailImgDataBean> imgDataBeanList) {
        actDetailIntroduceImageLL.setVisibility(View.VISIBLE);
        // A list of four or more takes the default label, which shares case 3's body, so only the
        // first three images are shown.
        switch(imgDataBeanList.size()) {
            default:
            case 3:
                actDetailIntroduce_1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(imgDataBeanList.get(0).getP_url(), 50),
                        actDetailIntroduce_1, ImageLoaderUtil.getImageOptionSmallImg());
                actDetailIntroduce_2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(imgDataBeanList.get(1).getP_url(), 50),
                        actDetailIntroduce_2, ImageLoaderUtil.getImageOptionSmallImg());
                actDetailIntroduce_3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(imgDataBeanList.get(2).getP_url(), 50),
                        actDetailIntroduce_3, ImageLoaderUtil.getImageOptionSmallImg());
                break;
            case 2:
                actDetailIntroduce_1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(imgDataBeanList.get(0).getP_url(), 50),
                        actDetailIntroduce_1, ImageLoaderUtil.getImageOptionSmallImg());
                actDetailIntroduce_2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(imgDataBeanList.get(1).getP_url(), 50),
                        actDetailIntroduce_2, ImageLoaderUtil.getImageOptionSmallImg());
                // INVISIBLE rather than GONE keeps the empty slot's space, so the shown images
                // keep their size and position in the row.
                actDetailIntroduce_3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                actDetailIntroduce_1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(imgDataBeanList.get(0).getP_url(), 50),
                        actDetailIntroduce_1, ImageLoaderUtil.getImageOptionSmallImg());
                actDetailIntroduce_2.setVisibility(View.INVISIBLE);
                actDetailIntroduce_3.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @OnClick(R.id.actDetailApplyRL)
    @OnItemClick(R.id.actDetailApplyGv)
    void toMoreApplyOnClick() {
        // The adapter count decides between a no-applicants toast and opening the applicant list.
        // is_join is added to the presenter's bundle from whether the apply button is currently
        // enabled.
        if (joinUsAdapter.getCount() == 0) {
            ToastUtil.showToast(ActDetailActivity.this, "暂无人员报名");
        } else {
            Bundle bundle = detailPresenter.getMoreApplyBundle();
            bundle.putBoolean("is_join", actDetailApplyBtn.isEnabled());
            ActivityUtil.startActivityWithBundle(ActDetailActivity.this,
                    ActDetailJoinActActivity.class, bundle);
        }
    }

    @OnClick(R.id.actDetailAddressLL)
    void toAddressMapOnClick() {
        mShow.showToast(IS_SHOW, "click 地图");
        ActivityUtil.startActivityWithBundle(ActDetailActivity.this,
                ActDetailMapLocationActivity.class, detailPresenter.getAddressMapBundle());
    }

    @OnClick({R.id.actDetailIntroduce_1, R.id.actDetailIntroduce_2, R.id.actDetailIntroduce_3})
    void showBigImage(View v) {
        // Maps the tapped view to image index 0, 1 or 2; an unknown id falls to the default label
        // and opens image 0. The presenter fills the intent, and the index is added as position.
        int position = 0;
        switch (v.getId()) {
            default:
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
        Intent intent = detailPresenter.getShowImageIntent(new Intent());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @OnClick(R.id.actDetailIntroduceExpandBtn)
    void textExpandOrCollapseOnClick() {
        // The expand/collapse state is read from the button's text, not a flag. Example with 7
        // measured lines: the text starts clamped to 4 with expand_more; a tap sets 7 lines and
        // collapse; the next tap returns to 4.
        String btnText = actDetailIntroduceExpandBtn.getText().toString();
        mLog.d(IS_SHOW, TAG, "textExpandOrCollapseOnClick() -> btnText = " + btnText);
        if (btnText.equals(expand_more)) {
            actDetailIntroduceText.setMaxLines(primaryLineCount);
            actDetailIntroduceExpandBtn.setText(collapse);
        } else {
            actDetailIntroduceText.setMaxLines(defaultMaxLineCount);
            actDetailIntroduceExpandBtn.setText(expand_more);
        }
    }

    private void introduceTextExpandCollapseOperation() {
        // Only text longer than four lines is clamped and gets the expand button; shorter text
        // leaves the button as it is. Visibility is set after clamping, so the text appears
        // already limited.
        primaryLineCount = actDetailIntroduceText.getLineCount();
        mLog.d(IS_SHOW, TAG, "introduceTextExpandCollapseOperation() -> primaryLineCount = "
                + primaryLineCount);
        if (primaryLineCount > defaultMaxLineCount) {
            actDetailIntroduceText.setMaxLines(defaultMaxLineCount);
            actDetailIntroduceExpandBtn.setVisibility(View.VISIBLE);
        }
        actDetailIntroduceText.setVisibility(View.VISIBLE);
    }

    /**
     * Changes the alpha of the whole activity window: 0.4 dims it while the popup is open, and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
