package cn.velrenia.weijing.app;

import android.app.Activity;
import android.app.Application;

import cn.velrenia.weijing.utils.SharePreferenceUtil;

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
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SharePreferenceUtil getSpUtil() {
        return mSpUtil;
    }
}
