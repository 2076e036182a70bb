/*
 * Base activity that sets the layout, registers itself with the application objects, binds views
 * and then runs the subclass's initData, initView and initListener hooks in that order. It also
 * serves as the view side of the MVP contract: failures become a fail-view prompt or a network
 * toast, while success and progress callbacks are empty defaults. Clicks are throttled, the home
 * button finishes the activity, and Baidu statistics are paired in onResume and onPause.
 */
package cn.velrenia.weijing.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenia.weijing.app.ExitApplication;
import cn.velrenia.weijing.app.MainApplication;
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

public abstract class BaseMVPMainActivity extends AppCompatActivity implements View.OnClickListener,
        IBaseView {
    /** 日志 */
    protected static LogInterface mLog = LogTool.getLogType();
    protected ShowInterface mShow;
    /** 图片加载 */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public Context context = null;
    // http请求失败时的View
    protected HttpFailView mHttpFailView = null;
    // 加载对话框
    protected DialogUtil mDialogUtil = null;
    protected String networkIsBad = "网络信号不好哦";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which needs the inflated views; in BaseMVPActivity
        // subclasses this reaches its override and adds the title bar.
        setContentView(getLayoutId());
        ExitApplication.getInstance().addActivity(this);
        context = this;
        MainApplication.getInstance().setActivity(this);
        ButterKnife.bind(this);

        initData(savedInstanceState);
        initView(savedInstanceState);
        initListener();

        PushAgent.getInstance(this).onAppStart();

        mHttpFailView = new HttpFailView(this);
    }

    //绑定布局id
    protected abstract int getLayoutId();
    /**
     * 获取数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化视图
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 设置相关监听器
     */
    public abstract void initListener();

    @Override
    public final void onClick(View v) {
        if (!IntervalTimeUtil.isClickToFast()) {
            onNoFastClick(v);
        }
    }

    public void onNoFastClick(View view) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled; any other item returns false without calling super.
        boolean result=false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result=true;
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void dataSuccResult(Object objects) {

    }

    @Override
    public void dataFailResult(String msg) {
        // Shows the message through the fail view built at the end of onCreate.
        mHttpFailView.failStateErrPrompt(msg);
    }

    @Override
    public void dataFailResult() {
        // Used when no server message is available, showing the fixed networkIsBad text.
        ToastUtil.showToast(this, networkIsBad);
    }

    @Override
    public void showToast(String string) {
        ToastUtil.showToast(this, string);
    }

    @Override
    public void showToast(int strId) {
        ToastUtil.showToast(this, strId);
    }

    @Override
    public void startProgressBar() {

    }

    @Override
    public void stopProgressBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShow=null;
    }
}
