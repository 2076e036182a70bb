/*
 * Hosts a two-tab screen in which two buttons switch between NearMartialFragment and
 * MyMartialFragment inside moreFragmentLayout. onCreate binds views, then calls initData, initView
 * and initListener in that order, because tab setup needs both the fragment manager and the bound
 * views. setTabSelection resets both tab colors, hides any existing fragment, then adds the chosen
 * fragment on its first use or shows it later, all in one transaction. The create button appears
 * only on the my tab and only while the user's created-team count is below the configured maximum.
 * The create button opens the creation screen when the user has a phone number; otherwise it shows
 * a notice that leads to the profile screen.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.ui.fragment.FindFragment;
import cn.velrenia.weijing.ui.fragment.MyMartialFragment;
import cn.velrenia.weijing.ui.fragment.NearMartialFragment;
import cn.velrenia.weijing.ui.fragment.NoticeDialog;
import cn.velrenia.weijing.utils.ActivityUtil;

/**
 * 更多 武派
 */

public class MoreMartialActivity extends BaseMainActivity {

    private static final String TAG = "ui.MoreMartialActivity";
    private static final boolean DEBUG = true;
    /**
     * With DEBUG and IS_SHOW both true, each click handler below shows a toast before acting.
     */
    private static final boolean IS_SHOW = true;
    @BindView(R.id.moreNearBtn)
    Button moreNearBtn;
    @BindView(R.id.moreMyBtn)
    Button moreMyBtn;
    @BindView(R.id.moreSearchImg)
    ImageView moreSearchImg;
    @BindView(R.id.moreBackImg)
    ImageView moreBackImg;
    @BindView(R.id.moreFragmentLayout)
    FrameLayout moreFragmentLayout;
    @BindView(R.id.moreCreateMartBtn)
    Button moreCreateMartBtn;
    /**
     * down_color is the unselected tab text color that clearSelection applies to both buttons;
     * select_color marks the active tab.
     */
    @BindColor(R.color.find_fragment_top_bar_text_down_color)
    int down_color;
    @BindColor(R.color.find_fragment_top_bar_text_select_color)
    int select_color;
    NoticeDialog noticeDialog;
    /**
     * These are the values passed to setTabSelection; any other value falls into the my-tab branch
     * through its default label.
     */
    private static final int NEAR_MARTIAL_SELECTED = 0x07;
    private static final int MY_MARTIAL_SELECTED = 0x08;
    /**
     * Set in initData; setTabSelection runs its transactions on this support manager.
     */
    private FragmentManager fragmentManager;
    /**
     * Both fragments are created lazily on their first selection and kept afterwards, so later
     * switches hide and show them instead of recreating them.
     */
    private NearMartialFragment nearMartialFragment;
    private MyMartialFragment myMartialFragment;
    /**
     * Computed once in initData, so a change in the created-team count shows up only when the
     * activity is created again.
     */
    private boolean isShouldDisplayCreateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_martial);
        // Binding must come before initView and initListener, because both dereference the bound
        // fields.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();

    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        // For example, with a maximum of 3, a count of 2 gives true and a count of 3 gives false.
        isShouldDisplayCreateBtn = UserInfoHelper.getInstance().getCreatTeamCnt() < Config.martialCreateTeamMaxNum;
    }

    @Override
    public void initView() {
        // The screen always opens on the nearby tab, which adds nearMartialFragment in the first
        // transaction.
        setTabSelection(NEAR_MARTIAL_SELECTED);
    }

    @Override
    public void initListener() {
        // The activity itself is the listener for all five views; the work for each id is done in
        // onNoFastClick.
        moreNearBtn.setOnClickListener(this);
        moreMyBtn.setOnClickListener(this);
        moreSearchImg.setOnClickListener(this);
        moreBackImg.setOnClickListener(this);
        moreCreateMartBtn.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.moreNearBtn:
                setTabSelection(NEAR_MARTIAL_SELECTED);
                break;
            case R.id.moreMyBtn:
                setTabSelection(MY_MARTIAL_SELECTED);
                break;
            case R.id.moreSearchImg:
                searchOnClick();
                break;
            case R.id.moreBackImg:
                if (DEBUG && IS_SHOW)
                    mShow.showToast(true, "点击 返回");
                finish();
                break;
            case R.id.moreCreateMartBtn:
                createMartBtnOnClick();
                break;
            default:
                break;
        }
    }

    private void searchOnClick() {
        if (DEBUG && IS_SHOW)
            mShow.showToast(true, "点击 搜索按钮");
        Bundle bundle = new Bundle();
        // The search screen opens on the team search, as from the find tab.
        bundle.putInt("find_search_type", FindFragment.MARTIAL_SELECTED);
        ActivityUtil.startActivityWithBundle(this, NearPubSearchActivity.class, bundle);
    }

    private void createMartBtnOnClick() {
        if (DEBUG && IS_SHOW)
            mShow.showToast(true, "点击 开宗立派");
        UserInfoDataBean userInfoDataBean = UserInfoHelper.getInstance().getUserInfo();
        // The creation screen is opened only when user info exists and has a non-empty phone; null
        // info or an empty phone leads to the notice instead.
        if (userInfoDataBean != null && !TextUtils.isEmpty(userInfoDataBean.getPhone())) {
            ActivityUtil.startActivity(this, CreateMartialActivity.class);
        } else
            showNotic();
    }

    private void showNotic() {
        // A new dialog is built on each call; the field keeps only the most recent one.
        noticeDialog = new NoticeDialog();
        noticeDialog.setContent("您还没有完善资料，不能创建宗派。");
        noticeDialog.setExitBtnVisviable(View.GONE);
        noticeDialog.setConfirmText("去完善");
        noticeDialog.setBtnOnClickListener(new NoticeDialog.BtnOnClickListener() {
            @Override
            public void btnClick(View v) {
                // Only the confirm button leads to MyInformationActivity; a click on any other id
                // does nothing here.
                if (R.id.exit_dialog_confirm_btn == v.getId()) {
                    Intent intent = new Intent(MoreMartialActivity.this, MyInformationActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The dialog is shown through the platform getFragmentManager, not the support manager
        // held in fragmentManager.
        noticeDialog.show(getFragmentManager(), "release");
    }

    /**
     * 根据传入的选定样式设置导航栏选项
     *
     * @param select 选定样式
     */
    private void setTabSelection(int select) {
        // 清除选择状态
        clearSelection();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏Fragment
        hideFragments(transaction);
        // For example, tapping my after opening: both colors reset, the existing near fragment is
        // hidden and myMartialFragment is added; tapping near again hides it and shows the kept
        // near fragment.
        switch (select) {
            case NEAR_MARTIAL_SELECTED:
                moreCreateMartBtn.setVisibility(View.GONE);
                moreSearchImg.setVisibility(View.VISIBLE);
                // moreSearchTv is not a bound field, so it is looked up again on each tab switch.
                findViewById(R.id.moreSearchTv).setVisibility(View.VISIBLE);
                moreNearBtn.setTextColor(select_color);
                if (nearMartialFragment == null) {
                    nearMartialFragment = new NearMartialFragment();
                    transaction.add(R.id.moreFragmentLayout, nearMartialFragment);
                } else
                    transaction.show(nearMartialFragment);
                break;
            case MY_MARTIAL_SELECTED:
            default:
                moreCreateMartBtn.setVisibility(View.VISIBLE);
                moreSearchImg.setVisibility(View.INVISIBLE);
                findViewById(R.id.moreSearchTv).setVisibility(View.INVISIBLE);
                moreMyBtn.setTextColor(select_color);
                if (myMartialFragment == null) {
                    myMartialFragment = new MyMartialFragment();
                    transaction.add(R.id.moreFragmentLayout, myMartialFragment);
                } else
                    transaction.show(myMartialFragment);
                break;
        }
        // Applied after the switch so that a user at the limit never sees the create button, even
        // on the my tab.
        if (!isShouldDisplayCreateBtn) {
            moreCreateMartBtn.setVisibility(View.GONE);
        }

        // 事务提交
        transaction.commit();
    }

    /**
     * 清除按钮选择状态
     */
    private void clearSelection() {
        // Both buttons are reset first, so only the button recolored afterwards in setTabSelection
        // appears selected.
        moreMyBtn.setTextColor(down_color);
        moreNearBtn.setTextColor(down_color);
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction 一个用来对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A fragment that has not been created yet has nothing to hide, so each one is checked for
        // null.
        if (nearMartialFragment != null) {
            transaction.hide(nearMartialFragment);
        }
        if (myMartialFragment != null) {
            transaction.hide(myMartialFragment);
        }
    }
}
