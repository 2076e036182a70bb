package cn.velrenia.weijing.app;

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
    private QupaiService qupaiService = new QupaiService();

    public static MainApplication getInstance() {
        return ourInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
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

    public SharePreferenceUtil getSpUtil() {
        return mSpUtil;
    }

    /** 趣拍录制服务 */
    public QupaiService getQupaiService() {
        return qupaiService;
    }
}
