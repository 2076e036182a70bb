/*
 * Home screen with three tabs held in one RadioGroup: hot and find are fragments created on first
 * selection and then hidden or shown in main_fragment_layout, while mine is a panel in the layout
 * with a six-page ViewPager. The listener is set before the opening tab is checked, so that check
 * runs setTabSelection. The static position picks the opening tab and is rewritten on every
 * selection, so a new MainActivity opens on the last tab shown.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.MyActFragmentBean;
import cn.velrenia.weijing.bean.MyNearFragmentBean;
import cn.velrenia.weijing.bean.MySectarianFragmentBean;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.view.indicator.FragmentListPageAdapter;
import cn.velrenia.weijing.ui.fragment.FindFragment;
import cn.velrenia.weijing.ui.fragment.HotPubFragment;
import cn.velrenia.weijing.ui.fragment.MyActFragment;
import cn.velrenia.weijing.ui.fragment.MyNearFragment;
import cn.velrenia.weijing.ui.fragment.MySectarianFragment;

/**
 * 主页：热点、发现、我的 三个标签，以及发布入口。position 为打开时选中的标签（登录、注册后为 1）
 */
public class MainActivity extends BaseActivity {
    /**
     * Shared across instances; values of 3 or more fall back to tab 0 in onCreate.
     */
    public static int position = 0;
    /**
     * TAB_IDS and TITLES are index-aligned: index i picks both the radio button and the title.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_hot, R.id.main_tab_find, R.id.main_tab_mine};
    private static final int[] TITLES = {R.string.tab_hot, R.string.tab_find, R.string.tab_mine};
    /**
     * Six mine pages; getItem maps each index to a fragment type below.
     */
    private static final int[] MINE_PAGES = {R.string.my_pubs, R.string.my_follows, R.string.my_add_acts,
            R.string.my_join_acts, R.string.my_create_teams, R.string.my_join_teams};

    private RadioGroup main_tab_group;
    private View main_mine_layout;
    private TextView main_mine_name_tv;
    private ViewPager main_mine_pager;
    private HotPubFragment hotPubFragment;
    private FindFragment findFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The back image is hidden on the home screen.
        leftImage.setVisibility(View.GONE);
        initView();
        initData();
        initListener();
        // Nothing is checked yet, so this check changes the state and fires onCheckedChanged,
        // which shows the tab.
        main_tab_group.check(TAB_IDS[position < TAB_IDS.length ? position : 0]);
    }

    @Override
    public void initView() {
        main_tab_group = (RadioGroup) findViewById(R.id.main_tab_group);
        main_mine_layout = findViewById(R.id.main_mine_layout);
        main_mine_name_tv = (TextView) findViewById(R.id.main_mine_name_tv);
        main_mine_pager = (ViewPager) findViewById(R.id.main_mine_pager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        main_tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    // Maps the checked button id back to its tab index.
                    if (TAB_IDS[i] == checkedId) setTabSelection(i);
                }
            }
        });
        main_mine_name_tv.setOnClickListener(this);
        findViewById(R.id.main_mine_setting_tv).setOnClickListener(this);
        findViewById(R.id.main_release_tv).setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.main_mine_name_tv:
                startActivity(new Intent(this, MyInformationActivity.class));
                break;
            case R.id.main_mine_setting_tv:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.main_release_tv:
                // 发布：个人发布，不选宗派
                startActivity(new Intent(this, ReleaseActivity.class));
                break;
        }
    }

    /** 标题栏右侧图标，由当前显示的标签页设置点击事件 */
    public View getRightItemImg() {
        // Visible on the hot and find tabs and hidden on mine by setTabSelection.
        return rightImage;
    }

    /** 显示第 index 个标签；标签页第一次选中时创建，之后只显示或隐藏 */
    private void setTabSelection(int index) {
        position = index;
        setTitle(getString(TITLES[index]));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden first and only the chosen one is shown again; they are never
        // removed, so their state is kept between switches.
        if (hotPubFragment != null) transaction.hide(hotPubFragment);
        if (findFragment != null) transaction.hide(findFragment);
        // The mine panel is shown only for index 2, while the fragments stay hidden.
        main_mine_layout.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        rightImage.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
        if (index == 0) {
            if (hotPubFragment == null) {
                hotPubFragment = new HotPubFragment();
                // The hot fragment is registered with the application when it is created.
                MainApplication.getInstance().setHotPubFragment(hotPubFragment);
                transaction.add(R.id.main_fragment_layout, hotPubFragment);
            } else {
                transaction.show(hotPubFragment);
            }
        } else if (index == 1) {
            if (findFragment == null) {
                findFragment = new FindFragment();
                transaction.add(R.id.main_fragment_layout, findFragment);
            } else {
                transaction.show(findFragment);
            }
        } else {
            showMine();
        }
        // All hide, show and add steps go in one transaction committed once per selection.
        transaction.commit();
    }

    /** 我的：资料、设置，以及我的附近事、活动、宗派 */
    private void showMine() {
        if (UserInfoHelper.getInstance().getUserInfo() != null) {
            // The name is refreshed every time the mine tab is shown, so edits to the profile show
            // up.
            main_mine_name_tv.setText(UserInfoHelper.getInstance().getUserName());
        }
        // The pager adapter is set only on the first visit; later visits keep the existing pages.
        if (main_mine_pager.getAdapter() != null) return;
        main_mine_pager.setAdapter(new FragmentListPageAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Pages 0 and 1 are my-near pages and 2 and 3 my-activity pages, each pair typed 1
                // then 2; page 3 (my_join_acts) gives 3 % 2 + 1 = 2.
                int type = i % 2 + 1;
                if (i < 2) {
                    MyNearFragmentBean bean = new MyNearFragmentBean();
                    bean.setType(type);
                    return MyNearFragment.newInstance(bean);
                }
                if (i < 4) {
                    MyActFragmentBean bean = new MyActFragmentBean();
                    bean.setType(type);
                    return MyActFragment.newInstance(bean);
                }
                // Team pages do not use the modulo: page 4 (my_create_teams) is typed 2 and page 5
                // (my_join_teams) 1.
                MySectarianFragmentBean bean = new MySectarianFragmentBean();
                bean.setType(i == 4 ? 2 : 1); // MySectarianFragment reads 1 as joined teams
                return MySectarianFragment.newInstance(bean);
            }

            @Override
            public int getCount() {
                return MINE_PAGES.length;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return getString(MINE_PAGES[i]);
            }
        });
    }
}
