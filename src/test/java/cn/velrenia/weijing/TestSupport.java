package cn.velrenia.weijing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.velrenia.weijing.bean.UserInfoBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.AccountPasswordHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;

/** What the job tests share: running the main looper until the stand-in server's replies have arrived; logging in. */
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
        post(UrlHelper.Login.register(), p);
        p.remove("from");
        p.remove("sex");
        Object reply = post(UrlHelper.Login.login(), p);
        if (!(reply instanceof UserInfoBean)) throw new AssertionError("log-in of " + name + " refused: " + reply);
        UserInfoDataBean user = ((UserInfoBean) reply).getData();
        UserInfoHelper users = UserInfoHelper.getInstance();
        for (UserInfoDataBean old; (old = users.getUserInfo()) != null; ) users.delete(old);
        AccountPasswordHelper.saveUserName(name);
        AccountPasswordHelper.savePassword(password);
        users.save(user);
        return user;
    }

    /** Posts through the app's AllDao and waits for its answer: the bean on success, else the failure's bean or "error". */
    private static Object post(String url, Map<String, String> params) throws Exception {
        final Object[] got = new Object[1];
        AllDao.getInstance().postAsyn(url, new HashMap<>(params), new IResultCallBack() {
            public void getSuccessResult(int rspCode, Object result) { got[0] = result; }
            public void getFailResult(int rspCode, int httpResult, Object result) { got[0] = result == null ? "fail " + httpResult : result; }
            public void getErrorResult(int rspCode, Object result) { got[0] = "error"; }
        }, UserInfoBean.class);
        until(() -> got[0] != null);
        return got[0];
    }
}
