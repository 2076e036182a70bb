/*
 * Shows a search box whose hint, extra distance grid and submit target depend on the search type
 * in the launching Intent. onCreate binds views first, then initData builds the distance choices
 * from a string array, initView configures the box and grid, and initListener hooks up submit and
 * grid taps. martialDistance holds the selected distance: it is set from the first choice, from a
 * grid tap, and again whenever the adapter draws a selected row. On submit, queryTextSubmit either
 * stores the keyword in the NearPubHelper singleton or packs it into a Bundle, then starts the
 * matching result activity.
 */
package cn.velrenia.weijing.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.base.BaseGridView;
import cn.velrenia.weijing.bean.ActSearchConditionBean;
import cn.velrenia.weijing.bean.PairBean;
import cn.velrenia.weijing.helper.NearPubHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.ui.fragment.FindFragment;
import cn.velrenia.weijing.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 *
 */
public class NearPubSearchActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private static final boolean DEBUG = true;
    private static final boolean IS_SHOW = true;
    private static final String TAG = "ui.NearPubSearchActivity";

    /**
     * Integer id of the selected range choice, sent as query_km for the martial search.
     */
    private int martialDistance;

    @BindView(R.id.nearSearchView)
    SearchView searchView;

    @BindView(R.id.nearSearMartialLL)
    LinearLayout martialLL;

    @BindView(R.id.nearSearMartRangeGv)
    BaseGridView rangeGv;

    @BindView(R.id.nearSearchGreyBgRL)
    RelativeLayout greyBgRL;

    @BindString(R.string.kilometer)
    String kilometer;

    @BindDrawable(R.drawable.act_search_item_unselect)
    Drawable act_search_item_unselect;

    @BindDrawable(R.drawable.act_search_item_selected)
    Drawable act_search_item_selected;

    private QuickAdapter<PairBean> rangAdapter;

    /**
     * Keeps this default only when the Intent has no extras; with extras but no find_search_type
     * key, Bundle.getInt yields 0.
     */
    private int searchType = FindFragment.NEAR_PUB_SELECTED;
    private String team_id;
    /**
     * Selection flags on these beans are changed by onItemClick, which then asks the adapter to
     * redraw.
     */
    private List<PairBean> rangDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_pub_search);
        // Must run before initData, which appends the bound kilometer string to each label.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchType = bundle.getInt("find_search_type");
            team_id = bundle.getString("team_id");
        }
        String[] rangeArr = getResources().getStringArray(
                R.array.martial_search_rang_distance_arr);
        // Each entry must be an integer string: for example "5" becomes the label "5" plus
        // kilometer, with id 5, while a non-numeric entry makes parseInt throw.
        for (String rang : rangeArr) {
            rangDataList.add(new PairBean(rang + kilometer, Integer
                    .parseInt(rang)));
        }
        // The first choice is preselected, so the array must not be empty.
        martialDistance = rangDataList.get(0).getId();
        rangDataList.get(0).setSelect(true);
    }

    @Override
    public void initView() {
        setTitle("搜索");
        searchView.setSubmitButtonEnabled(true);
        // Looks up the framework's query text view by resource name so its text can be set to
        // 12sp.
        int svId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        mLog.d(IS_SHOW, TAG, "svId = " + svId);
        TextView tv = (TextView) searchView.findViewById(svId);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Only MARTIAL_SELECTED shows the distance grid and grey background; type 99 and the other
        // cases hide them, and an unmatched type keeps the layout's own hint and visibility.
        switch (searchType) {
            case FindFragment.NEAR_PUB_SELECTED:
                searchView.setQueryHint("搜索附近事");
                martialLL.setVisibility(View.GONE);
                greyBgRL.setVisibility(View.GONE);
                break;
            case FindFragment.ACT_SELECTED:
                searchView.setQueryHint("搜索附近的征集令");
                martialLL.setVisibility(View.GONE);
                greyBgRL.setVisibility(View.GONE);
                break;
            case FindFragment.MARTIAL_SELECTED:
                searchView.setQueryHint("请输入宗派名称关键字");
                martialLL.setVisibility(View.VISIBLE);
                greyBgRL.setVisibility(View.VISIBLE);
                break;
            case 99:
                searchView.setQueryHint("搜索宗派附近事");
                martialLL.setVisibility(View.GONE);
                greyBgRL.setVisibility(View.GONE);
                break;
        }
        rangAdapter = new QuickAdapter<PairBean>(this, R.layout.item_act_search_grid_view) {

            @Override
            protected void convert(BaseAdapterHelper helper, PairBean item) {
                TextView actSearchName = (TextView) helper.getView().findViewById(R.id.actSearchName);
                // Besides painting the background, a selected row writes its id to
                // martialDistance, so the value follows whichever bean is flagged when the grid
                // draws.
                if (item.isSelect()) {
                    martialDistance = item.getId();
                    actSearchName.setBackground(act_search_item_selected);
                } else {
                    actSearchName.setBackground(act_search_item_unselect);
                }
                actSearchName.setText(item.getName());
            }
        };
        rangeGv.setAdapter(rangAdapter);
        rangAdapter.addAll(rangDataList);
    }

    @Override
    public void initListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                queryTextSubmit(query);
                // Returning true marks the submit as handled here, while the change callback
                // returns false so the SearchView keeps its default behavior.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        rangeGv.setOnItemClickListener(this);
    }

    private void queryTextSubmit(String query) {
        // A search type outside these four cases makes submit do nothing.
        switch (searchType) {
            case FindFragment.NEAR_PUB_SELECTED:
                // Near-pub results read the keyword from the NearPubHelper singleton instead of
                // from an Intent extra.
                NearPubHelper.getInstance().setKey_word(query);
                ActivityUtil.startActivity(this, NearPubSearchResultActivity.class);
                break;
            case FindFragment.ACT_SELECTED:
                ActSearchConditionBean mSearchCondition = new ActSearchConditionBean();
                mSearchCondition.setKey_word(query);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SearchConditionKey", mSearchCondition);
                ActivityUtil.startActivityWithBundle(this, ActSearchResultActivity.class, bundle);
                break;
            case FindFragment.MARTIAL_SELECTED:
                mShow.showToast(IS_SHOW, query + "\t " + martialDistance);
                Bundle bundle1 = new Bundle();
                bundle1.putString("query_str", query);
                // The distance travels as a string, so for example 5 becomes "5".
                bundle1.putString("query_km", String.valueOf(martialDistance));
                ActivityUtil.startActivityWithBundle(this, MartialSearchResultActivity.class, bundle1);
                break;
            case 99:
                mShow.showToast(IS_SHOW, "宗派附近事情");
                Bundle bundle2 = new Bundle();
                bundle2.putString("query_str", query);
                // team_id is null unless the launching extras carried it.
                bundle2.putString("team_id", team_id);
                ActivityUtil.startActivityWithBundle(this, MartialPubSearchResultActivity.class, bundle2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag before setting one keeps exactly one choice selected: tapping
        // position 2 unselects 0, selects 2, and martialDistance takes that bean's id.
        for (int i = 0; i < rangDataList.size(); i++) {
            rangDataList.get(i).setSelect(false);
        }
        rangDataList.get(position).setSelect(true);
        martialDistance = rangDataList.get(position).getId();
        rangAdapter.notifyDataSetChanged();
    }
}
