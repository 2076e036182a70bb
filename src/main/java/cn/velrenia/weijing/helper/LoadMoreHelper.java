/*
 * Adds scroll-to-bottom paging to a ListView, with a spinner footer. init installs a scroll
 * listener and inflates the footer, and must run before any other method because they use the list
 * and footer it sets. When scrolling stops at the last item and loading is not marked finished,
 * the listener calls LoadMoreListener.onLoadMore once per change in adapter size. The caller then
 * reports through isLoadingFinish, which removes the footer when done and adds it back otherwise.
 */
package cn.velrenia.weijing.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.velrenia.weijing.R;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * 滑动自动加载更多
 */
public class LoadMoreHelper {
    private Context context;
    private ListView listview;
    /**
     * Starts true, so no load is triggered until isLoadingFinish(false) is called.
     */
    private boolean isLoadingFinish = true;
    /**
     * Adapter size recorded at the last bottom check. A new load fires only when the size differs,
     * so a list that did not grow does not repeat the request.
     */
    private int oldListviewItemCount = 0;
    private View footerView;
    private ProgressWheel progress_wheel;

    public LoadMoreHelper(Context context) {
        this.context = context;
    }

    public void init(final ListView listview) {
        this.listview = listview;

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // 当不滚动时
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            // 判断滚动到底部
                            int currentListViewItemCount = listview.getAdapter().getCount();
                            if (isLoadingFinish) {
                                showOrHideFooterView(false);
                                // 没有加载下一页数据
                            } else {

                                //是否加载了更多的数据
                                if (oldListviewItemCount != currentListViewItemCount) {
                                    loadMoreListener.onLoadMore();
                                    showOrHideFooterView(true);
                                }
                                oldListviewItemCount = listview.getAdapter().getCount();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        // Inflated with no parent; it joins the list only when refresh adds it.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null);
        progress_wheel = (ProgressWheel) footerView.findViewById(R.id.progress_wheel);
        progress_wheel.setBarColor(context.getResources().getColor(R.color.progress_bg));
        progress_wheel.stopSpinning();
    }

    /**
     * 数据加载完成以后的回调方法
     *
     * @param isLoadingFinish
     */
    public void isLoadingFinish(boolean isLoadingFinish) {
        this.isLoadingFinish = isLoadingFinish;
        if (isLoadingFinish) {
            removeFooterView();
        } else {
            refresh();
        }
    }

    private void showOrHideFooterView(boolean isShown) {
        if (isShown) {
            progress_wheel.spin();
            footerView.setVisibility(View.VISIBLE);
        } else {
            progress_wheel.stopSpinning();
            footerView.setVisibility(View.GONE);
        }
    }

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;

    public LoadMoreHelper setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        return this;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Adds the footer only when the list has no footer views, so repeated calls do not stack
        // copies; it is added as not selectable.
        int footerViewCount = listview.getFooterViewsCount();
        if (footerViewCount <= 0) {
            listview.addFooterView(footerView, null, false);
        }
    }

    /**
     * 删除footerView
     */
    public void removeFooterView() {
        int footerViewCount = listview.getFooterViewsCount();
        if (footerViewCount > 0) {
            listview.removeFooterView(footerView);
        }
    }
}
