/*
 * Application subclass that, when the process starts, publishes itself through a static reference,
 * builds the shared-preferences wrapper, and then initialises xUtils, Universal Image Loader and
 * the EMChat helper, in that order. Other code reaches these objects through getInstance() and the
 * getters. The hot-pub fragment reference is null until some screen sets it.
 */
package cn.velrenia.weijing.app;

import cn.velrenia.weijing.ui.fragment.HotPubFragment;
import android.app.Activity;
import android.app.Application;

import cn.velrenia.weijing.emchat.EMChatHelper;
import cn.velrenia.weijing.utils.SharePreferenceUtil;

import com.duanqu.qupai.sdk.android.QupaiService;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * The Application: global singleton, the activity in front and the shared preferences.
 */
public class MainApplication extends Application {

    private static MainApplication ourInstance;

    private Activity activity;
    private SharePreferenceUtil mSpUtil;
    /**
     * Built at field initialisation, before onCreate runs, so getQupaiService() never returns null
     * on a live instance.
     */
    private QupaiService qupaiService = new QupaiService();
    private HotPubFragment hotPubFragment;

    /**
     * Returns null until onCreate has run, because the static field is assigned only there.
     */
    public static MainApplication getInstance() {
        return ourInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance() already returns this object while the initialisation
        // below runs.
        ourInstance = this;
        mSpUtil = new SharePreferenceUtil(this);
        // xUtils backs the local database (Xutils3OrmHelper), UIL every displayImage call.
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 环信：聊天客户端、联系人库与全局监听
        EMChatHelper.getInstance().init(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** 主页的热点列表，MainActivity 创建时交给这里，详情页左右翻页时读取 */
    public void setHotPubFragment(HotPubFragment hotPubFragment) {
        this.hotPubFragment = hotPubFragment;
    }

    public HotPubFragment getHotPubFragment() {
        return hotPubFragment;
    }

    public SharePreferenceUtil getSpUtil() {
        return mSpUtil;
    }

    /** 趣拍录制服务 */
    public QupaiService getQupaiService() {
        return qupaiService;
    }
}
