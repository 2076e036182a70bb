/*
 * Runs the full-screen launch screen. It reads the screen size and two stored flags, gets location
 * permission and starts location tracking, then either opens the next screen at once or schedules
 * message 0 on handler, whose handler later picks GuideActivity, LoginActivity or MainActivity.
 * Separately, server replies that reach getSuccessResult chain a version check and then an advert
 * request. A newer server version cancels the timer and shows an update dialog. An advert shows a
 * skip label and a tappable image that opens a detail screen, and those taps and onDestroy clear
 * message 0 so a single next screen opens.
 */
package cn.velrenia.weijing.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.AdvInitDataBean;
import cn.velrenia.weijing.bean.AdvertisementInit;
import cn.velrenia.weijing.bean.VersionBean;
import cn.velrenia.weijing.bean.VersionDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.JsonHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.mvp.ui.activity.LoginActivity;
import cn.velrenia.weijing.ui.fragment.HotPubFragment;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.AppInfoUtil;
import cn.velrenia.weijing.utils.SharePreferenceUtil;
import cn.velrenia.weijing.utils.SystemConfigUtil;
import cn.velrenia.weijing.utils.ToastUtil;

import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Splash闪屏页+ 广告图
 * 1、获取屏幕宽高，用于请求广告图
 * 2、判断是否是第一次进入应用
 * 3、获取广告图
 * 4、闪屏延迟3s
 * 5、跳转到GuideActivity or LoginActivity or MainActvty
 */
@RuntimePermissions
public class SplashActivity extends BaseMainActivity {
    private static final String TAG = "ui.SplashActivity";
    private static final boolean IS_SHOW = true;
    private static final boolean DEBUG = true;
    private static final int REQUEST_LOCATION_PERMISSION = 8;
    /**
     * Screen size from SystemConfigUtil, sent by getAdv as the p_size value "WxH".
     */
    private int screenW, screenH;
    /**
     * Read from FirstEnterKey with default true. While true, both navigation paths go to
     * GuideActivity, and the version reply does not ask for an advert.
     */
    private boolean isFirstEnter = true;

    /**
     * Read from splashForceLoginKey with default true. While true, startNextStep skips the timer
     * and the stored-user check, writes false back, and opens GuideActivity or LoginActivity at
     * once, so later launches take the timed path.
     */
    private boolean isForceLogin = true;
    /**
     * Set only by initLocation; startNextStep does nothing until it is true.
     */
    private boolean applyLocationPermission = false;    // 定位权限
    /**
     * This flag and the next one start true, so by default only location holds startNextStep back;
     * requestPhoneStatePermission and requestWriteSettingPermission also set them.
     */
    private boolean applyPhoneStatePermission = true;   // 读取手机状态权限
    private boolean applyWriteSettingPermission = true; // 写入设置权限
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the title-less,
        // full-screen window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // initData runs before initView, so the permission flow it starts may already schedule or
        // navigate while the view fields are still unset; that flow does not touch them.
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        screenW = SystemConfigUtil.getScreenWidth(this);
        screenH = SystemConfigUtil.getScreenHeight(this);
        //判断是否是第一次进入应用
        isFirstEnter = new SharePreferenceUtil(this).getBoolean("FirstEnterKey", true);

        // 判断用户是否强制登出
        if (isForceLogin) {
            isForceLogin = new SharePreferenceUtil(this).getBoolean("splashForceLoginKey", true);
        }

        // 首先判断定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission_group.LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mLog.d(DEBUG, TAG, "缺少 .LOCATION 权限");
            // The dispatcher calls requestLocationPermission directly if both location permissions
            // are held, shows showExplainDialog if a rationale is due, and otherwise asks the
            // system, whose answer arrives in onRequestPermissionsResult.
            SplashActivityPermissionsDispatcher.requestLocationPermissionWithCheck(this);
        } else {
            mLog.d(DEBUG, TAG, "定位权限 已经被授予");
            initLocation();
        }
    }

    /** 三个权限是否已经被授权?? */
    private void startNextStep() {
        mLog.d(DEBUG, TAG, "applyLocationPermission = " + applyLocationPermission + "\t applyPhoneStatePermission=" + applyPhoneStatePermission + "\t applyWriteSettingPermission=" + applyWriteSettingPermission);
        // Called after each grant and acts only once all three flags are true, so earlier calls do
        // nothing. It then either schedules message 0 after Config.splashActivityDurationTime or,
        // on a forced login, navigates at once.
        if ((applyLocationPermission && applyPhoneStatePermission && applyWriteSettingPermission)) {
            if (!isForceLogin) {
                // The skip label and the advert taps also use message number 0 to send or cancel
                // this jump.
                handler.sendEmptyMessageDelayed(0, Config.splashActivityDurationTime);
            } else {
                // Writing false first means the next launch takes the timed path, which checks for
                // a stored user.
                new SharePreferenceUtil(this)
                            .putBoolean("splashForceLoginKey", false);
                // Unlike handleMessage, this path never opens MainActivity, even when a user is
                // stored.
                if (isFirstEnter) {
                    ActivityUtil.startActivity(this, GuideActivity.class);
                } else {
                    ActivityUtil.startActivity(this, LoginActivity.class);
                }
                finish();
            }
        }
    }

    private ImageView splash_adv_img;
    private TextView splash_tv;

    @Override
    public void initView() {
        splash_adv_img = (ImageView) findViewById(R.id.splash_adv_img);
        splash_tv = (TextView) findViewById(R.id.splash_tv);
    }

    @Override
    public void initListener() {
        // The tap always sends a fresh message 0, so it opens the next screen even before
        // startNextStep has scheduled anything.
        splash_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends message 0 at once, in place of the timed one from startNextStep.
                handler.removeMessages(0);
                handler.obtainMessage(0).sendToTarget();
            }
        });
    }

    /**
     * 服务端检查是否有新版本
     */
    private void postServerForCheckVersion() {
        String url = UrlHelper.checkVersion();
        // Posts an empty form tagged request_3 and parsed as VersionBean; getSuccessResult handles
        // that code.
        AllDao.getInstance().postAsyn(HttpConfig.request_3, url, new HashMap<String, String>(), this, VersionBean.class);
    }

    /**
     * 获取广告图数据
     */
    public void getAdv() {
        Map<String, String> map = new HashMap<String, String>();
        // For example, a width of 1080 and a height of 1920 give p_size "1080x1920".
        map.put("p_size", screenW + "x" + screenH);
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.initandpopup(), map, this, AdvertisementInit.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        super.getSuccessResult(requestCode, object);
        // Once the splash has gone, its chained requests, advert and update dialog are dropped.
        if (isFinishing()) return;
        // The device check (request_authentication) triggers the version check, and request_3 triggers the ad request, so
        // the calls run in order: request_authentication, then request_3, then request_2. The ad is skipped on first entry or
        // when an update is offered.
        if (HttpConfig.request_authentication == requestCode) {
            postServerForCheckVersion();
        }
        // The reply must carry data; a missing init or an empty detail_img just returns, leaving
        // the timer running with no advert.
        if (HttpConfig.request_2 == requestCode && null != object) {
            AdvertisementInit advertisementInit = (AdvertisementInit) object;
            final AdvInitDataBean advInitDataBean = advertisementInit.getData().getInit();

            /** 广告图不显示的原因：
             * 1、返回的数据 为空
             * 2、图片链接为空
             */
            if (advInitDataBean == null) return;
            String detailImg = advInitDataBean.getDetail_img();
            if (TextUtils.isEmpty(detailImg)) return;
            imageLoader.displayImage(detailImg, splash_adv_img);

            // 确保图片已经加载完毕，再显示跳过
            splash_tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splash_tv.setVisibility(View.VISIBLE);
                }
            }, 500);

            //广告图 点击事件
            splash_adv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = advInitDataBean.getInit_type(); // 1 web 4 activ 其他 pub
                    // init_type picks the target. 1 opens WebViewActivity with detail as a URL
                    // string, 4 builds an ActDataBean from the detail map for ActDetailActivity,
                    // and any other value reads u_pub_id from the map for HotBaseDetailActivity.
                    // Each one passes from_splash as true.
                    if (1 == type) {
                        String url = (String) advInitDataBean.getDetail();
                        String title = advInitDataBean.getTitle();
                        Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                        intent.putExtra("url_string", url);
                        intent.putExtra("title_string", title);
                        intent.putExtra("from_splash",true);

                        SplashActivity.this.startActivity(intent);
                        // finish does not destroy the activity at once, so a message 0 falling due
                        // in between could still open a second screen; removing it first prevents
                        // that.
                        handler.removeMessages(0);
                        SplashActivity.this.finish();
                    } else if (4 == type) {
                        Object obj = advInitDataBean.getDetail();
                        // Gson fills an Object-typed field from a JSON object as a LinkedTreeMap,
                        // so the map is written back to JSON and parsed into ActDataBean. If any
                        // step fails (not a map, empty JSON, null bean), the tap does nothing and
                        // the timer keeps running.
                        if (null != obj && obj instanceof LinkedTreeMap) {
                            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) obj;
                            String actDataBeanJson = HotPubFragment.simpleMapToJsonStr(map);
                            if (!TextUtils.isEmpty(actDataBeanJson)) {
                                ActDataBean bean = JsonHelper.getInstance().fromJson(actDataBeanJson, ActDataBean.class);
                                if (null != bean) {
                                    bean.setJoin_user(map.get("join_user"));
                                    bean.setDetail_img(map.get("detail_img"));
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ActDataBeanKey", bean);
                                    bundle.putBoolean("from_splash",true);
                                    ActivityUtil.startActivityWithBundle(SplashActivity.this, ActDetailActivity.class, bundle);
                                    handler.removeMessages(0);
                                    SplashActivity.this.finish();
                                }
                            }
                        }
                    } else {
                        Object obj = advInitDataBean.getDetail();
                        if (null != obj && obj instanceof LinkedTreeMap) {
                            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) obj;
                            String u_pub_id = map.get("u_pub_id");
                            if (!TextUtils.isEmpty(u_pub_id)) {
                                Intent intent = new Intent(SplashActivity.this, HotBaseDetailActivity.class);
                                // u_pub_id must be a decimal integer string, or Integer.parseInt
                                // throws NumberFormatException.
                                intent.putExtra("u_pub_id", Integer.parseInt(u_pub_id));
                                intent.putExtra("from_splash", true);
                                SplashActivity.this.startActivity(intent);
                                handler.removeMessages(0);
                                SplashActivity.this.finish();
                            }
                        }
                    }
                }
            });

        }

        if (requestCode == HttpConfig.request_3) {
            VersionBean bean = (VersionBean) object;
            final VersionDataBean versionDataBean = bean.getData();
            String serverVerName = versionDataBean.getVsn_android().trim();
            // Compares the trimmed vsn_android from the server with the installed version name
            // through shouldUpdata.
            boolean shouldUpdata = shouldUpdata(serverVerName);
            if (shouldUpdata) {
                mLog.d(DEBUG, TAG, "versionDataBean = " + versionDataBean);
                // A newer version with an empty download URL neither cancels the timer nor
                // requests an advert, so the splash simply times out.
                if (!TextUtils.isEmpty(versionDataBean.getUrl_android())) {
                    handler.removeMessages(0);
                    versionUpdata(versionDataBean);
                }
            } else {
                // No advert on first entry, since handleMessage then goes to GuideActivity.
                if (!isFirstEnter) {
                    getAdv();
                }
            }
        }
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there. Any
     * message goes to GuideActivity on first entry, else to LoginActivity when UserInfoHelper has
     * no stored user, else to MainActivity, then finishes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFirstEnter) {
                ActivityUtil.startActivity(SplashActivity.this, GuideActivity.class);
            } else {
                if (null == UserInfoHelper.getInstance().getUserInfo()) {
                    ActivityUtil.startActivity(SplashActivity.this, LoginActivity.class);
                } else {
                    ActivityUtil.startActivity(SplashActivity.this, MainActivity.class);
                }
            }
            SplashActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        // A splash closed (by back, say) before its timer fires opens no screen after it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initLocation() {
        // The flag is set before startNextStep so that call can pass its gate.
        applyLocationPermission = true;
        AMapHelper.getInstance().init(getApplicationContext());
        AMapHelper.getInstance().configOption();
        AMapHelper.getInstance().startLocation();
        startNextStep();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached from the dispatcher once both fine and coarse location are held, either at once or
     * after the system dialog.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocationPermission() {
        initLocation();
        mLog.d(DEBUG, TAG, "requestLocationPermission()");
    }

    /**
     * Called when a rationale is due; the dialog's buttons call request.proceed to ask the system
     * again, or request.cancel.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showExplainDialog(final PermissionRequest request) {
        mLog.d(DEBUG, TAG, "showExplainDialog()");
        showRationaleDialog(R.string.need_location_permission_explain_reasson, request);
    }

    /**
     * Without location, startNextStep never passes its gate, so a denial shows a toast and ends
     * the splash.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showDeniedForLocation() {
        ToastUtil.showToast(this, "请在 设置 中打开定位权限，否则我们是无法提供功能的哦");
        SplashActivity.this.finish();
    }

    /**
     * Same outcome as a plain denial; after never ask again the system shows no dialog, so only
     * the app's settings can grant it.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showNeverAskForLocation() {
        ToastUtil.showToast(this, "请在 设置 中打开定位权限，否则我们是无法提供功能的哦");
        SplashActivity.this.finish();
    }

    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        // setCancelable(false) makes the user choose a button. Cancel finishes the activity and
        // then calls request.cancel, which also routes to showDeniedForLocation.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        mLog.d(DEBUG, TAG, "requect.proceed, onClick");
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        mLog.d(DEBUG, TAG, "requect.cancel, onClick");
                        ToastUtil.showToast(SplashActivity.this, "请在 设置 中打开定位权限，否则我们是无法提供功能的");
                        SplashActivity.this.finish();
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    /**
     * Reached through requestPhoneStatePermissionWithCheck or a granted reply in the dispatcher;
     * it sets its flag and retries startNextStep.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void requestPhoneStatePermission() {
        applyPhoneStatePermission = true;
        startNextStep();
    }

    /**
     * Reached through the dispatcher once the app can write system settings, judged by the
     * permission check or Settings.System.canWrite.
     */
    @NeedsPermission(Manifest.permission.WRITE_SETTINGS)
    void requestWriteSettingPermission() {
        applyWriteSettingPermission = true;
        startNextStep();
    }

    /**
     * 弹出更新版本提示
     */
    private void versionUpdata(final VersionDataBean dataBean) {
        // Confirm opens the download URL with ACTION_VIEW and dismisses, and the splash schedules
        // nothing further itself. Cancel resumes the flow: startNextStep schedules or navigates,
        // and getAdv asks for the advert, here even on first entry.
        final MaterialDialog mDialog = new MaterialDialog(this);
        mDialog.setTitle("有新版本啦").setMessage(dataBean.getVsn_des_android())
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(dataBean.getUrl_android());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        mDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startNextStep();
                        getAdv();
                        mDialog.dismiss();
                    }
                });
        mDialog.show();
    }

    /**
     * 判断是否应该更新,服务端为准
     */
    private boolean shouldUpdata(String serverVerName) {
        // An empty server name means no update. Otherwise both names go through string2Int: server
        // "1.2" (1002000) against installed "1.1.9" (1001009) returns true, and equal names return
        // false.
        if (!TextUtils.isEmpty(serverVerName)) {
            int serverNum = string2Int(serverVerName);
            int thisNum = string2Int(AppInfoUtil.getAppVersionName(this));
            if (serverNum > thisNum) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the first three parts of an "a.b.c" name, each below 1000: "2.3.1" gives 2003001, and
     * "2.3" gives 2003000, so "2.10.1" (2010001) is newer than "2.3.1".
     */
    private int string2Int(String versionName) {
        // Appending ".0.0" gives at least three parts, so "2" and "2.3" index safely. Any part
        // that is not a plain integer, such as the empty one from "" or "2.", makes
        // Integer.parseInt throw NumberFormatException.
        String[] parts = (versionName + ".0.0").split("\\.");
        int result = 0;
        for (int i = 0; i < 3; i++) {
            // Each step shifts by 1000, so three parts below 1000 stay under 1,000,000,000, inside
            // int range.
            result = result * 1000 + Integer.parseInt(parts[i].trim());
        }
        return result;
    }

}
