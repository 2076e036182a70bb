/*
 * Shows a paged list of posts: either the user's own or those from the follow list, picked by the
 * type in the MyNearFragmentBean given to newInstance. initData reads the bean and requests the
 * first page. Pull-down resets page to 1 and pull-up increments it, and both go through
 * getDataList, whose replies arrive in getSuccessResult under request_1. The adapter is created
 * from the first non-empty page, and later pages are appended, with a clear first when page is 1.
 * Tapping a row opens the post detail, and tapping an avatar opens a preview of the head image.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.bean.IReleasedBean;
import cn.velrenia.weijing.bean.IReleasedDataBean;
import cn.velrenia.weijing.bean.MyNearFragmentBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNearFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Read from the arguments; its type picks which list URL is requested.
     */
    private MyNearFragmentBean myNearFragmentBean;

    private PullToRefreshOrLoadMoreListView listview;
    private IReleasedAdapter iReleasedAdapter;

    /**
     * The "data_bean" key must match the one initData reads.
     */
    public static MyNearFragment newInstance(MyNearFragmentBean myNearFragmentBean) {
        MyNearFragment myNearFragment = new MyNearFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_bean", myNearFragmentBean);
        myNearFragment.setArguments(bundle);
        return myNearFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        setContentView(R.layout.fragment_my_near);

        // initData sends the request before initView looks up listview; getSuccessResult relies on
        // listview being set by the time the reply is handled.
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            myNearFragmentBean = bundle.getParcelable("data_bean");
        }

        getDataList(myNearFragmentBean.getType());
    }

    @Override
    public void initView() {
        listview = (PullToRefreshOrLoadMoreListView) findViewById(R.id.my_near_fragment_list);

    }

    @Override
    public void initListener() {
        listview.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting to 1 makes getSuccessResult clear the old rows before adding the fresh
                // first page.
                page = 1;
                getDataList(myNearFragmentBean.getType());
            }

            @Override
            public void onPullDownFinish() {

            }

            @Override
            public void onPullUpToRefresh() {
                // The page is incremented before the request; for example, after page 1 the next
                // pull asks for page 2, and its rows are appended.
                page++;
                getDataList(myNearFragmentBean.getType());
            }

            @Override
            public void onPullUpFinish() {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions above 0 move down by one, so positions 0 and 1 both open item 0, and
                // position 3 opens item 2.
                if (position > 0)
                    position -= 1;
                if (iReleasedAdapter != null) {
                    IReleasedDataBean iBean = iReleasedAdapter.getItem(position);
                    if (iBean != null) {
                        Intent pdaIntent = new Intent(getActivity(), HotBaseDetailActivity.class);
                        pdaIntent.putExtra("u_pub_id", iBean.getU_pub_id());
                        startActivity(pdaIntent);
                    }
                }
            }
        });
    }

    /**
     * Shared by both pull handlers, getDataList and getSuccessResult; it starts at 1.
     */
    int page = 1;

    private void getDataList(int type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        String url;
        // A type of 1 selects the user's post list, and any other value selects the follow list.
        if (1 == type)
            url = UrlHelper.getUserPubList();
        else
            url = UrlHelper.getUserFollowList();

        // request_1 is the code that getSuccessResult checks for these replies.
        AllDao.getInstance().postAsyn(HttpConfig.request_1,
                url, map, this, IReleasedBean.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        super.getSuccessResult(requestCode, object);

        // A null object or another request code skips the list update, but onRefreshFinish below
        // still runs.
        if (object != null && HttpConfig.request_1 == requestCode) {
            IReleasedBean iReleasedBean = (IReleasedBean) object;
            List<IReleasedDataBean> data = iReleasedBean.getData();
            // An empty or null page leaves the shown rows unchanged.
            if (data != null && data.size() > 0) {
                if (iReleasedAdapter == null) {
                    // The first non-empty page becomes the adapter's initial data; later pages go
                    // through setData.
                    iReleasedAdapter = new IReleasedAdapter(getActivity(), data, R.layout.item_my_near);
                    listview.setAdapter(iReleasedAdapter);
                } else {
                    // Page 1 means a refresh, so the old rows are cleared before the new ones are
                    // added.
                    if (1 == page)
                        iReleasedAdapter.clearData();
                    iReleasedAdapter.setData(data);
                }
            }
        }
        // Runs for every success callback, whatever the code or data, so the pull gesture always
        // ends here.
        listview.onRefreshFinish();
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        super.getFailResult(requestCode, resultCode, object);

    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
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
     * An inner class, so it can use the fragment's imageLoader and getActivity.
     */
    public class IReleasedAdapter extends CommonAdapter<IReleasedDataBean> {
        public IReleasedAdapter(Context context, List<IReleasedDataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * setData appends to mDatas rather than replacing it; replacing only happens through the
         * clear in getSuccessResult.
         */
        @Override
        public void setData(List<IReleasedDataBean> data) {
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, IReleasedDataBean iReleasedDataBean) {

            ImageView head = holder.getView(R.id.my_near_head_img);
            imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(iReleasedDataBean.getUser_head(), 52), head);
            // The head URL is kept in the view's tag, so the listener reads the URL of the row
            // currently shown in this recycled view.
            head.setTag(iReleasedDataBean.getUser_head());
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String headUrl = (String) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("head_url", headUrl);
                    ActivityUtil.startActivityWithBundle(getActivity(), HeadPreviewActivity.class, bundle);
                }
            });

            holder.setText(R.id.my_near_name_tv, iReleasedDataBean.getName());
            // create_time is formatted as month-day hour:minute.
            holder.setText(R.id.my_near_time_tv, TimeUtil.timeStamp2Date(iReleasedDataBean.getCreate_time(), "MM-dd HH:mm"));
            // The distance text is computed by AMapHelper from the item's location.
            holder.setText(R.id.my_near_distance_tv, AMapHelper.getInstance().getLineDistanceStr(iReleasedDataBean.getLocation()));
            String detailTxt = iReleasedDataBean.getDetail_txt();
            // Text view shows/hides with detail text, so recycled rows show their own.
            if (TextUtils.isEmpty(detailTxt)) {
                // The text view is hidden when the detail text is empty and shown again in the
                // other branch, so a recycled row shows its own text.
                holder.getView(R.id.my_near_txt_tv).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.my_near_txt_tv, detailTxt);
                holder.getView(R.id.my_near_txt_tv).setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.my_near_comment_count_tv, iReleasedDataBean.getComment_count() + "");
            holder.setText(R.id.my_near_like_count_tv, iReleasedDataBean.getLike_count() + "");


            // detail_img holds JSON that HotThingsDataBean.getImgsByString parses; only the first
            // image is shown.
            String json = iReleasedDataBean.getDetail_img();
            if (!TextUtils.isEmpty(json)) {

                List<DetailImgDataBean> list = HotThingsDataBean.getImgsByString(json);
                if (null != list && list.size() > 0) {

                    DetailImgDataBean detailImgDataBean = list.get(0);

                    ImageView imageView = holder.getView(R.id.my_near_item_img);

                    // The image area is shown only when at least one image was parsed; both other
                    // branches hide it for recycled rows.
                    holder.getView(R.id.my_near_img_relativeLay).setVisibility(View.VISIBLE);
                    imageLoader.displayImage(detailImgDataBean.getP_url(), imageView);
                } else {
                    holder.getView(R.id.my_near_img_relativeLay).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.my_near_img_relativeLay).setVisibility(View.GONE);
            }

            // A pub_type of 2 shows the play icon, and any other value hides it.
            if (2 == iReleasedDataBean.getPub_type()) {
                holder.getView(R.id.my_near_play_icon_img).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.my_near_play_icon_img).setVisibility(View.GONE);
            }
        }
    }
}
