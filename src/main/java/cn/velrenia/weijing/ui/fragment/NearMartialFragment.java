/*
 * Lists martial teams page by page in a pull-to-refresh list. The teams are either those around
 * the user's location or, when the query_str argument is present, search results filtered by
 * query_str and query_km. The page field is shared state: pull-down resets it to 1, pull-up
 * increments it, postServerForData sends it, and getSuccessResult uses it to decide whether to
 * clear the list before appending. Replies come back under request code request_7, and tapping a
 * row opens MartialPubsActivity for that team.
 */
package cn.velrenia.weijing.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.martial.MartialAroundTeamBean;
import cn.velrenia.weijing.bean.martial.MartialAroundTeamDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.MartialPubsActivity;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近宗派列表；带 query_str、query_km 参数时为宗派搜索结果（MartialSearchResultActivity）
 */
public class NearMartialFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ui.NearMartialFragment";

    private PullToRefreshOrLoadMoreListView listView;
    private TextView noDataTv;
    private QuickAdapter<MartialAroundTeamDataBean> adapter;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    private String query_str;
    private String query_km;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.layout_martial_list);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        mShow = LogTool.getShowType(getActivity());
        Bundle bundle = getArguments();
        // Without arguments, both query fields stay null and the fragment runs in nearby mode.
        if (bundle != null) {
            query_str = bundle.getString("query_str");
            query_km = bundle.getString("query_km");
        }
    }

    @Override
    public void initView() {
        listView = (PullToRefreshOrLoadMoreListView) findViewById(R.id.martialListLv);
        noDataTv = (TextView) findViewById(R.id.martialListNoDataTv);
        adapter = new QuickAdapter<MartialAroundTeamDataBean>(getActivity(), R.layout.item_martial_team) {
            @Override
            protected void convert(BaseAdapterHelper helper, MartialAroundTeamDataBean item) {
                View view = helper.getView();
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getTeam_img(), 52),
                        (ImageView) view.findViewById(R.id.martTeamImg), ImageLoaderUtil.getImageOptionSmallImg());
                ((TextView) view.findViewById(R.id.martTeamNameTv)).setText(item.getTeam_name());
                ((TextView) view.findViewById(R.id.martTeamAddrTv)).setText(item.getTeam_adr() + "  "
                        + AMapHelper.getInstance().getLineDistanceStr(item.getTeam_location()));
            }
        };
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The first page is requested as soon as the views and the adapter exist.
        postServerForData();
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(this);
        listView.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {
                // Refresh restarts at page 1 and turns load-more back on, since an earlier empty
                // page may have turned it off.
                page = 1;
                listView.setPullLoadEnable(true);
                postServerForData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Load-more asks for the following page, and the reply is appended rather than
                // replacing the list.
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
     * 附近宗派 getAroundTeams，或搜索宗派 seachTeams
     */
    private void postServerForData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Both modes send the current location from AMapHelper along with the page number.
        map.put("location", AMapHelper.getInstance().getLocation());
        String url = UrlHelper.Martial.getAroundTeams();
        // Search mode is chosen by query_str being non-null, so even an empty query_str goes to
        // seachTeams. query_km is sent as given, possibly null.
        if (query_str != null) {
            map.put("query_str", query_str);
            map.put("query_km", query_km);
            url = UrlHelper.Martial.seachTeams();
        }
        AllDao.getInstance().postAsyn(HttpConfig.request_7, url, map, this, MartialAroundTeamBean.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions count list headers, so the header count is subtracted. With one header,
        // position 3 is adapter item 2, while position 0 (the header) gives -1 and is ignored, as
        // is any position past the last item.
        int pos = position - listView.getHeaderViewsCount();
        if (pos < 0 || pos >= adapter.getCount()) return;
        MartialAroundTeamDataBean team = adapter.getItem(pos);
        Bundle bundle = new Bundle();
        bundle.putString("team_id", String.valueOf(team.getTeam_id()));
        bundle.putString("team_name", team.getTeam_name());
        bundle.putInt("martial_user_do_type", team.getUser_do_type());
        bundle.putBoolean("is_main", String.valueOf(team.getCreate_user_id()).equals(UserInfoHelper.getInstance().getUserInfo().getId()));
        bundle.putString("team_img", team.getTeam_img());
        bundle.putString("hx_id", team.getHx_id());
        // Here the counts are already ints, so chat_count is a plain sum; for example, 12 men and
        // 5 women give 17.
        bundle.putInt("chat_count", team.getSex_man() + team.getSex_woman());
        bundle.putString("mart_addr", team.getTeam_adr());
        bundle.putString("mart_master_name", team.getBoss_nick());
        bundle.putString("mart_man_count", String.valueOf(team.getSex_man()));
        bundle.putString("mart_womanman_count", String.valueOf(team.getSex_woman()));
        ActivityUtil.startActivityWithBundle(getActivity(), MartialPubsActivity.class, bundle);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        if (HttpConfig.request_7 == requestCode) {
            // Both indicators are stopped, whichever gesture triggered the request.
            listView.stopRefresh();
            listView.stopLoadMore();
            List<MartialAroundTeamDataBean> list = ((MartialAroundTeamBean) object).getData();
            // A page-1 reply replaces the list; later pages append to it.
            if (page == 1) adapter.clear();
            // An empty or missing page turns off load-more but keeps the items already shown. For
            // example, if page 3 returns nothing, pages 1 and 2 stay on screen.
            if (list == null || list.size() == 0) {
                listView.setPullLoadEnable(false);
            } else {
                adapter.addAllNotClear(list);
            }
            // The no-data label shows only when the adapter ends up empty, for example after a
            // page-1 reply with no teams.
            noDataTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
