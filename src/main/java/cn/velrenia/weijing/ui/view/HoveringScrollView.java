/*
 * Holds a section at the top of the screen once its content has been scrolled past. After
 * inflation, init moves the single child into an inner MyScrollView. setTopView records a holder
 * view and its first child. Each scroll change calls onScroll, which moves that child between the
 * holder and this FrameLayout, where it stays put. Every step is queued with post, so the order in
 * which runnables are queued decides when mContentView and mTopView are ready.
 */
package cn.velrenia.weijing.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class HoveringScrollView extends FrameLayout{
    /**
     * The view inflated as this layout's only child. It is null until init's runnable runs.
     */
    private ViewGroup mContentView;
    private ViewGroup mTopView;
    /**
     * The scroll offset at or beyond which the content hovers. setTopView sets it from the
     * holder's top, or it can be set directly.
     */
    private int mTopViewTop;
    private View mTopContent;
    private MyScrollView myScrollView;
    /**
     * Told once the inner scroll view exists, since getScrollView returns null before that.
     */
    public ScrollListener scrollListener;

    public HoveringScrollView(Context context) {
        this(context, null);
    }

    public HoveringScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoveringScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HoveringScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // Wrap the inflated child in an inner scroll view once layout has been inflated
        post(new Runnable() {
            @Override
            public void run() {
                // Expects exactly one inflated child; removeAllViews detaches it so it can be
                // given to the inner scroll view as its only child.
                mContentView = (ViewGroup) getChildAt(0);
                removeAllViews();
                MyScrollView myScrollView = new MyScrollView(getContext(), HoveringScrollView.this);
                // A fixed view id; the shown code does not look it up.
                myScrollView.setId(0x7FFFFF9B);
                myScrollView.addView(mContentView);
                addView(myScrollView);
                HoveringScrollView.this.myScrollView = myScrollView;
                if (scrollListener != null) {
                    scrollListener.onSuccess();
                }
            }
        });
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 获取内置的ScrollView
     */
    public MyScrollView getScrollView() {
        // Returns null until init's runnable has run; use setScrollListener to learn when it is
        // ready.
        return myScrollView;
    }

    /**
     * The top view of this ScrollView, it will be hovering.
     *
     * @param id 对应的View
     */
    public void setTopView(final int id) {
        // 这里使用post的目的是为了进入队列，保证在初始化后
        post(new Runnable() {
            @Override
            public void run() {
                mTopView = (ViewGroup) mContentView.findViewById(id);
                // Fix the holder's height to its child's height so it keeps its space once the child moves out
                int measuredHeight = mTopView.getChildAt(0).getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = mTopView.getLayoutParams();
                layoutParams.height = measuredHeight;
                mTopView.setLayoutParams(layoutParams);

                // The holder's top within the content; scrolling to this offset brings the holder
                // to the top edge.
                mTopViewTop = mTopView.getTop();
                mTopContent = mTopView.getChildAt(0);
            }
        });
    }

    /**
     * Sets the scroll offset from which the top view starts hovering.
     *
     * @param top Top view's Top.
     */
    public void setTopViewTop(int top) {
        mTopViewTop = top;
    }

    /**
     * This method can be override for more effect while the ScrollView scroll.
     *
     * @param scrollY The current vertical scroll offset
     */
    public void onScroll(final int scrollY) {
        // The move is posted instead of done inside the scroll callback, so the view tree is not
        // changed during scrolling.
        post(new Runnable() {
            @Override
            public void run() {
                if (mTopView != null) {
                    // The parent checks stop a child from being added twice, which Android rejects
                    // for a view that already has a parent. For example, with mTopViewTop 300,
                    // scrollY 320 moves the content here and scrollY 290 moves it back.
                    if (scrollY >= mTopViewTop && mTopContent.getParent() == mTopView) {
                        mTopView.removeView(mTopContent);
                        addView(mTopContent);
                    } else if (scrollY < mTopViewTop && mTopContent.getParent() == HoveringScrollView.this) {
                        removeView(mTopContent);
                        mTopView.addView(mTopContent);
                    }
                }
            }
        });
    }

    public interface ScrollListener {
        void onSuccess();
    }


    @SuppressLint("ViewConstructor")
    public static class MyScrollView extends ScrollView implements Pullable {
        private HoveringScrollView mScrollView;
        private float xDistance;
        private float yDistance;
        private float xLast;
        private float yLast;
        float lastDownY;

        public MyScrollView(Context context, HoveringScrollView hoveringScrollView) {
            super(context);
            this.mScrollView = hoveringScrollView;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            mScrollView.onScroll(t);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The super call is made first so normal scrolling still runs whatever this method
            // returns.
            super.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastDownY = event.getY();

                    parentRequestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // 判断是否到顶
                    boolean canPullDown = (event.getY() - lastDownY > 0) && getScrollY() == 0;

                    if (canPullDown) {
                        // 到顶，交给父pull view处理
                        parentRequestDisallowInterceptTouchEvent(false);
                        // Allowing the parent to intercept and returning false lets a surrounding
                        // pull-to-refresh view take over the gesture.
                        return false;
                    } else {
                        parentRequestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    parentRequestDisallowInterceptTouchEvent(true);
                    break;
            }
            return false;
        }

        /**
         * 设置是否禁止父布局拦截事件
         */
        private void parentRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            ViewParent vp = getParent();
            if (vp != null) vp.requestDisallowInterceptTouchEvent(disallowIntercept);
        }

        @Override
        public boolean canPullDown() {
            return getScrollY() == 0;
        }

        @Override
        public boolean canPullUp() {
            // True at or past the bottom; for example, child height 2000 and view height 800 give
            // true once scrollY reaches 1200.
            return getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());
        }
    }
}
