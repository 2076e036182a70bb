/*
 * Shows activities matching a search condition passed in the intent, in a pull-to-refresh list
 * that loads further pages on scroll. initData turns the condition into request fields and sends
 * the first page. postServerForInfo posts those fields under request_8, and getSuccessResult
 * strips two activity types, appends the rest to refreshAdapter and decides from the page size
 * whether paging continues. A pull-down, or onResume when MartialHelper's flag is set, restarts at
 * page 1 through downRefresh, while load-more raises page. Tapping a row opens ActDetailActivity
 * with that item.
 */
package cn.velrenia.weijing.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.ActBean;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.ActSearchConditionBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.Global;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.MartialHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.widget.LoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import com.baoyz.widget.PullRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：活动搜索结果界面
 */
public class ActSearchResultActivity extends BaseActivity {
    private static final boolean IS_SHOW = true;
    /**
     * DEBUG only mirrors IS_SHOW and gates the mLog calls that take it.
     */
    private static final boolean DEBUG = IS_SHOW;
    private static final String TAG = "ui.ActSearchResultActivity";

    @BindView(R.id.actSearchEmptyTv)
    TextView actSearchEmptyTv;       // 空数据时候的显示

    @BindView(R.id.actSearchRefreshLayout)
    PullRefreshLayout actRefreshLayout;

    @BindView(R.id.actSearchRefreshLv)
    LoadMoreListView actRefreshLv;

    @BindDrawable(R.drawable.gender_man)
    Drawable gender_man;
    @BindDrawable(R.drawable.gender_woman)
    Drawable gender_woman;

    /**
     * Holds every item loaded so far across pages; only downRefresh empties it.
     */
    private QuickAdapter<ActDataBean> refreshAdapter;
    private ActSearchConditionBean mSearchCondition = null;
    /**
     * These four fields are the request filters. They start at search-everything defaults
     * (Config.actTargetAll, 100 km, Config.actActTypeAll, no keyword), and initData overwrites
     * whichever ones the condition sets.
     */
    private int target = Config.actTargetAll;       //目标性别
    private String km = "100";    //公里数
    private int act_type = Config.actActTypeAll;     //活动类型
    private String key_word = null; // 关键字
    /**
     * Starts at 1; load-more raises it by one and downRefresh puts it back to 1.
     */
    private int page = 1;         // 页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_search_result);
        // Views must be bound before initView and initListener touch them, and initData runs
        // before initView because initView takes the title from mSearchCondition.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        mShow = LogTool.getShowType(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSearchCondition = (ActSearchConditionBean) bundle.getSerializable("SearchConditionKey");
        }
        if (mSearchCondition != null) {
            // A condition value equal to Config.errorIdNegativeValue means not set, so the default
            // stays. For example, getKm() returning 20 makes km "20", while the sentinel keeps
            // "100".
            if (mSearchCondition.getGender() != Config.errorIdNegativeValue) {
                target = mSearchCondition.getGender();
            }
            if (mSearchCondition.getKm() != Config.errorIdNegativeValue) {
                km = String.valueOf(mSearchCondition.getKm());
            }
            if (mSearchCondition.getType() != Config.errorIdNegativeValue) {
                act_type = mSearchCondition.getType();
            }
            // The keyword is copied as given, null included; postServerForInfo leaves it out of
            // the request when it is null or empty.
            key_word = mSearchCondition.getKey_word();
        }
        mLog.v(DEBUG, TAG, "getIntent() mSearchCondition = " + mSearchCondition);
        // Sends the first page request with the filters just worked out.
        postServerForInfo();
    }

    @Override
    public void initView() {
        setTitle(mSearchCondition.getTitle());
        // convert fills one row from one item, setting every child view from that item's fields.
        refreshAdapter = new QuickAdapter<ActDataBean>(this, R.layout.item_act_refresh_view) {
            @Override
            protected void convert(BaseAdapterHelper helper, ActDataBean item) {
                //加载自定义View
                View view = helper.getView();
                CircleImageView actItemPortrait = (CircleImageView) view.findViewById(R.id.actItemPortrait);
                TextView actItemName = (TextView) view.findViewById(R.id.actItemName);
                ImageView actItemGender = (ImageView) view.findViewById(R.id.actItemGender);
                TextView actItemAge = (TextView) view.findViewById(R.id.actItemAge);
                TextView actItemMyLocation = (TextView) view.findViewById(R.id.actItemMyLocation);
                ImageView actItemTitleImage = (ImageView) view.findViewById(R.id.actItemTitleImage);
                TextView actItemTitleText = (TextView) view.findViewById(R.id.actItemTitleText);
                TextView actItemActLocation = (TextView) view.findViewById(R.id.actItemActLocation);
                TextView actItemAddress = (TextView) view.findViewById(R.id.actItemAddress);
                TextView actItemDate = (TextView) view.findViewById(R.id.actItemDate);
                TextView actItemPeople = (TextView) view.findViewById(R.id.actItemPeople);
                ImageView actItemAdImage = (ImageView) view.findViewById(R.id.actItemAdImage);
                TextView actItemLabel_1 = (TextView) view.findViewById(R.id.actItemLabel_1);    // 标签1
                TextView actItemLabel_2 = (TextView) view.findViewById(R.id.actItemLabel_2);    // 标签2
                TextView actItemLabel_3 = (TextView) view.findViewById(R.id.actItemLabel_3);    // 标签3
                // All three labels are hidden first. The switch then falls through from the
                // highest index downward, so two points fill labels 2 and 1 and leave label 3
                // hidden. A null list leaves all three hidden, and more than three entries shows
                // none and logs an error.
                actItemLabel_1.setVisibility(View.INVISIBLE);
                actItemLabel_2.setVisibility(View.INVISIBLE);
                actItemLabel_3.setVisibility(View.INVISIBLE);
                List<String> activityPointList = item.getActivityPointList();
                mLog.d(DEBUG, TAG, "activityPointList = " + activityPointList);
                if (null != activityPointList) {
                    switch (activityPointList.size()) {
                        case 3:
                            actItemLabel_3.setText(activityPointList.get(2));
                            actItemLabel_3.setVisibility(View.VISIBLE);
                        case 2:
                            actItemLabel_2.setText(activityPointList.get(1));
                            actItemLabel_2.setVisibility(View.VISIBLE);
                        case 1:
                            actItemLabel_1.setText(activityPointList.get(0));
                            actItemLabel_1.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            break;
                        default:
                            mLog.e(TAG, "refreshAdapter....  activityPointList = " + activityPointList);
                            break;
                    }
                }
                //操作数据
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 52), actItemPortrait, ImageLoaderUtil.getImageOptionSmallImg()); // 头像
                actItemName.setText(item.getUser_name());           // 昵称
                // Any sex value other than Config.sexMan, unknown ones included, gets the female
                // drawable.
                if (item.getSex() == Config.sexMan) {           // 性别
                    actItemGender.setBackground(gender_man);
                } else {
                    actItemGender.setBackground(gender_woman);
                }
                actItemAge.setText(String.valueOf(item.getAge()));
                actItemMyLocation.setText(AMapHelper.getInstance().getLineDistanceStr(item.getAct_location()));
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getTitle_img(), 50), actItemTitleImage, ImageLoaderUtil.getDefaultOption()); // 封面图片
                actItemTitleText.setText(item.getTitle());
                actItemActLocation.setText(AMapHelper.getInstance().getLineDistanceStr(item.getAdd_location()));
                actItemAddress.setText(item.getAct_address());
                // The pattern puts two spaces between date and time and leaves out the year.
                actItemDate.setText(TimeUtil.timeStamp2Date(item.getStart_time(), "MM-dd  HH:mm"));
                actItemPeople.setText(String.valueOf(item.getJoin_num()));
                // The ad marker shows only for Config.actActTypeAd; otherwise it is GONE, so it
                // takes no space in the row.
                if (item.getType() == Config.actActTypeAd) { // 广告活动
                    actItemAdImage.setVisibility(View.VISIBLE);
                } else {
                    actItemAdImage.setVisibility(View.GONE);
                }

            }
        };
        actRefreshLv.setAdapter(refreshAdapter);
        actRefreshLayout.setRefreshStyle(Global.PullRefreshLayout_PullTheme);
        // Shows the spinner for the request initData has already sent; getSuccessResult hides it
        // when the reply comes.
        actRefreshLayout.setRefreshing(true);
    }


    @Override
    public void initListener() {
         /* 下拉刷新 */
        actRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLog.d(DEBUG, TAG, "下拉");
                downRefresh();
            }
        });

        /* ActRefreshListView 上拉加载更多 */
        actRefreshLv.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLog.d(DEBUG, TAG, "上拉");
                // The next page is requested with the same filters, and getSuccessResult appends
                // that reply after the rows already shown.
                page++;
                postServerForInfo();
            }
        });

        actRefreshLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift the list positions, so subtracting them gives the adapter
                // index, and a click on a header gives a negative index that is ignored. For
                // example, with one header, position 3 opens item 2.
                int headCount = actRefreshLv.getHeaderViewsCount(); // 在最顶部添加的Header数量
                position -= headCount; // 得到正确的position
                mLog.d(DEBUG, TAG, "actRefreshLv ItemClick headCount = " + headCount + "\t actualPosition = " + position);
                if (position >= 0) {
                    ActDataBean actDataBean = refreshAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ActDataBeanKey", actDataBean);
                    ActivityUtil.startActivityWithBundle(ActSearchResultActivity.this, ActDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Going back to page 1 and emptying the adapter before the request makes the reply replace the
     * list instead of being added after old pages.
     */
    private void downRefresh() {
        page = 1;                                               //将当前页置为1
        if (refreshAdapter != null && refreshAdapter.getCount() > 0) {  //如果集合不为空,清空集合里面的数据
            refreshAdapter.clearData();
        }
        postServerForInfo();
    }


    /**
     * 根据刷新标记重新加载列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag lives on the shared MartialHelper instance; it is cleared right after the
        // reload, so each time it is set causes one reload.
        if (MartialHelper.getInstance().isShouldRefreshActList) {
            downRefresh();
            MartialHelper.getInstance().setShouldRefreshActList(false);// 刚刷新完毕，复位成false
        }
    }

    /* 提交服务器请求数据 */
    private void postServerForInfo() {
        // Each call sends every filter plus the current page, and location is read from AMapHelper
        // anew on each call.
        Map<String, String> map = new HashMap<>();
        map.put("location", AMapHelper.getInstance().getLocation());
        map.put("target", String.valueOf(target));
        map.put("km", km);
        map.put("act_type", String.valueOf(act_type));
        if (!TextUtils.isEmpty(key_word)) {
            map.put("key_word", key_word);
        }
        map.put("page", String.valueOf(page));
        // Request code request_8 must match the check in getSuccessResult.
        AllDao.getInstance().postAsyn(HttpConfig.request_8, UrlHelper.getActList(), map, this, ActBean.class);
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        if (requestCode == HttpConfig.request_8) {
            ActBean actBean = (ActBean) object;
            // The page's size is read before filterData edits the list in place, so type 3 and 7
            // items removed below still count towards a full page.
            int size = actBean.getData() == null ? 0 : actBean.getData().size();
            // Survivors are added after the rows already shown; the first page shows alone only
            // because the adapter was empty before it, at start or after downRefresh.
            if (actBean.getData() != null) {
                refreshAdapter.addAllNotClear(filterData(actBean.getData())); // 删除type为3和7的活动
            }
            // An empty page, with nothing loaded from earlier pages, shows the empty text and
            // hides the list.
            if (size == 0 && refreshAdapter.getCount() == 0) {
                actSearchEmptyTv.setVisibility(View.VISIBLE);
                actRefreshLayout.setVisibility(View.GONE);
            } else {
                actSearchEmptyTv.setVisibility(View.GONE);
                actRefreshLayout.setVisibility(View.VISIBLE);
            }
            mLog.d(DEBUG, TAG, "getSuccessResult() -> data size = " + size);
            // Pages are taken to hold 20 items. Fewer than 20 from the server marks the list as
            // fully loaded and stops load-more; for example, a page of 12 items ends paging.
            actRefreshLv.isLoadingFinish(size >= Config.onePageContainNum ? false : true);
            // Stops the spinner started by initView or by a pull-down.
            actRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        super.getFailResult(requestCode, resultCode, object);
    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
    }

    /**
     * 过滤筛选数据
     */
    private List<ActDataBean> filterData(List<ActDataBean> srcList) {
        // Removing an item shifts the next one into index i, so i is stepped back to check that
        // slot again. For example, [type 3, type 7, other] removes index 0, rechecks index 0 and
        // removes the type 7 item, then keeps the last. The same list is returned.
        for (int i = 0; i < srcList.size(); i++) {
            if (srcList.get(i).getType() == Config.actActTypeShareCar || srcList.get(i).getType() == Config.actActTypePartTime) { //删除数组中type为3和7的数据
                srcList.remove(i);
                i--;
            }
        }
        return srcList;
    }

}
