/*
 * A list that asks its LoadMoreListener for more data when scrolling comes to rest on the last
 * row, and shows a spinning footer while loading. The caller registers the listener, then calls
 * isLoadingFinish(false) to attach the footer and arm loading, and isLoadingFinish(true) to remove
 * the footer once no more data is expected. The list listens to its own scroll state.
 * oldListviewItemCount holds the adapter count from the last bottom check, so an unchanged count
 * does not send a second request.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseListView;

import com.pnikosis.materialishprogress.ProgressWheel;

public class LoadMoreListView extends BaseListView implements AbsListView.OnScrollListener {

	private boolean isLoadingFinish = true;
	private View footerView;
	private ProgressWheel progress_wheel;
	private LoadMoreListener loadMoreListener;

    private int oldListviewItemCount = 0;
    private Context context;

	public LoadMoreListView(Context context) {
		super(context);
        this.context = context;
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		setOnScrollListener(this);
        // Inflated with no parent; it joins the list only when refresh calls addFooterView.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null);
		progress_wheel = (ProgressWheel) footerView.findViewById(R.id.progress_wheel);
		progress_wheel.setBarColor(context.getResources().getColor(R.color.progress_bg));
		// The wheel starts stopped, and showOrHideFooterView starts it when a load is requested.
		progress_wheel.stopSpinning();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			/**
			 * View.getLastVisiblePosition() returns the list item position (first item in the list is index 0) of the last visible list item.
			 */
			int lastVisibleItemPosition = view.getLastVisiblePosition();

			/**
			 * AbsListView.getCount() returns the number of items in the underlying adapter.
			 */
			int listviewItemCount = view.getCount();

			if (lastVisibleItemPosition == listviewItemCount - 1) {
				/**
				 * AbsListView.getAdapter() returns the AbsListView object's adapter that is source for its data list
				 * AbsListView.getCount() returns the number of items in the underlying adapter
				 */
				int currentListViewItemCount = getAdapter().getCount();

				if (isLoadingFinish) {
					showOrHideFooterView(false);
				} else {
					// Example: after refresh the old count is 0, and the adapter holds 20 rows, so
					// stopping at the bottom requests data. If the user stops there again before
					// new rows arrive, the count is still 20, which equals the stored count, so
					// nothing is sent. Once 40 rows arrive, the next bottom stop requests again.
					if (oldListviewItemCount != currentListViewItemCount) {
						loadMoreListener.onLoadMore();
						showOrHideFooterView(true);
					}
				}

				// Stored after every bottom check, whether or not loading is finished.
				oldListviewItemCount = currentListViewItemCount;
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	
	/**
	 * Passing false goes through refresh, which resets the stored count to 0, so the next bottom
	 * stop requests data whenever the adapter holds any rows.
	 */
	public void isLoadingFinish(boolean isLoadingFinish) {
		this.isLoadingFinish = isLoadingFinish;
		if (this.isLoadingFinish) {
			removeFooterView();
		} else {
			refresh();
		}
	}

	// 方法供客户使用，客户在创建ListView时，必须调用此方法
	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public interface LoadMoreListener {
		// 回调方法，用户在此方法加载数据
		public void onLoadMore();
	}

	private void showOrHideFooterView(boolean show) {
		if (show) {
			progress_wheel.spin();
			footerView.setVisibility(View.VISIBLE);
		} else {
			progress_wheel.stopSpinning();
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * The footer count check keeps the footer from being added twice, and it is added as a row
	 * that cannot be selected.
	 */
	private void refresh() {
		oldListviewItemCount = 0;
		int footerViewCount = getFooterViewsCount();
		if (footerViewCount <= 0) {
			addFooterView(footerView, null, false);
		}
	}
	
	/**
	 * Called by isLoadingFinish(true) as well as by outside code; the footer is removed only while
	 * some footer is attached.
	 */
	public void removeFooterView() {
		int footerViewCount = getFooterViewsCount();
		if (footerViewCount > 0) {
			super.removeFooterView(footerView);
		}
	}
}
