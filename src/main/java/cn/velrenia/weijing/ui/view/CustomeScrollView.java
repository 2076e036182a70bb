package cn.velrenia.weijing.ui.view;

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

/**
 * ScrollView that moves the content of a marked holder view into an overlay container once
 * scrolled past it, and hands pull-down at the top to its parent pull view.
 */
public class CustomeScrollView extends ScrollView implements Pullable{
    private ViewGroup mContentView;
    private ViewGroup mTopView;
    private int mTopViewTop;
    private View mTopContent;
    float lastDownY;

    /**
     * Sets the container that the top view's content is moved into while hovering.
     *
     * @param frameLayout The FrameLayout that holds the hovering content.
     */
    public void init(FrameLayout frameLayout) {
        mContentView = frameLayout;
    }

    /**
     * The top view of this ScrollView, it will be hovering.
     *
     * @param id View's id
     */
    public void setTopView(final int id) {
        // Posted so the lookup and measuring run after layout; init must have been called first or
        // mContentView is null.
        post(new Runnable() {
            @Override
            public void run() {
                mTopView = (ViewGroup) mContentView.findViewById(id);
                // Fix the holder's height to its child's height so it keeps its space once the child moves out
                int measuredHeight = mTopView.getChildAt(0).getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = mTopView.getLayoutParams();
                layoutParams.height = measuredHeight;
                mTopView.setLayoutParams(layoutParams);

                // The scroll offset at which hovering starts defaults to the holder's own top.
                mTopViewTop = mTopView.getTop();
                mTopContent = mTopView.getChildAt(0);
            }
        });
    }

    /**
     * Sets the scroll offset from which the top view starts hovering.
     *
     * @param top Top view's Top.(Often, use its original top position).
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
        // Reparenting views is deferred to a posted runnable instead of being done inside the
        // scroll callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (mTopView != null) {
                    // The parent check makes each move happen once; repeated scroll events at the
                    // same side of mTopViewTop do nothing.
                    if (scrollY >= mTopViewTop && mTopContent.getParent() == mTopView) {
                        mTopView.removeView(mTopContent);
                        mContentView.addView(mTopContent);
                    } else if (scrollY < mTopViewTop && mTopContent.getParent() == mContentView) {
                        mContentView.removeView(mTopContent);
                        mTopView.addView(mTopContent);
                    }
                }
            }
        });
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll change drives the hover check with the new vertical offset.
        onScroll(t);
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
        // 禁止父布局可能拦截掉Scrollview的move事件
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();

                parentRequestDisallowInterceptTouchEvent(true);
                // Consuming DOWN keeps this view receiving the MOVE events of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 判断是否到顶
                boolean canPullDown = (event.getY() - lastDownY > 0) && getScrollY() == 0;

                if (canPullDown) {
                    // 到顶，交给父pull view处理
                    parentRequestDisallowInterceptTouchEvent(false);
                    // Returning false and allowing interception lets the parent pull view take
                    // over the drag.
                    return false;
                } else {
                    parentRequestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 通知ScrollView不受父控件view拦截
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

    public CustomeScrollView(Context context) {
        this(context, null);
    }

    public CustomeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomeScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // True once the scroll offset reaches child height minus own height, e.g. child 2000 and
        // view 800 give 1200; a missing child throws.
        return getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());
    }
}
