package cn.velrenia.weijing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.AccountPasswordHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;

/** What the job tests share: running the main looper until the stand-in server's replies have arrived; the device's place; logging in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until cond holds (replies come on OkHttp's threads, then are posted to it); fails after 10 s. */
    public static void until(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            Thread.sleep(20);
        }
    }

    /**
     * The device as the app finds it: location permission granted, a GPS fix at lat/lng and the geocoder's address
     * for it (city, place), then AMapHelper started on it as SplashActivity does. Location strings are "lat#lng".
     */
    public static void device(double lat, double lng, String city, String place) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AMapHelper helper = AMapHelper.getInstance();
        helper.init(app);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setFeatureName(place);
        address.setAddressLine(0, city + place);
        address.setLatitude(lat);
        address.setLongitude(lng);
        Field geocoder = AMapHelper.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(helper)).setFromLocation(Collections.singletonList(address));
        helper.configOption();
        helper.startLocation();
    }

    /**
     * Registers name/password on the stand-in server (a name already taken is kept as it is), logs it in under the app's
     * own session (AllDao's app_code) and stores it as the app's logged-in user, as LoginActivity does. Call it after
     * BackendServer.shared().reset() and before launching a screen that needs a user. Returns the stored user.
     */
    public static UserInfoDataBean logIn(String name, String password) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("user_name", name);
        p.put("password", password);
        p.put("from", "android");
        p.put("sex", "1");
        post(UrlHelper.Login.register(), p, UserInfoBean.class);
        p.remove("from");
        p.remove("sex");
        Object reply = post(UrlHelper.Login.login(), p, UserInfoBean.class);
        if (!(reply instanceof UserInfoBean)) throw new AssertionError("log-in of " + name + " refused: " + reply);
        UserInfoDataBean user = ((UserInfoBean) reply).getData();
        UserInfoHelper users = UserInfoHelper.getInstance();
        for (UserInfoDataBean old; (old = users.getUserInfo()) != null; ) users.delete(old);
        AccountPasswordHelper.saveUserName(name);
        AccountPasswordHelper.savePassword(password);
        users.save(user);
        return user;
    }

    /** Posts through the app's AllDao (its session) and waits: the reply as bean on success, else the failure's BaseBean or "error". */
    public static Object post(String url, Map<String, String> params, Class<?> bean) throws Exception {
        final Object[] got = new Object[1];
        AllDao.getInstance().postAsyn(url, new HashMap<>(params), new IResultCallBack() {
            public void getSuccessResult(int rspCode, Object result) { got[0] = result; }
            public void getFailResult(int rspCode, int httpResult, Object result) { got[0] = result == null ? "fail " + httpResult : result; }
            public void getErrorResult(int rspCode, Object result) { got[0] = "error"; }
        }, bean);
        until(() -> got[0] != null);
        return got[0];
    }

    /** The texts a user sees in view: each shown TextView's (buttons and fields too), in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Map of the given key/value pairs. */
    public static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
