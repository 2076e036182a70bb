package cn.velrenia.weijing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** What the job tests share: running the main looper until the stand-in server's replies have arrived. */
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
}
