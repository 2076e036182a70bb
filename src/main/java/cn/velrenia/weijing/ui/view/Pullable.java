package cn.velrenia.weijing.ui.view;

/**
 * PullToRefreshLayout里的内容View：告诉它此刻能否下拉/上拉
 */
public interface Pullable {
    /** 已滑到顶部，可下拉刷新 */
    boolean canPullDown();

    /** 已滑到底部，可上拉加载 */
    boolean canPullUp();
}
