/*
 * Adds load-more to a SwipeRefreshLayout. initSwipeRefreshLayout must run first: it finds the
 * ListView, listens to its scrolling and builds the footer. A load starts when the list settles at
 * its last row, or when a touch ends after an upward drag past the touch slop. It also needs a
 * listener, no load running and no refresh running. setLoading(true) shows the footer, and the
 * caller's setLoading(false) removes it.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;

/**
 * 下拉刷新之外，里面的ListView滑到底（或到底后再上拉）时回调OnLoadListener加载更多，
 * 加载中在列表底部显示“正在加载”
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView mListView;
    private TextView mFooterView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    private final int touchSlop;
    /**
     * -1 means no down event has been recorded since the last up.
     */
    private float downY = -1;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置刷新圈的颜色，并找到里面的ListView监听它的滑动
     */
    public void initSwipeRefreshLayout(CustomSwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.red, R.color.progress_bg);
        // Only direct children are searched and the first ListView wins; if there is none,
        // setLoading just records the flag.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ListView) {
                mListView = (ListView) child;
                // This replaces any scroll listener already set on the list.
                mListView.setOnScrollListener(this);
                break;
            }
        }
        mFooterView = new TextView(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText(R.string.loading_more);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        // Unchanged state returns early, so the footer is never added twice or removed when it is
        // absent.
        if (mListView == null || loading == isLoading) {
            isLoading = loading;
            return;
        }
        isLoading = loading;
        if (loading) {
            mListView.addFooterView(mFooterView, null, false);
            // Scrolls to the new footer so its "loading" text is visible.
            mListView.setSelection(mListView.getCount() - 1);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    private boolean atBottom() {
        // Needs at least one row beyond the headers, and the last row must be visible.
        return mListView != null && mListView.getAdapter() != null
                && mListView.getCount() > mListView.getHeaderViewsCount()
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1;
    }

    private void loadMore() {
        if (mOnLoadListener != null && !isLoading && !isRefreshing() && atBottom()) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // With a slop of 16, a down at 800 and an up at 700 is a 100px upward drag and
                // triggers loadMore.
                if (downY >= 0 && downY - ev.getRawY() > touchSlop) {
                    loadMore();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event is always passed on, so the refresh gesture and list scrolling still work.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checking on idle means a fling that settles at the last row also loads.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
