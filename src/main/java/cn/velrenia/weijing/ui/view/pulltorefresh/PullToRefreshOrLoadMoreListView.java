/*
 * A ListView whose row 0 is a header TextView that grows as the user drags down from the top.
 * Released at refreshHeight or more, it starts a refresh and stays open until stopRefresh. A
 * footer TextView starts a load when clicked, when an upward drag ends at the last row, or when
 * scrolling stops at the last row. The refreshing and loading flags block repeats, each start and
 * stop is reported to the listener, and onRefreshFinish ends both.
 */
package cn.velrenia.weijing.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 刷新头是列表的第0行，所以adapter的位置 = 点击位置 - 1
 */
public class PullToRefreshOrLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private PullToRefreshBase.OnPullToRefreshLisenter mListener;
    private TextView headerTv;
    private TextView footerTv;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing = false;
    private boolean loading = false;
    private int refreshHeight;
    private int touchSlop;
    /**
     * -1 means no gesture is being tracked; raw screen Y is used so header resizing does not shift
     * the reference point.
     */
    private float lastY = -1;
    private float downY = -1;
    /** 刷新头第二行的“最近更新”文字，可为空 */
    protected String refreshTime;

    public PullToRefreshOrLoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshOrLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshOrLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 60dp is the release threshold, the open height of the header and the footer's height.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LinearLayout header = new LinearLayout(context);
        headerTv = new TextView(context);
        headerTv.setGravity(Gravity.CENTER);
        // The header starts at height 0, so it takes no space until pulled.
        header.addView(headerTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerTv = new TextView(context);
        footerTv.setGravity(Gravity.CENTER);
        footerTv.setText(R.string.pull_up_load_more);
        footerTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        addFooterView(footer, null, false);

        // An outside setOnScrollListener call replaces this listener and stops scroll-triggered
        // loading.
        super.setOnScrollListener(this);
    }

    public void setOnPullToRefreshLisenter(PullToRefreshBase.OnPullToRefreshLisenter listener) {
        this.mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        // Disabling collapses the header unless a refresh is showing.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        footerTv.setVisibility(enable ? VISIBLE : GONE);
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerTv.getLayoutParams();
        // A negative height is clamped to 0. While refreshing, the label keeps its "refreshing"
        // text instead of switching at the threshold.
        lp.height = Math.max(0, height);
        headerTv.setLayoutParams(lp);
        if (!refreshing) {
            setHeaderText(lp.height >= refreshHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
        }
    }

    private void setHeaderText(int resId) {
        String text = getContext().getString(resId);
        // When set, refreshTime appears on a second line below every header label.
        headerTv.setText(refreshTime == null ? text : text + "\n" + refreshTime);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        setHeaderText(R.string.refreshing);
        if (mListener != null) {
            mListener.onPullDownToRefresh();
        }
    }

    private void startLoadMore() {
        // No load starts while loading is disabled, a load is running or a refresh is running.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerTv.setText(R.string.loading_more);
        if (mListener != null) {
            mListener.onPullUpToRefresh();
        }
    }

    public void stopRefresh() {
        // Only an active refresh is collapsed and reported, so repeated calls are harmless.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
            if (mListener != null) {
                mListener.onPullDownFinish();
            }
        }
    }

    public void stopLoadMore() {
        // Resets the footer label and reports the end only if a load was running.
        if (loading) {
            loading = false;
            footerTv.setText(R.string.pull_up_load_more);
            if (mListener != null) {
                mListener.onPullUpFinish();
            }
        }
    }

    /**
     * 请求结束：收起刷新头，恢复底部
     */
    public void onRefreshFinish() {
        stopRefresh();
        stopLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If the down event was never seen, tracking starts from this move.
                if (lastY < 0) {
                    lastY = downY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int current = headerTv.getLayoutParams().height;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (current > 0 || dy > 0)) {
                    // Dividing by 1.8 damps the pull: a 90px drag adds 50px. setSelection(0) pins
                    // the list to the top, and returning true keeps it from scrolling.
                    setHeaderHeight((int) (current + dy / 1.8f));
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Every other action, including up and cancel, ends the gesture; pulledUp means
                // the finger rose more than the touch slop since down.
                boolean pulledUp = downY >= 0 && downY - ev.getRawY() > touchSlop;
                lastY = downY = -1;
                // An open header either starts a refresh or collapses; a load is considered only
                // when no header is showing.
                if (!refreshing && headerTv.getLayoutParams().height > 0) {
                    if (headerTv.getLayoutParams().height >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (pulledUp && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count check requires at least one data row, so an empty list does not load.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
