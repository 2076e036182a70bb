/*
 * Base class for activities. onCreate registers the activity with ExitApplication and
 * MainApplication, posts a device authentication request with itself as the result callback, and
 * prepares the toast helper and HttpFailView. Network results arrive through the IResultCallBack
 * methods: a failure shows the server message, and an error shows a toast. Clicks pass a rate
 * check before reaching onNoFastClick, and Baidu StatService is told of every resume and pause.
 */
package cn.velrenia.weijing.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import cn.velrenia.weijing.app.ExitApplication;
import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.helper.HttpHelper;
import cn.velrenia.weijing.ui.view.HttpFailView;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.IntervalTimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.utils.log.debug.ShowInterface;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

/**
 * 不带ViewDataBinding的Activity
 * 所有的Activity，直接或者间接继承它
 *
 */
public abstract class BaseMainActivity extends AppCompatActivity implements View.OnClickListener ,IResultCallBack{

    public ImageLoader imageLoader = ImageLoader.getInstance();
    protected static LogInterface  mLog = LogTool.getLogType();
    protected ShowInterface mShow;
    public Context context = null;
    /**
     * Default text for failed requests; networkIsBad below is the text getErrorResult shows.
     */
    public String requestFaild = "请求失败，请重试";
    protected String networkIsBad = "网络信号不好哦";

    protected DialogUtil mDialogUtil;

    private HttpFailView mHttpFailView = null;
    protected BaseBean mBaseBean = null;

    /**界面初始化*/
    public abstract void initView();
    /**初始化数据*/
    public abstract void initData();
    /**初始化监听*/
    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        this.context = this;
        MainApplication.getInstance().setActivity(this);
        /**单点登录设备认证*/
        HttpHelper.getInstance().postDeviceAuthentication(HttpConfig.request_authentication,this);

        mShow = LogTool.getShowType(this.context);
        mHttpFailView = new HttpFailView(this);

        PushAgent.getInstance(this).onAppStart();//友盟推送
    }



    @Override
    public final void onClick(View v) {
        if (!IntervalTimeUtil.isClickToFast()) {
            onNoFastClick(v);
        }
    }

    /**
     * 点击事件，防止多次点击的情况
     *
     * @param view   :view
     */
    public void onNoFastClick(View view) {}

    @Override
    public void getSuccessResult(int actionType, Object value) {

    }

    @Override
    public void getFailResult(int actionType, int code, Object value) {
        // A null value gets only a "json exception" toast. Any other value must be a BaseBean, or
        // the cast throws ClassCastException; it is kept in mBaseBean and its msg is passed to
        // HttpFailView.
        if (value == null) {
            LogTool.getShowType(this).showToast("json exception");
            return;
        }
        mBaseBean = (BaseBean) value;
        mHttpFailView.failStateErrPrompt(mBaseBean.getMsg());
    }

    @Override
    public void getErrorResult(int actionType,  Object value) {
        ToastUtil.showToast(this,networkIsBad);
    }

    /**
     * 监听ToolBar的按钮
     *
     * @param item :menuItem
     * @return :boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the toolbar home button is handled, which finishes the activity and returns true;
        // any other item returns false without calling super.
        switch (item.getItemId()) {
            case android.R.id.home:
                result = true;
                BaseMainActivity.this.finish();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here and StatService.onPause below are paired so that every
        // subclass is tracked.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops these references after super.onDestroy; any code that runs later sees null in
        // them.
        mShow = null;
        mDialogUtil = null;
        context = null;
    }
}
