/*
 * Abstract base for the app's fragments. The final onCreateView stores the inflater and container,
 * creates the toast helper and the HTTP-failure view, then calls the subclass hook
 * onCreateView(Bundle), which must call setContentView so there is a view to return. Clicks go
 * through the final onClick, which drops those arriving too fast and passes the rest to
 * onNoFastClick. The IResultCallBack defaults ignore success, show the server's message on
 * failure, and toast a network warning on error.
 */
package cn.velrenia.weijing.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.ui.view.HttpFailView;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.IntervalTimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.utils.log.debug.ShowInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有页面Fragment的基类：子类在onCreateView(Bundle)里setContentView(layoutId)，
 * 与BaseMainActivity一样提供initView/initData/initListener、防快速点击和请求回调的默认处理
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IResultCallBack {

    public ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options = ImageLoaderUtil.getListOptions();
    protected static LogInterface mLog = LogTool.getLogType();
    protected ShowInterface mShow;
    protected String networkIsBad = "网络信号不好哦";

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private HttpFailView mHttpFailView;
    protected BaseBean mBaseBean = null;

    /**界面初始化*/
    public abstract void initView();
    /**初始化数据*/
    public abstract void initData();
    /**初始化监听*/
    public abstract void initListener();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        mShow = LogTool.getShowType(getActivity());
        mHttpFailView = new HttpFailView(getActivity());
        // If the subclass hook never calls setContentView, contentView is not set here and the
        // fragment returns no new view.
        onCreateView(savedInstanceState);
        return contentView;
    }

    /**
     * 子类在这里调用setContentView(int)
     */
    protected void onCreateView(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        // Uses the stored inflater and container with attachToRoot false, because the fragment
        // manager attaches the returned view itself. It only works once onCreateView has stored
        // the inflater, so call it from the onCreateView(Bundle) hook.
        contentView = inflater.inflate(layoutResID, container, false);
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        // Returns null instead of throwing when it is called before setContentView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final void onClick(View v) {
        // IntervalTimeUtil decides what counts as too fast. A click it rejects is dropped, not
        // delayed.
        if (!IntervalTimeUtil.isClickToFast()) {
            onNoFastClick(v);
        }
    }

    /**
     * 点击事件，防止多次点击的情况
     */
    public void onNoFastClick(View view) {}

    @Override
    public void getSuccessResult(int actionType, Object value) {
    }

    @Override
    public void getFailResult(int actionType, int code, Object value) {
        // A reply that arrives after the fragment has left its activity has nowhere to show a
        // message, so it is ignored.
        if (getActivity() == null) {
            return;
        }
        // A null failure value is treated as an unparseable reply and shown as a plain toast.
        if (value == null) {
            LogTool.getShowType(getActivity()).showToast("json exception");
            return;
        }
        // The cast assumes every failure value is a BaseBean. It is kept in the protected
        // mBaseBean, where subclasses can read it after this call.
        mBaseBean = (BaseBean) value;
        mHttpFailView.failStateErrPrompt(mBaseBean.getMsg());
    }

    @Override
    public void getErrorResult(int actionType, Object value) {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), networkIsBad);
        }
    }
}
