/*
 * A RelativeLayout that pins a header TextView to the top and a footer TextView to the bottom,
 * each triggerDistance tall. dispatchTouchEvent slides every other child by half the finger's
 * movement when the Pullable content can be pulled. Released past triggerDistance, the layout
 * enters REFRESHING or LOADING, holds the content open and calls OnRefreshListener. It ignores new
 * pulls until refreshFinish or loadmoreFinish sets INIT again. A GestureDetector fed the same
 * events reports horizontal flings to FlingListener, but only when no pull is in progress.
 */
package cn.velrenia.weijing.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenia.weijing.R;

/**
 * 包住一个Pullable内容的布局：内容在顶部时下拉刷新，在底部时上拉加载更多；
 * 左右快速滑动通过FlingListener回调（0：向右滑，1：向左滑）
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** 刷新/加载结果：成功 */
    public static final int SUCCEED = 0;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public interface FlingListener {
        void doResult(int orientation);
    }

    /**
     * Only INIT accepts a new pull; the other two states last until the matching finish call.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnRefreshListener mListener;
    private FlingListener mFlingListener;
    private View pullableView;
    private final TextView headerTv;
    private final TextView footerTv;
    private final int triggerDistance;
    private final GestureDetector gestureDetector;
    private int state = INIT;
    /**
     * Current translation of the content: positive means moved down to show the header, negative
     * means moved up to show the footer.
     */
    private float pullY = 0;
    private float lastY;
    /**
     * Set once a move has shifted the content during this gesture, and cleared on down and on
     * release; while it is set, flings are not reported.
     */
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp is used as the header and footer height, the release threshold and the minimum
        // horizontal fling distance; at density 2 it is 120px.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerTv = new TextView(context);
        headerTv.setGravity(Gravity.CENTER);
        LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance);
        hp.addRule(ALIGN_PARENT_TOP);
        addView(headerTv, hp);
        footerTv = new TextView(context);
        footerTv.setGravity(Gravity.CENTER);
        LayoutParams fp = new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance);
        fp.addRule(ALIGN_PARENT_BOTTOM);
        addView(footerTv, fp);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mFlingListener == null || e1 == null || pulling) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Velocity is ignored. With a 120px threshold, dx = -150 and dy = 40 passes (150 >
                // 120 and 150 > 80) and reports 1, a left swipe.
                if (Math.abs(dx) > triggerDistance && Math.abs(dx) > Math.abs(dy) * 2) {
                    mFlingListener.doResult(dx > 0 ? 0 : 1);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setFlingListener(FlingListener listener) {
        mFlingListener = listener;
    }

    public void setPullableView(View view) {
        pullableView = view;
    }

    /** 第一个实现了Pullable的子孙View */
    private View getPullableView() {
        // The search runs lazily and its result is cached; while nothing is found it runs again on
        // each event, and pulls do nothing.
        if (pullableView == null) {
            pullableView = findPullable(this);
        }
        return pullableView;
    }

    /**
     * Depth-first, pre-order search that returns the first view implementing Pullable, or null.
     */
    private static View findPullable(View view) {
        if (view instanceof Pullable) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPullable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 平移除刷新头/加载尾之外的子View */
    private void moveContent(float y) {
        pullY = y;
        // At rest the header and footer show no text, so nothing is visible behind the content.
        if (y == 0) {
            headerTv.setText("");
            footerTv.setText("");
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header and footer stay pinned while the content slides away to uncover them.
            if (child != headerTv && child != footerTv) {
                child.setTranslationY(y);
            }
        }
    }

    public void refreshFinish(int refreshResult) {
        // Acts only while refreshing, so a second call or a call during a load changes nothing.
        if (state == REFRESHING) {
            state = INIT;
            moveContent(0);
        }
    }

    public void loadmoreFinish(int refreshResult) {
        if (state == LOADING) {
            state = INIT;
            moveContent(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, including moves that a pull later consumes.
        gestureDetector.onTouchEvent(ev);
        View view = getPullableView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving gives resistance: a 100px finger move shifts the content 50px. lastY is
                // updated before the state check so that deltas stay continuous even while pulls
                // are blocked.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state != INIT || !(view instanceof Pullable)) {
                    break;
                }
                Pullable pullable = (Pullable) view;
                // An open pull keeps going whether or not the content can scroll; a new one starts
                // only from rest, moving down, with canPullDown true. Math.max stops an upward
                // drag at 0, so one move cannot cross into a pull-up.
                if (pullY > 0 || (pullY == 0 && dy > 0 && pullable.canPullDown())) {
                    pulling = true;
                    moveContent(Math.max(0, pullY + dy));
                    headerTv.setText(pullY >= triggerDistance ? R.string.release_to_refresh : R.string.pull_to_refresh);
                    // Consuming the move without calling super keeps the children from scrolling
                    // while the content is being pulled.
                    return true;
                }
                // Mirror of the pull-down case for loading; Math.min stops a downward drag at 0.
                if (pullY < 0 || (pullY == 0 && dy < 0 && pullable.canPullUp())) {
                    pulling = true;
                    moveContent(Math.min(0, pullY + dy));
                    footerTv.setText(-pullY >= triggerDistance ? R.string.release_to_load : R.string.pull_up_load_more);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && state == INIT) {
                    pulling = false;
                    // The content snaps to exactly triggerDistance so the header is fully shown;
                    // with 120px, a release at 150 snaps to 120.
                    if (pullY >= triggerDistance) {
                        state = REFRESHING;
                        moveContent(triggerDistance);
                        headerTv.setText(R.string.refreshing);
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else if (-pullY >= triggerDistance) {
                        state = LOADING;
                        moveContent(-triggerDistance);
                        footerTv.setText(R.string.loading_more);
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    } else {
                        // A release short of the threshold either way closes the pull with no
                        // callback.
                        moveContent(0);
                    }
                    // Rewriting the event to CANCEL before super means children do not treat the
                    // end of a pull as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
