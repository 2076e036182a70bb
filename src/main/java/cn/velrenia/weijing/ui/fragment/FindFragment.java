/*
 * Hosts three tabs in one frame: the top buttons switch which child fragment is visible, and the
 * search image opens a search screen for whichever tab is current. setTabSelection is the single
 * path for switching tabs. It recolors the buttons, records currentSelectPage and, in one
 * transaction, hides every child fragment already created before it adds or shows the chosen one.
 * Each child fragment is built on its first selection and kept afterwards, so switching back only
 * shows it again. onCreateView must bind the views and fetch the fragment manager before the first
 * setTabSelection call.
 */
package cn.velrenia.weijing.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.ui.activity.NearPubSearchActivity;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;

public class FindFragment extends BaseFragment {

    private static final String TAG = FindFragment.class.getSimpleName();

    /**
     * When true, each tab click and each search click shows a debug toast through mShow.
     */
    private static final boolean DEBUG = true;

    private static final boolean IS_SHOW = true;

    @BindView(R.id.findNearPubBtn)
    Button findNearPubBtn;

    @BindView(R.id.findActBtn)
    Button findActBtn;

    @BindView(R.id.findMartialBtn)
    Button findMartialBtn;

    @BindView(R.id.findSearchImg)
    ImageView findSearchImg;

    @BindView(R.id.findFragmentLayout)
    FrameLayout findFragmentLayout;

    @BindColor(R.color.find_fragment_top_bar_text_down_color)
    int down_color;

    @BindColor(R.color.find_fragment_top_bar_text_select_color)
    int select_color;

    /**
     * Tab ids: 4, 5 and 6 are compared in the switches below and are also sent to the search
     * screen as find_search_type.
     */
    public static final int NEAR_PUB_SELECTED = 4;

    public static final int ACT_SELECTED = 5;

    public static final int MARTIAL_SELECTED = 6;

    /**
     * Starts at the near-pub tab, matching the tab onCreateView selects; searchOnClick reads it to
     * pick the search type.
     */
    private int currentSelectPage = NEAR_PUB_SELECTED;

    /**
     * Each child fragment stays null until its tab is first chosen; null means it has not yet been
     * added to findFragmentLayout.
     */
    private NearPubFragment nearPubFragment;

    private ActFragment actFragment;

    private MartialFragment martialFragment;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        this.setContentView(R.layout.fragment_find);
        ButterKnife.bind(this, getContentView());
        initData();
        initView();
        initListener();
        // Must come last: setTabSelection needs fragmentManager from initData and the buttons and
        // colors bound above.
        setTabSelection(NEAR_PUB_SELECTED);
    }

    @Override
    public void initData() {
        // mShow, used for every debug toast, is set here from the activity.
        mShow = LogTool.getShowType(getActivity());
        // getFragmentManager is used rather than the child manager, so the tab fragments are added
        // to the manager that holds this fragment.
        fragmentManager = getFragmentManager();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        findActBtn.setOnClickListener(this);
        findMartialBtn.setOnClickListener(this);
        findNearPubBtn.setOnClickListener(this);
        findSearchImg.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        // Ids other than the four views registered in initListener reach default and are ignored.
        switch (view.getId()) {
            case R.id.findNearPubBtn:
                if (DEBUG) {
                    mShow.showToast(IS_SHOW, "点击 附近事", 200);
                }
                setTabSelection(NEAR_PUB_SELECTED);
                break;
            case R.id.findActBtn:
                if (DEBUG) {
                    mShow.showToast(IS_SHOW, "点击 征集令", 200);
                }
                setTabSelection(ACT_SELECTED);
                break;
            case R.id.findMartialBtn:
                if (DEBUG) {
                    mShow.showToast(IS_SHOW, "点击 江湖派", 200);
                }
                setTabSelection(MARTIAL_SELECTED);
                break;
            case R.id.findSearchImg:
                searchOnClick();
                break;
            default:
                break;
        }
    }


    //跳转到搜索页
    private void searchOnClick() {
        Bundle bundle;
        // A currentSelectPage outside 4, 5 and 6 starts nothing, because the switch has no
        // default.
        switch (currentSelectPage) {
            case NEAR_PUB_SELECTED:
                if (DEBUG) {
                    mShow.showToast(IS_SHOW, "附近事 搜索");
                }
                bundle = new Bundle();
                bundle.putInt("find_search_type", NEAR_PUB_SELECTED);
                ActivityUtil.startActivity(getActivity(), NearPubSearchActivity.class);
                break;
            case ACT_SELECTED:
                bundle = new Bundle();
                bundle.putInt("find_search_type", ACT_SELECTED);
                // The act and martial cases pass their tab constant under find_search_type; all
                // three cases open NearPubSearchActivity.
                ActivityUtil.startActivityWithBundle(getActivity(), NearPubSearchActivity.class, bundle);
                if (DEBUG) {
                    mShow.showToast(IS_SHOW, "征集令 搜索");
                }
                break;
            case MARTIAL_SELECTED:
                if (DEBUG) {
                    mShow.showToast(IS_SHOW, "江湖派 搜索");
                }
                bundle = new Bundle();
                bundle.putInt("find_search_type", MARTIAL_SELECTED);
                ActivityUtil.startActivityWithBundle(getActivity(), NearPubSearchActivity.class, bundle);
                break;
        }
    }


    private void setTabSelection(int index) {
        // All buttons go back to down_color first, so only the chosen one ends up in select_color.
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first keeps exactly one child visible. For example, picking 5 after 4 hides the
        // near-pub fragment and adds the act one; picking 4 again then hides both and shows
        // near-pub.
        hideFragments(transaction);
        switch (index) {
            case NEAR_PUB_SELECTED:
                findNearPubBtn.setTextColor(select_color);
                currentSelectPage = NEAR_PUB_SELECTED;
                if (nearPubFragment == null) {
                    nearPubFragment = new NearPubFragment();
                    transaction.add(R.id.findFragmentLayout, nearPubFragment);
                } else {
                    transaction.show(nearPubFragment);
                }
                break;
            case ACT_SELECTED:
                currentSelectPage = ACT_SELECTED;
                findActBtn.setTextColor(select_color);
                if (actFragment == null) {
                    actFragment = new ActFragment();
                    transaction.add(R.id.findFragmentLayout, actFragment);
                } else {
                    transaction.show(actFragment);
                }
                break;
            // Any index other than 4 or 5 selects the martial tab.
            default:
                findMartialBtn.setTextColor(select_color);
                currentSelectPage = MARTIAL_SELECTED;
                if (martialFragment == null) {
                    martialFragment = new MartialFragment();
                    transaction.add(R.id.findFragmentLayout, martialFragment);
                } else {
                    transaction.show(martialFragment);
                }
                break;
        }
        // The add, hide and show calls above are only queued in the transaction; nothing changes
        // on screen until it is committed.
        transaction.commit();
    }

    private void clearSelection() {
        findNearPubBtn.setTextColor(down_color);
        findActBtn.setTextColor(down_color);
        findMartialBtn.setTextColor(down_color);
    }


    //将所有的Fragment都隐藏起来
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip tabs that have not been created, so the first call hides nothing.
        if (nearPubFragment != null) {
            transaction.hide(nearPubFragment);
        }
        if (actFragment != null) {
            transaction.hide(actFragment);
        }
        if (martialFragment != null) {
            transaction.hide(martialFragment);
        }
    }
}
