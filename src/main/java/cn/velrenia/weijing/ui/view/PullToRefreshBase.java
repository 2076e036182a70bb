/*
 * Holds only the listener interface that pull-to-refresh lists call when a pull-down refresh or a
 * pull-up load starts and finishes.
 */
package cn.velrenia.weijing.ui.view;

/**
 * 下拉刷新/上拉加载的回调接口
 */
public class PullToRefreshBase {

    public interface OnPullToRefreshLisenter {
        /** 下拉刷新开始 */
        void onPullDownToRefresh();

        /** 上拉加载开始 */
        void onPullUpToRefresh();

        /** 下拉刷新结束 */
        void onPullDownFinish();

        /** 上拉加载结束 */
        void onPullUpFinish();
    }
}
