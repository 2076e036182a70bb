/*
 * Adapts the pull-to-refresh list to an XListView-style interface. setXListViewListener maps
 * pull-down to onRefresh and pull-up to onLoadMore. setRefreshTime formats the label for the last
 * refresh. The PLA_AdapterView click listener is wrapped in a standard AdapterView listener that
 * reports this list as the parent. Positions and ids are passed through unchanged from the
 * underlying ListView.
 */
package cn.velrenia.weijing.ui.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;

/**
 * 附近动态的列表：下拉刷新、上拉加载更多（XListView式的回调），刷新头占第0行。
 * 内容按一列排列。
 */
public class XMultiListView extends PullToRefreshOrLoadMoreListView implements PLA_AdapterView<ListAdapter> {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XMultiListView(Context context) {
        super(context);
    }

    public XMultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMultiListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setXListViewListener(final IXListViewListener listener) {
        // Only the two pull callbacks are forwarded; the finish callbacks do nothing. The listener
        // is called without a null check, so it must not be null.
        setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onPullUpToRefresh() {
                listener.onLoadMore();
            }

            @Override
            public void onPullDownFinish() {
            }

            @Override
            public void onPullUpFinish() {
            }
        });
    }

    public void setRefreshTime(String time) {
        // Fills the last_refresh_time string resource with time and stores it in the inherited
        // refreshTime field.
        refreshTime = getContext().getString(R.string.last_refresh_time, time);
    }

    public void setOnItemClickListener(final PLA_AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The wrapper swaps only the parent argument; view, position and id arrive as the
                // ListView gave them.
                listener.onItemClick(XMultiListView.this, view, position, id);
            }
        });
    }
}
