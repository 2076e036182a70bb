/*
 * Shows the current user's block list in a pull-to-refresh list and lets each row be unblocked. A
 * list request is tagged request_1 and carries the page number, and an unblock request is tagged
 * request_2. All results come back through the three shared result callbacks, which check the
 * action tag to choose a branch. The page field, the adapter and currentBean are shared between
 * the pull listener, the row click handler and those callbacks. Reloads and unblocks rely on that
 * shared state.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.ShieldedDataBean;
import cn.velrenia.weijing.bean.ShieldedListBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment listing the users the current user has blocked, with pull-down reload, pull-up paging
 * and a per-row unblock button. Action request_1 is the list request and request_2 the unblock request; both
 * results arrive through the getSuccessResult, getFailResult and getErrorResult callbacks.
 */
public class ShieldedUserFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    /**
     * Pull-down reloads from page 1 and pull-up asks for the next page; onRefreshFinish is called
     * on it after every result so the pull indicator stops.
     */
    private PullToRefreshOrLoadMoreListView shielded_list_view;
    /**
     * Stays null until the first non-empty list page arrives, so code that reads it must allow for
     * null.
     */
    ShieldedListAdapter shieldedListAdapter;
    TextView none_data_tv;
    /**
     * Page numbers start at 1; the value sent to the server is whatever this field holds when
     * getDataList runs.
     */
    int page = 1;
    /**
     * Row whose unblock request is in flight; removed from the adapter when action request_2 succeeds.
     */
    private ShieldedDataBean currentBean;

    /**
     * Arguments are an empty Bundle, so nothing is configured per instance.
     */
    public static ShieldedUserFragment newInstance() {
        ShieldedUserFragment fragment = new ShieldedUserFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_shielded_user);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        getArguments();
        getDataList();
    }

    @Override
    public void initView() {
        shielded_list_view = (PullToRefreshOrLoadMoreListView) findViewById(R.id.shielded_list_view);
        none_data_tv = (TextView) findViewById(R.id.none_data_tv);
    }

    @Override
    public void initListener() {


        shielded_list_view.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownFinish() {

            }

            @Override
            public void onPullUpFinish() {

            }

            @Override
            public void onPullUpToRefresh() {
                // page is advanced before the request and rolled back on failure, so a failed
                // page is asked for again by the next pull-up.
                page++;
                getDataList();
            }

            @Override
            public void onPullDownToRefresh() {
                // Setting page to 1 is what makes getSuccessResult clear the adapter before adding
                // the fresh rows.
                page = 1;
                getDataList();
            }
        });
    }

    public void getDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // request_1 tags this request so getSuccessResult can tell a list page from an unblock result.
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.blackList(), params, this,
                ShieldedListBean.class);
    }

    /**
     * The server is sent black_user_id, not the bean, so the row to remove later must be
     * remembered in currentBean by the caller.
     */
    public void cancelShielded(int black_user_id) {
        // The loading dialog is dismissed in all three result callbacks for action request_2, so every
        // path closes it.
        LoadingDialogFragment.showLoading(getActivity().getSupportFragmentManager(), "请求中...");
        Map<String, String> params = new HashMap<>();
        params.put("black_user_id", String.valueOf(black_user_id));
        // request_2 tags the unblock request; only currentBean identifies which row to drop afterwards.
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.blackDel(), params, this,
                DataIsNullBean.class);
    }


    @Override
    public void getSuccessResult(int action, Object object) {
        super.getSuccessResult(action, object);
        // A list result with null or empty data leaves the adapter untouched, so an empty later
        // page keeps the rows already shown.
        if (object != null && HttpConfig.request_1 == action) {
            ShieldedListBean listBean = (ShieldedListBean) object;
            List<ShieldedDataBean> shieldedDataBeans = listBean.getData();

            if (shieldedDataBeans != null && shieldedDataBeans.size() > 0) {
                // The first non-empty page becomes the adapter's initial data whatever the page
                // number.
                if (null == shieldedListAdapter) {
                    shieldedListAdapter = new ShieldedListAdapter(getActivity(), shieldedDataBeans,
                            R.layout.item_shielded_user);
                    shielded_list_view.setAdapter(shieldedListAdapter);
                } else {

                    // Page 1 replaces the rows and any other page appends; for example, a second
                    // page of 10 after a first of 10 leaves 20 rows.
                    if (1 == page) {
                        shieldedListAdapter.clearData();
                    }
                    shieldedListAdapter.setData(shieldedDataBeans);
                }
            }
        }

        if (HttpConfig.request_2 == action) {
            // 取消屏蔽
            if (null != currentBean) {
                // List.remove(Object) matches by equals, and currentBean is an element taken from
                // this same list by the row's click handler.
                shieldedListAdapter.getData().remove(currentBean);
                shieldedListAdapter.notifyDataSetChanged();
            }
            LoadingDialogFragment.hideLoading();
        }

        shielded_list_view.onRefreshFinish();

        // The empty-state text is shown whenever the adapter is missing or holds no rows,
        // including after the last row is unblocked.
        if (shieldedListAdapter != null && shieldedListAdapter.getData() != null
                && shieldedListAdapter.getData().size() > 0) {
            none_data_tv.setVisibility(View.GONE);
        } else {
            none_data_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFailResult(int action, int code, Object object) {
        shielded_list_view.onRefreshFinish();
        // Undoes the increment from onPullUpToRefresh; for example, a failed page 3 sets page back
        // to 2 so the next pull-up asks for 3 again, while page 1 stays at 1.
        if (HttpConfig.request_1 == action && page > 1)
            page--;
        if (HttpConfig.request_2 == action) {
            // 取消屏蔽
            LoadingDialogFragment.hideLoading();
        }
    }

    @Override
    public void getErrorResult(int action, Object object) {
        shielded_list_view.onRefreshFinish();
        if (HttpConfig.request_1 == action && page > 1)
            page--;
        if (HttpConfig.request_2 == action) {
            // 取消屏蔽
            LoadingDialogFragment.hideLoading();
        }
    }

    /**
     * Inner class so that row clicks can set the fragment's currentBean and call cancelShielded
     * directly.
     */
    public class ShieldedListAdapter extends CommonAdapter<ShieldedDataBean> {

        public ShieldedListAdapter(Context context, List<ShieldedDataBean> datas, int itemLayoutID) {
            super(context, datas, itemLayoutID);
        }

        @Override
        public void setData(List<ShieldedDataBean> list) {
            // Appends instead of replacing; getSuccessResult calls clearData first when page 1 is
            // reloaded.
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Returns the live backing list, so removals through it must be followed by
         * notifyDataSetChanged.
         */
        public List<ShieldedDataBean> getData() {
            return mDatas;
        }

        @Override
        public void convert(ViewHolder holder, final ShieldedDataBean shieldedDataBean) {

            ImageView head_img = (ImageView) holder.getView(R.id.shielded_user_head_img);
            String head_url = shieldedDataBean.getBlack_user_head();
            if (!TextUtils.isEmpty(head_url)) {
                imageLoader.displayImage(head_url, head_img);
            }
            holder.setText(R.id.shielded_user_name_tv, shieldedDataBean.getBlack_name());

            TextView shielded_btn = (TextView) holder.getView(R.id.unshielded_user_btn);
            // The listener is set again on every bind, so a recycled row always captures the bean
            // it now shows.
            shielded_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消屏蔽
                    currentBean = shieldedDataBean;
                    cancelShielded(shieldedDataBean.getBlack_user_id());
                }
            });

        }
    }

    /**
     * The ViewPager.OnPageChangeListener callbacks are all empty.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
