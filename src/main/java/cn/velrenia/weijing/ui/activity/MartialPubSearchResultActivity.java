/*
 * Shows one team's posts that match a keyword, taken from the team_id and query_str extras, in a
 * list that pages only by pulling up. The extras are read first because the title and the first
 * request in initView both use them. postServerForData sends the current page, and
 * getSuccessResult appends each reply under request_5, so pages build up in order in the adapter.
 * A tap opens HotBaseDetailActivity for the tapped post.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.martial.MartialTeamPubBean;
import cn.velrenia.weijing.bean.martial.TeamPubsBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.ui.adapter.MartialPubAdapter;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宗派内搜索结果：query_str（关键字）、team_id
 */
public class MartialPubSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshOrLoadMoreListView listView;
    private TextView noDataTv;
    private MartialPubAdapter pubAdapter;
    private String team_id;
    private String query_str;
    /**
     * Page number sent with each request. It starts at 1 and is raised by one before every pull-up
     * load, and it is never reset because this screen has no pull-down refresh.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_martial_list);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        team_id = getIntent().getStringExtra("team_id");
        query_str = getIntent().getStringExtra("query_str");
    }

    @Override
    public void initView() {
        setTitle(query_str);
        listView = (PullToRefreshOrLoadMoreListView) findViewById(R.id.martialListLv);
        noDataTv = (TextView) findViewById(R.id.martialListNoDataTv);
        pubAdapter = new MartialPubAdapter(this);
        listView.setAdapter(pubAdapter);
        // Only loading more is offered: the list starts with page 1, fetched below, and grows from
        // there.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        postServerForData();
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(this);
        listView.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {
            }

            @Override
            public void onPullUpToRefresh() {
                page++;
                postServerForData();
            }

            @Override
            public void onPullUpFinish() {
            }

            @Override
            public void onPullDownFinish() {
            }
        });
    }

    private void postServerForData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("team_id", team_id);
        map.put("key_word", query_str);
        AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.Martial.getTeamPubs(), map, this, MartialTeamPubBean.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list may carry header rows, so the adapter index is the row position minus the
        // header count; with one header, for example, row 3 is post 2. Positions outside the
        // adapter, such as a header, are ignored.
        int pos = position - listView.getHeaderViewsCount();
        if (pos < 0 || pos >= pubAdapter.getCount()) return;
        Intent intent = new Intent(this, HotBaseDetailActivity.class);
        intent.putExtra("u_pub_id", ((TeamPubsBean) pubAdapter.getItem(pos)).getU_pub_id());
        startActivity(intent);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        if (HttpConfig.request_5 == requestCode) {
            listView.stopLoadMore();
            List<TeamPubsBean> list = ((MartialTeamPubBean) object).getData();
            // An empty or missing page means there are no more results, so load-more is switched
            // off while the adapter keeps what earlier pages added.
            if (list == null || list.size() == 0) {
                listView.setPullLoadEnable(false);
            } else {
                pubAdapter.addAllNotClear(list);
            }
            // The empty-state text depends on the total shown, not on this page: an empty page 3
            // after two full pages leaves it hidden.
            noDataTv.setVisibility(pubAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
