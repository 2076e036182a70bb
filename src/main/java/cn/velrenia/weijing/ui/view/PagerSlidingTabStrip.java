/*
 * A tab bar for a ViewPager, built as a horizontal scroll view that holds one horizontal row of
 * TextView tabs. setViewPager makes one equal-width tab per adapter page and registers a page
 * listener on the pager. Clicking a tab and changing the page both update currentPosition and call
 * updateTabStyles. That method recolours the tabs and invalidates the view, and onDraw then paints
 * a bar under the tab at currentPosition.
 */
package cn.velrenia.weijing.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;

/**
 * ViewPager的标签栏：每页一个标签（页标题），点标签翻页，翻页时当前标签变色并画下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of the scroll view; its children are the tabs, in page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * The bar is 2dp thick, so with density 3 it is 6px.
     */
    private final int indicatorHeight;
    private ViewPager pager;
    private int currentPosition = 0;

    /**
     * Keeps the strip in step when the page changes by swiping, and not only when a tab is
     * clicked.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateTabStyles();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the viewport width so that the weight-1 tabs share the
        // visible width.
        setFillViewport(true);
        // Without this the view group skips onDraw, and the indicator would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.red));
    }

    public void setViewPager(ViewPager pager) {
        // Removing the listener from the previous pager means only the current pager can move the
        // selection.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // With no adapter the count is 0, so no tabs are made and nothing is underlined.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPosition(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; 3 tabs in 1080px are 360px
            // each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Keeps the index inside the new set of tabs. With zero tabs it stays 0, getChildAt
        // returns null and onDraw draws no bar.
        if (currentPosition >= count) {
            currentPosition = 0;
        }
        updateTabStyles();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (pager != null) {
            // The pager then fires onPageSelected, which sets the same position and restyles
            // again.
            pager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    public void updateTabText(int position, String text) {
        // An out-of-range position is ignored rather than throwing.
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            ((TextView) tabsContainer.getChildAt(position)).setText(text);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The selected tab takes the indicator's colour (R.color.red); every other tab is
            // gray.
            tab.setTextColor(i == currentPosition ? indicatorPaint.getColor() : Color.GRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tab left and right are in container coordinates, which match this view's scrolled
        // drawing coordinates, so the bar follows the tab.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
