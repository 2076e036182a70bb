/*
 * Shows a paged, pull-to-refresh list of the user's activities: created ones when the argument
 * bean's type is 1, joined ones for any other type. initData reads the bean and sends the first
 * page request; pull-down reloads page 1 and pull-up asks for the next page. Every request is
 * posted under request_1 and answered through getSuccessResult, getFailResult or getErrorResult,
 * which share the page counter. Tapping a row opens its detail screen, and tapping an avatar opens
 * a preview of that image.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.ActBean;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.MyActFragmentBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.ui.activity.ActDetailActivity;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我创建的/参与的活动列表界面
 */
public class MyActFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private PullToRefreshOrLoadMoreListView listview;
    /**
     * Read back from the arguments under "data_bean"; every request takes its list type from this
     * bean rather than from the type field.
     */
    private MyActFragmentBean myActFragmentBean;
    /**
     * Stays null until the first response with a non-empty list, which creates it and attaches it
     * to listview.
     */
    private IActAdapter iActAdapter;
    /**
     * 类型:1->创建,2->参与
     */
    int type;

    public static MyActFragment newInstance(MyActFragmentBean myActFragmentBean) {
        MyActFragment myActFragment = new MyActFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_bean", myActFragmentBean);
        myActFragment.setArguments(bundle);
        return myActFragment;
    }

    /**
     * initData sends the first request before initView looks up listview, which every result
     * callback then uses.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my_act);
        initData();
        initView();
        initListener();
    }

    /**
     * One-based page number sent with each request: reset to 1 on pull-down, raised by one on
     * pull-up, and lowered by one after a failed or errored request while above 1.
     */
    int page = 1;

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            myActFragmentBean = bundle.getParcelable("data_bean");
            type = myActFragmentBean.getType();
        }
        getDataList(myActFragmentBean.getType());
    }

    @Override
    public void initView() {
        listview = (PullToRefreshOrLoadMoreListView) findViewById(R.id.my_act_fragment_list);
    }

    @Override
    public void initListener() {
        listview.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownFinish() {

            }

            @Override
            public void onPullUpFinish() {

            }

            @Override
            public void onPullDownToRefresh() {
                // A pull-down starts over from the first page; getSuccessResult clears the old
                // rows when page is 1.
                page = 1;
                getDataList(myActFragmentBean.getType());
            }

            @Override
            public void onPullUpToRefresh() {
                // The page is raised before the request, so a pull-up from page 2 asks for page 3;
                // if that fails, the failure callbacks bring it back to 2.
                page++;
                getDataList(myActFragmentBean.getType());
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the adapter index, so the row at position 1
                // is read as item 0; a null item opens nothing.
                ActDataBean adb = iActAdapter.getItem(position - 1);
                if (adb != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ActDataBeanKey", adb);
                    ActivityUtil.startActivityWithBundle(getActivity(), ActDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Builds a request holding only the page number: type 1 posts to the created-activities URL,
     * any other value to the joined-activities URL, with ActBean as the expected response class.
     */
    private void getDataList(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        String url = "";
        //创建的活动
        if (1 == type) {
            url = UrlHelper.getUserActAddList();
        }
        //参与的活动
        else {
            url = UrlHelper.getUserActJoinList();
        }
        // request_1 is the request code matched in getSuccessResult; both lists share it, telling them
        // apart only by URL.
        AllDao.getInstance().postAsyn(HttpConfig.request_1, url, map, this, ActBean.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        super.getSuccessResult(requestCode, object);
        // A null response skips the list update but still reaches onRefreshFinish below.
        if (null != object) {
            switch (requestCode) {
                case HttpConfig.request_1:
                    ActBean iActBean = (ActBean) object;
                    List<ActDataBean> data = iActBean.getData();
                    // A null or empty page changes nothing and leaves page as it is: if page 3
                    // comes back empty, page stays 3 and the next pull-up asks for 4; a pull-down
                    // that returns empty also keeps the old rows.
                    if (data != null && data.size() > 0) {
                        // The first non-empty response creates the adapter from that list whatever
                        // the page; after that, page 1 clears the rows before appending, and later
                        // pages only append.
                        if (iActAdapter == null) {
                            iActAdapter = new IActAdapter(getActivity(), data, R.layout.item_my_act);
                            listview.setAdapter(iActAdapter);
                        } else {
                            if (1 == page)
                                iActAdapter.clearData();
                            iActAdapter.setData(data);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        listview.onRefreshFinish();
    }

    /**
     * Page 1 is never lowered, so a failed pull-down leaves page at 1 and the old rows in place.
     */
    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        super.getFailResult(requestCode, resultCode, object);
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (page > 1)
            page--;
        listview.onRefreshFinish();
    }

    /**
     * Handled the same as getFailResult, so a page above 1 drops by one, e.g. 4 to 3, and the
     * refresh ends.
     */
    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
        if (page > 1)
            page--;
        listview.onRefreshFinish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Row adapter on CommonAdapter whose setData appends to mDatas instead of replacing it, so the
     * caller clears first when reloading page 1.
     */
    public class IActAdapter extends CommonAdapter<ActDataBean> {

        public IActAdapter(Context context, List<ActDataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void setData(List<ActDataBean> data) {
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, ActDataBean iActDataBean) {
            ImageView headView = (ImageView) holder.getView(R.id.my_act_head_img);
            MyActFragment.this.imageLoader.displayImage(iActDataBean.getUser_head(), headView, ImageLoaderUtil.getImageOptionSmallImg());
            // The click listener reads the avatar URL back from the view's tag and passes it to
            // HeadPreviewActivity under "head_url".
            headView.setTag(iActDataBean.getUser_head());
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String headUrl = (String) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("head_url", headUrl);
                    ActivityUtil.startActivityWithBundle(getActivity(), HeadPreviewActivity.class, bundle);
                }
            });
            holder.setText(R.id.my_act_nick_name_tv, iActDataBean.getUser_name());
            ImageView actItemGender = (ImageView) holder.getView(R.id.my_act_gender_img);
            // Sex 1 shows the male icon; any other value, including 0, shows the female icon.
            if (iActDataBean.getSex() == 1) {
                MyActFragment.this.imageLoader.displayImage("drawable://" + R.drawable.gender_man, actItemGender);
            } else {
                MyActFragment.this.imageLoader.displayImage("drawable://" + R.drawable.gender_woman, actItemGender);
            }
            holder.setText(R.id.my_act_age_tv, iActDataBean.getAge() + "");
            // Both distance fields go through getLineDistanceStr: this one from the activity's
            // act_location, the one further down from its add_location.
            holder.setText(R.id.my_act_release_point_tv, AMapHelper.getInstance().getLineDistanceStr(iActDataBean.getAct_location()));
            ImageView imageView = (ImageView) holder.getView(R.id.my_act_img);
            MyActFragment.this.imageLoader.displayImage(iActDataBean.getTitle_img(), imageView, ImageLoaderUtil.getDefaultOption());
            holder.setText(R.id.my_act_name_tv, iActDataBean.getTitle());
            holder.setText(R.id.my_act_address_tv, iActDataBean.getAct_address());
            holder.setText(R.id.my_act_distance_tv, AMapHelper.getInstance().getLineDistanceStr(iActDataBean.getAdd_location()));
            // create_time is turned into a date string with the pattern "MM-dd HH:mm", so the year
            // is not shown.
            holder.setText(R.id.my_act_time_tv, TimeUtil.timeStamp2Date(iActDataBean.getCreate_time(), "MM-dd HH:mm"));
            holder.setText(R.id.my_act_people_count_tv, String.valueOf(iActDataBean.getJoin_num()));
            String actPoint = iActDataBean.getActivity_point();
            // All three tags are hidden first, so a recycled row keeps no tags from an earlier item.
            holder.getView(R.id.my_act_tag1_tv).setVisibility(View.GONE);
            holder.getView(R.id.my_act_tag2_tv).setVisibility(View.GONE);
            holder.getView(R.id.my_act_tag3_tv).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(actPoint)) {
                // Tags are split on "#" and only the first three pieces are shown: "a#b#c#d" fills
                // all three and drops "d", while "a#b" leaves the third hidden; split drops
                // trailing empty pieces, but "a##b" shows an empty second tag.
                String[] points = actPoint.split("#");
                for (int i = 0; i < points.length; i++) {
                    switch (i) {
                        case 0:
                            holder.setText(R.id.my_act_tag1_tv, points[i]);
                            holder.getView(R.id.my_act_tag1_tv).setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.setText(R.id.my_act_tag2_tv, points[i]);
                            holder.getView(R.id.my_act_tag2_tv).setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.setText(R.id.my_act_tag3_tv, points[i]);
                            holder.getView(R.id.my_act_tag3_tv).setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

        }
    }

}
