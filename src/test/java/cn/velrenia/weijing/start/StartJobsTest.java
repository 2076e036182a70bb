/*
 * Drives SplashActivity through the app's start paths under Robolectric. The paths are a first run
 * to the guide and log-in, later runs to MainActivity, back or a denied location permission ending
 * the splash, the update dialog, and the advert. laterRun stores the flags of a returning user
 * before building the splash and keeps its controller in splashRun. Timed steps are driven by
 * idling the main looper for set durations. Response data is set through BackendServer before the
 * splash opens.
 */
package cn.velrenia.weijing.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.velrenia.weijing.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.mvp.ui.activity.LoginActivity;
import cn.velrenia.weijing.ui.activity.GuideActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.SplashActivity;
import cn.velrenia.weijing.ui.activity.WebViewActivity;
import cn.velrenia.weijing.utils.SharePreferenceUtil;
import server.BackendServer;

/** J1 start, J2 version check, J3 splash advert. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /** Drives the splash laterRun opened through its lifecycle. */
    private ActivityController<SplashActivity> splashRun;

    /** A run after the first one: guide seen, no forced log-in. */
    private SplashActivity laterRun() {
        // Both flags are written before the splash is built, so its start sees a returning user.
        SharePreferenceUtil sp = new SharePreferenceUtil(org.robolectric.RuntimeEnvironment.getApplication());
        sp.putBoolean("FirstEnterKey", false);
        sp.putBoolean("splashForceLoginKey", false);
        // The controller is stored in splashRun so that a test can later pause, stop and destroy
        // this splash.
        return (splashRun = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup()).get();
    }

    @Test
    public void firstRunGoesThroughGuideToLogin() throws Exception {
        device(39.9, 116.4, "北京", "天安门");
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // On a first run, with no flags stored, the splash goes to the guide and finishes itself.
        GuideActivity guide = next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        tap(guide, R.id.guide_start_btn);
        next(guide, LoginActivity.class);
        // The default true is passed, so only a stored false passes the check: the guide marks the
        // first run done.
        assertEquals(false, new SharePreferenceUtil(guide).getBoolean("FirstEnterKey", true));
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws Exception {
        device(39.9, 116.4, "北京", "天安门");
        logIn("startuser", "123456");
        SplashActivity splash = laterRun();
        // Back is pressed and the splash destroyed before its timer; idling the main looper 3000
        // ms afterwards lets any pending delayed start run, and none may come.
        splash.onBackPressed();
        splashRun.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunWithStoredUserOpensMain() throws Exception {
        device(39.9, 116.4, "北京", "天安门");
        logIn("startuser", "123456");
        SplashActivity splash = laterRun();
        // Idling 3000 ms lets the splash timer fire; with the user stored by logIn it leads to
        // MainActivity, and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipBeforeTheTimerOpensMainOnce() throws Exception {
        // Server data with an init advert makes the splash show one; the click listener on the
        // advert image is the sign that the advert has loaded.
        BackendServer.shared().setData("{\"init\":{\"detail_img\":\"http://127.0.0.1/ad.png\",\"init_type\":1,\"detail\":\"http://127.0.0.1/ad.html\"}}");
        device(39.9, 116.4, "北京", "天安门");
        logIn("startuser", "123456");
        SplashActivity splash = laterRun();
        until(() -> splash.findViewById(R.id.splash_adv_img).hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.findViewById(R.id.splash_tv).isShown());
        // After 500 ms the skip view is showing; clicking it opens MainActivity, and the further
        // 3000 ms idle lets the timer run out, so a second start would show up.
        splash.findViewById(R.id.splash_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        next(splash, MainActivity.class);
        // The timer expiring after the skip must start nothing more, so MainActivity opens only
        // once.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedLocationClosesSplash() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // Both location permissions are reported denied under request code 0, so the splash shows
        // its toast and finishes.
        splash.onRequestPermissionsResult(0, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请在 设置 中打开定位权限，否则我们是无法提供功能的哦", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        // The server reports version 1.10 with a download URL and a description, while
        // aboutAndBuildInfo shows the app's own version name as 1.0; the dialog must carry the
        // heading and that description.
        BackendServer.shared().setData("{\"version\":{\"vsn_android\":\"1.10\",\"url_android\":\"http://127.0.0.1/weijing.apk\",\"vsn_des_android\":\"修复了一些问题\"}}");
        device(39.9, 116.4, "北京", "天安门");
        laterRun();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String texts = texts(dialog.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("有新版本啦") && texts.contains("修复了一些问题"));
    }

    @Test
    public void splashAdvertOpensItsPage() throws Exception {
        // The advert carries init_type 1, a page URL and a title; tapping the image must open
        // WebViewActivity, which loads that URL and shows the title.
        BackendServer.shared().setData("{\"init\":{\"detail_img\":\"http://127.0.0.1/ad.png\",\"init_type\":1,\"detail\":\"http://127.0.0.1/ad.html\",\"title\":\"开业大酬宾\"}}");
        device(39.9, 116.4, "北京", "天安门");
        SplashActivity splash = laterRun();
        until(() -> splash.findViewById(R.id.splash_adv_img).hasOnClickListeners());
        splash.findViewById(R.id.splash_adv_img).performClick();
        WebViewActivity page = next(splash, WebViewActivity.class);
        assertEquals("http://127.0.0.1/ad.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("开业大酬宾"));
    }
}
