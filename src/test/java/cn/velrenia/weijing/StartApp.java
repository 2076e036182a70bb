package cn.velrenia.weijing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.velrenia.weijing.mvp.ui.activity.LoginActivity;
import cn.velrenia.weijing.ui.activity.GuideActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.SplashActivity;

/**
 * The start command (not a job test; CI doesn't run it): mvn -q test -Dtest=StartApp
 * Starts the stand-in server with a demo account (demo / 123456), puts the device in Beijing, launches SplashActivity
 * under Robolectric and follows the screens it reaches: the guide, log-in (typing the demo account), the main screen
 * (it opens on the 发现 tab), then its 热点 and 我的 tabs. Each screen's activity and visible texts are printed and its window saved as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shots;

    @Test
    public void start() throws Exception {
        // The demo account must exist before the log-in screen submits it.
        TestSupport.seed("guest/register?user_name=demo&password=123456&sex=1");
        System.out.println("stand-in server at " + System.getProperty("weijing.baseUrl"));
        TestSupport.device(39.9087, 116.3975, "北京", "天安门");
        // Location is in place before SplashActivity starts, which starts AMapHelper as device
        // does.
        Activity splash = show(TestSupport.open(SplashActivity.class, new Intent()));
        Activity guide = show(TestSupport.next(splash, GuideActivity.class));
        TestSupport.tap(guide, R.id.guide_start_btn);
        Activity login = show(TestSupport.next(guide, LoginActivity.class));
        ((EditText) login.findViewById(R.id.userNameEt)).setText("demo");
        ((EditText) login.findViewById(R.id.loginPasswordEt)).setText("123456");
        TestSupport.tap(login, R.id.loginBtn);
        Activity main = show(TestSupport.next(login, MainActivity.class));
        // The main screen is saved again after each tab tap, so MainActivity appears in three
        // files (04, 05, 06).
        for (int tab : new int[]{R.id.main_tab_hot, R.id.main_tab_mine}) {
            TestSupport.tap(main, tab);
            show(main);
        }
    }

    /** Lets the screen's requests answer, prints its activity and texts, saves its window as a PNG. */
    private Activity show(Activity activity) throws Exception {
        // A fixed 1.5 s of looper running so requests can answer. It is below until's 10 s limit,
        // so it never fails.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.until(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + TestSupport.texts(root));
        // createBitmap throws on a width or height of 0, hence the minimum of 1 for a window not
        // yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Numbered in the order screens are shown: 01-SplashActivity, 02-GuideActivity, and so on.
        File out = new File(String.format("target/screens/%02d-%s.png", ++shots, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("   saved " + out);
        return activity;
    }
}
