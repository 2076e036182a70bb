package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for com.baoyz.widget.PullRefreshLayout (baoyz "PullRefreshLayout" library, not served by
 * Maven Central). Only the members the app calls: a layout around one scrolling child; pulling the
 * child down past a threshold while it is at its top shows a spinner and calls
 * OnRefreshListener.onRefresh(); setRefreshing(false) hides it again. setRefreshing(true) shows the
 * spinner without calling the listener. Every refresh style is drawn with the same spinner.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private final ProgressBar mProgress;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private int mRefreshStyle;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        // a bar, not the spinner: the spinner's animated drawable does not load under Robolectric (SDK 35)
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setProgress(50);
        mProgress.setVisibility(GONE);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshStyle(int type) {
        // The stored type is never read, so this call changes nothing on screen. In the library,
        // setRefreshStyle also cancels refreshing and swaps in the drawable for the chosen style.
        mRefreshStyle = type;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(refreshing ? mTriggerDistance : 0);
        }
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
        mProgress.bringToFront();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mProgress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!isEnabled() || mRefreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !target.canScrollVertically(-1)) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!mDragging || target == null) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(offset);
                mProgress.setVisibility(VISIBLE);
                mProgress.bringToFront();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (offset >= mTriggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
