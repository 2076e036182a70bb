package cn.velrenia.weijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.AccountPasswordHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.utils.IntervalTimeUtil;
import server.BackendServer;

/** What the job tests share: a fresh start, the stand-in server's data, the device's place, logging in, reaching and reading screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until cond holds (replies come on OkHttp's threads, then are posted to it); fails after 10 s. */
    public static void until(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is run before each check, so until(() -> true) runs it exactly once.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            // The sleep lets OkHttp's threads deliver and post their replies.
            Thread.sleep(20);
        }
    }

    /**
     * The device as the app finds it: location permission granted, a GPS fix at lat/lng and the geocoder's address
     * for it (city, place), then AMapHelper started on it as SplashActivity does. Location strings are "lat#lng".
     */
    public static void device(double lat, double lng, String city, String place) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before AMapHelper starts, so it finds the permission and reads the fix below.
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
        // geocoder is private in AMapHelper. Reflection gives the shadow its address, so reverse
        // geocoding returns city and place.
        Field geocoder = AMapHelper.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(helper)).setFromLocation(Collections.singletonList(address));
        helper.configOption();
        helper.startLocation();
    }

    /**
     * Registers name/password on the stand-in server (a name already taken is kept as it is), logs it in under the app's
     * own session (AllDao's app_code) and stores it as the app's logged-in user, as LoginActivity does. Call it after
     * newProcess() and before launching a screen that needs a user. Returns the stored user.
     */
    public static UserInfoDataBean logIn(String name, String password) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("user_name", name);
        p.put("password", password);
        p.put("from", "android");
        p.put("sex", "1");
        // The register reply is ignored, so a name already taken does not stop the log-in.
        post(UrlHelper.Login.register(), p, UserInfoBean.class);
        // Log-in carries only user_name and password. The same map is reused, so these keys are
        // removed.
        p.remove("from");
        p.remove("sex");
        Object reply = post(UrlHelper.Login.login(), p, UserInfoBean.class);
        if (!(reply instanceof UserInfoBean)) throw new AssertionError("log-in of " + name + " refused: " + reply);
        UserInfoDataBean user = ((UserInfoBean) reply).getData();
        UserInfoHelper users = UserInfoHelper.getInstance();
        // Every stored user is deleted first, leaving the new one as the only user.
        for (UserInfoDataBean old; (old = users.getUserInfo()) != null; ) users.delete(old);
        AccountPasswordHelper.saveUserName(name);
        AccountPasswordHelper.savePassword(password);
        users.save(user);
        return user;
    }

    /** Posts through the app's AllDao (its session) and waits: the reply as bean on success, else the failure's BaseBean or "error". */
    public static Object post(String url, Map<String, String> params, Class<?> bean) throws Exception {
        final Object[] got = new Object[1];
        // A copy is passed, so the caller's map stays unchanged.
        AllDao.getInstance().postAsyn(url, new HashMap<>(params), new IResultCallBack() {
            public void getSuccessResult(int rspCode, Object result) { got[0] = result; }
            // A failure with no body still gets a non-null value ("fail " + the HTTP code), so the
            // wait below ends.
            public void getFailResult(int rspCode, int httpResult, Object result) { got[0] = result == null ? "fail " + httpResult : result; }
            public void getErrorResult(int rspCode, Object result) { got[0] = "error"; }
        }, bean);
        until(() -> got[0] != null);
        return got[0];
    }

    /** Seeds the stand-in server: API calls "path?k=v&k=v" (path under /apiv2/) run in order under its seed session; register logs in. */
    public static void seed(String... calls) {
        JsonArray list = new JsonArray();
        for (String call : calls) {
            // Split at the first "?" only. A call without one gets empty params.
            String[] pq = call.split("\\?", 2);
            JsonObject c = new JsonObject(), p = new JsonObject();
            c.addProperty("path", "/apiv2/" + pq[0]);
            // Each pair is split at its first "=", so values may contain "=". A pair without "="
            // throws. Values are not URL-decoded.
            if (pq.length > 1) for (String kv : pq[1].split("&")) p.addProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            c.add("params", p);
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("seed", list);
        // Example: "guest/register?user_name=demo" becomes
        // {"seed":[{"path":"/apiv2/guest/register","params":{"user_name":"demo"}}]}.
        BackendServer.shared().setData(data.toString());
    }

    /** The phone's network up, or down: the app's requests then fail as without signal (the stand-in server answers none). */
    public static void network(boolean up) {
        BackendServer.shared().down(!up);
    }

    /** Map of the given key/value pairs. */
    public static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // A trailing key with no value is dropped. A repeated key keeps its last value.
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Robolectric keeps the app's static state from test to test; this puts back what a new process on a new device
     * starts with: an empty stand-in server, no stored user, the network up, the device not yet authenticated (HttpHelper does it
     * once a process), no shared loading dialog left in an earlier test's screen, no activity-list reload asked for, the tap
     * guards armed. Each test's setUp calls it.
     */
    public static void newProcess() throws Exception {
        BackendServer.shared().reset();
        cn.velrenia.weijing.helper.MartialHelper.getInstance().setShouldRefreshActList(false);
        UserInfoHelper users = UserInfoHelper.getInstance();
        for (UserInfoDataBean old; (old = users.getUserInfo()) != null; ) users.delete(old);
        Field first = cn.velrenia.weijing.helper.HttpHelper.class.getDeclaredField("isFirstAuthentication");
        first.setAccessible(true);
        // Set back to true, so the next request authenticates the device again as a new process
        // would.
        first.set(cn.velrenia.weijing.helper.HttpHelper.getInstance(), true);
        Field loading = cn.velrenia.weijing.ui.fragment.LoadingDialogFragment.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);
        // Static field: cleared so no dialog from an earlier test's activity is reused.
        loading.set(null, null);
        arm();
    }

    /** ButterKnife's one-tap-a-frame guard re-armed (its re-enable is posted to a looper an earlier test may have dropped), the app's 500 ms fast-click guard cleared. */
    private static void arm() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Static flag. Its re-enable is posted to a looper; if that never ran, every later tap
        // would be swallowed.
        enabled.setBoolean(null, true);
        Field last = IntervalTimeUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // 0 makes the next click look far enough from the last.
        last.setLong(null, 0L);
    }

    // ------------------------------------------------------------ screens

    /** The main screen as log-in leaves the user on it: on its 发现 tab. */
    public static MainActivity main() {
        // Static, so it persists between tests; it must be set before the activity is created.
        MainActivity.position = 1;
        return open(MainActivity.class, new Intent());
    }

    /** The 我的 tab tapped and its page titled title swiped to: that page's view, its first request answered. */
    public static View mine(MainActivity main, String title) throws Exception {
        tap(main, R.id.main_tab_mine);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_mine_pager);
        int i = 0;
        while (!title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) i++;
        pager.setCurrentItem(i);
        // Runs the looper once so the page's first request can be answered.
        until(() -> true);
        // instantiateItem on a page that is already added returns its existing fragment.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    /** Creates and shows the screen cls on intent i. */
    public static <T extends Activity> T open(Class<T> cls, Intent i) {
        // setClass changes i itself. setup() takes the activity through create, start, resume and
        // visible.
        return Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The intent of the next screen `from` starts, waited for. */
    public static Intent next(Activity from) throws Exception {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so the next call waits for the following
        // start.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next screen `from` starts, which must be cls, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent i = next(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    /** What a test does on a screen. */
    public interface Act<T> {
        void on(T screen) throws Exception;
    }

    /** The screen `from` started for a result (of class cls): act done there; once it finishes, its result handed back to `from`. */
    public static <T extends Activity> T pick(Activity from, Class<T> cls, Act<T> act) throws Exception {
        T p = next(from, cls);
        act.on(p);
        until(p::isFinishing);
        // The original intent is passed so `from` gets onActivityResult as for its own request.
        shadowOf(from).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return p;
    }

    /** Taps view id of activity as a user does: see click. */
    public static void tap(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /** Clicks v as a user does: the looper run first and after, the app's and ButterKnife's fast-click guards let past. */
    public static void click(View v) throws Exception {
        until(() -> true);
        // Re-armed before each tap, so two taps in quick succession are not swallowed by either
        // guard.
        arm();
        assertTrue("no view to click", v != null);
        v.performClick();
        until(() -> true);
    }

    /** Taps the row at position (as the list counts it, headers first). */
    public static void itemClick(AdapterView<?> list, int position) throws Exception {
        until(() -> true);
        arm();
        Adapter a = list.getAdapter();
        // getView with no convertView builds a fresh row, which is what the listener receives.
        list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
        until(() -> true);
    }

    /** A finger drawn over v from (x0, y0) to (x1, y1) in four moves. */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // Six events: down at the start, four moves at 1/4 to 4/4 of the way, then up at the
            // end point, 10 ms apart.
            float f = Math.min(i, 4) / 4f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
    }

    /** Waits for a toast with that text. */
    public static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest dialog's window. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The text of TextView id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts a user sees in view: each shown TextView's (buttons and fields too; none laid out with no room), in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only VISIBLE views count, and a skipped view's children are skipped too. Views not yet
        // laid out are kept whatever their size.
        if (view == null || view.getVisibility() != View.VISIBLE || view.isLaidOut() && view.getWidth() * view.getHeight() == 0) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The shown view whose text is text, or null. */
    public static View byText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // Exact whole-text match; the first hit in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Each row the list's adapter gives (headers too), its texts, one row a line. */
    public static String rows(View list) {
        Adapter a = list == null ? null : ((AdapterView<?>) list).getAdapter();
        StringBuilder b = new StringBuilder();
        // Every row, header rows included, is built fresh through getView.
        for (int i = 0; a != null && i < a.getCount(); i++) b.append(texts(a.getView(i, null, (ViewGroup) list))).append('\n');
        return b.toString();
    }

    /** The list's row showing text, or null. */
    public static View row(AdapterView<?> list, String text) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (texts(v).contains(text)) return v;
        }
        return null;
    }

    /** The number of items the list shows (headers and footers left out); -1 while it has no list or adapter. */
    public static int count(View list) {
        Adapter a = list == null ? null : ((AdapterView<?>) list).getAdapter();
        // Unwrapped so header and footer rows are not counted. -1 (no adapter) stays distinct from
        // 0 (empty list).
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? -1 : a.getCount();
    }

    /** The bytes a URL serves (the stand-in's media host). */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    /** A real w x h picture named name (PNG, or JPEG unless the name ends in .png) in the device's Pictures folder, where the image picker finds it. */
    public static File picture(String name, int w, int h) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Filled red so the image has content rather than being all transparent.
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 90 applies only to JPEG; PNG ignores it.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
