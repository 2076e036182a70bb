/*
 * Holds a wheel's adapter, current index, cyclic flag, visible-row count, divider drawable and
 * change listeners for subclasses that draw and handle touch. Setters redraw, or request layout
 * when the size depends on the value. Index changes made through setCurrentItem notify every
 * listener with the old and new index.
 */
package cn.velrenia.weijing.ui.view.sponnerwheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.velrenia.weijing.ui.view.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据与状态：adapter、当前项、是否循环、可见项数、选中分割线、变化监听
 */
public abstract class AbstractWheel extends View {

    protected NumericWheelAdapter mViewAdapter;
    protected int mCurrentItem = 0;
    protected boolean mIsCyclic = false;
    protected int mVisibleItems = 5;
    protected Drawable mSelectionDivider;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.mViewAdapter = viewAdapter;
        invalidate();
    }

    /**
     * Returns 0 when no adapter is set.
     */
    protected int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 循环时越界的位置绕回，否则忽略越界位置；位置变化时通知监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the call does nothing, not even a redraw.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mIsCyclic) {
                return;
            }
            // Floored modulo: with 12 items, -1 wraps to 11 and 13 wraps to 1.
            index = ((index % count) + count) % count;
        }
        // Listeners are notified only on a real change; one added twice is notified twice.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.mIsCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.mVisibleItems = count;
        // Layout is needed because the measured height is itemHeight times this count.
        requestLayout();
    }

    public void setSelectionDivider(Drawable selectionDivider) {
        this.mSelectionDivider = selectionDivider;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
