/*
 * Hosts NearMartialFragment under the title 搜索结果 and passes it this screen's intent extras
 * unchanged as its arguments, so keyword and range search results appear in the same list as
 * nearby teams. The screen itself keeps no data and sets no listeners.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.ui.fragment.NearMartialFragment;

/**
 * 宗派搜索结果：query_str（关键字）、query_km（范围），列表同附近宗派
 */
public class MartialSearchResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_martial_search_result);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitle("搜索结果");
        NearMartialFragment fragment = new NearMartialFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.martialSearchResultLayout, fragment).commit();
    }

    @Override
    public void initListener() {
    }
}
