/*
 * Shows a team's posts as a paged list with pull-down refresh and pull-up load-more, and lets the
 * adapter pin or unpin a post through pubPlaceTop and pubCancelTop. Request codes tell the replies
 * apart: request_5 brings a page of posts, request_1 and request_2 confirm a pin change, after
 * which the list reloads from page 1. A row tap opens the post's detail screen.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.martial.MartialTeamPubBean;
import cn.velrenia.weijing.bean.martial.TeamPubsBean;
import cn.velrenia.weijing.callback.MartialPubInterface;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.ui.adapter.MartialInfoPubAdapter;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宗派信息：宗派的帖子，宗主可置顶、取消置顶（team_id、team_name）
 */
public class MartialInfoPubsActivity extends BaseActivity implements MartialPubInterface, AdapterView.OnItemClickListener {

    /**
     * Pages are numbered from 1.
     */
    private static final int defaultPage = 1;
    private PullToRefreshOrLoadMoreListView listView;
    private TextView noDataTv;
    private MartialInfoPubAdapter pubAdapter;
    private String team_id;
    private String team_name;
    /**
     * Page of the latest request: raised before each load-more, reset by refresh.
     */
    private int page = defaultPage;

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
        team_name = getIntent().getStringExtra("team_name");
    }

    @Override
    public void initView() {
        setTitle(team_name);
        listView = (PullToRefreshOrLoadMoreListView) findViewById(R.id.martialListLv);
        noDataTv = (TextView) findViewById(R.id.martialListNoDataTv);
        pubAdapter = new MartialInfoPubAdapter(this);
        pubAdapter.setPubInterface(this);
        listView.setAdapter(pubAdapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The first page is requested as soon as the views exist; team_id was already read in
        // initData.
        postServerForData();
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(this);
        listView.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {
                refresh();
            }

            @Override
            public void onPullUpToRefresh() {
                // After the first page, pulling up requests page 2, then 3, and so on.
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

    /**
     * Order matters: back to page 1, drop the old rows, re-enable load-more (an empty page may
     * have turned it off), then fetch.
     */
    private void refresh() {
        page = defaultPage;
        pubAdapter.clearData();
        listView.setPullLoadEnable(true);
        postServerForData();
    }

    private void postServerForData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("team_id", team_id);
        // The reply is parsed as MartialTeamPubBean and handled under request_5.
        AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.Martial.getTeamPubs(), map, this, MartialTeamPubBean.class);
    }

    /**
     * 置顶（request_1）或取消置顶（request_2）
     */
    private void postServerForTop(TeamPubsBean bean, boolean top) {
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", bean.getU_pub_id());
        map.put("team_id", team_id);
        // The flag picks both the request code and the URL, which lets getSuccessResult choose the
        // right toast.
        AllDao.getInstance().postAsyn(top ? HttpConfig.request_1 : HttpConfig.request_2, top ? UrlHelper.Martial.setTeamPubTop() : UrlHelper.Martial.setTeamPubUnTop(),
                map, this, DataIsNullBean.class);
    }

    @Override
    public void pubPlaceTop(TeamPubsBean bean) {
        postServerForTop(bean, true);
    }

    @Override
    public void pubCancelTop(TeamPubsBean bean) {
        postServerForTop(bean, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift the position; positions outside the adapter's rows, such as headers or
        // a footer, are ignored.
        int pos = position - listView.getHeaderViewsCount();
        if (pos < 0 || pos >= pubAdapter.getCount()) return;
        Intent intent = new Intent(this, HotBaseDetailActivity.class);
        // The detail screen is opened with the post's u_pub_id.
        intent.putExtra("u_pub_id", ((TeamPubsBean) pubAdapter.getItem(pos)).getU_pub_id());
        startActivity(intent);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        if (HttpConfig.request_5 == requestCode) {
            // Both indicators are stopped because the reply may end either a refresh or a
            // load-more.
            listView.stopRefresh();
            listView.stopLoadMore();
            List<TeamPubsBean> list = ((MartialTeamPubBean) object).getData();
            // An empty or missing page turns load-more off until the next refresh; otherwise its
            // rows are appended after the ones already shown.
            if (list == null || list.size() == 0) {
                listView.setPullLoadEnable(false);
            } else {
                pubAdapter.addAllNotClear(list);
            }
            // The no-data text shows only when the adapter holds no rows after this page.
            noDataTv.setVisibility(pubAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (HttpConfig.request_1 == requestCode || HttpConfig.request_2 == requestCode) {
            ToastUtil.showToast(this, HttpConfig.request_1 == requestCode ? "置顶成功" : "取消置顶成功");
            // Reloading from page 1 redraws the list so it shows the new pinned state.
            refresh();
        }
    }
}
