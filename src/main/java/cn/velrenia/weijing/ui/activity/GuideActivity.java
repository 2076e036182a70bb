/*
 * Shows three text-only guide pages in a ViewPager and, on the start button, stores
 * FirstEnterKey=false and opens the login page when no user is stored or the main page otherwise.
 * initView runs before initData here because the pager adapter is set on the view that initView
 * looks up.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.mvp.ui.activity.LoginActivity;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.SharePreferenceUtil;

/**
 * 引导页：第一次进入应用时显示，看完后写下 FirstEnterKey=false（SplashActivity 读它），再进入登录页或主页
 */
public class GuideActivity extends BaseMainActivity {
    /**
     * The number and order of guide pages come from this array; adding an entry adds a page.
     */
    private static final int[] PAGES = {R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3};
    private ViewPager guide_view_pager;
    private Button guide_start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        guide_view_pager = (ViewPager) findViewById(R.id.guide_view_pager);
        guide_start_btn = (Button) findViewById(R.id.guide_start_btn);
    }

    @Override
    public void initData() {
        guide_view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, which is why instantiateItem returns the
                // TextView it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built in code rather than from a layout, one centred TextView per
                // string.
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                // setTextSize without a unit takes sp, so this is 24sp.
                page.setTextSize(24);
                page.setText(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets ViewPager drop pages that have moved out of range.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initListener() {
        guide_start_btn.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        // The flag is written before navigating, so the guide is not shown again on the next
        // launch.
        new SharePreferenceUtil(this).putBoolean("FirstEnterKey", false);
        // No stored user info means the user has to log in first.
        if (null == UserInfoHelper.getInstance().getUserInfo()) {
            ActivityUtil.startActivity(this, LoginActivity.class);
        } else {
            ActivityUtil.startActivity(this, MainActivity.class);
        }
        // Finishing keeps the back button from returning to the guide.
        finish();
    }
}
