/*
 * Exercises the hot list on the main screen: paging with a failed and then a successful load-more,
 * pull-to-refresh, a horizontal fling between opened posts, and the carousel header. setUp seeds
 * 21 posts from alice near the device and logs bobby in, so the first page holds 20 and a
 * load-more brings the 21st. Gestures are built by touch, and idle is called between steps so
 * their handling has time to finish.
 */
package cn.velrenia.weijing.posts;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.fragment.HotPubFragment;
import server.BackendServer;

import static cn.velrenia.weijing.TestSupport.until;
import static cn.velrenia.weijing.TestSupport.next;
import static cn.velrenia.weijing.posts.PostsSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15: the hot list of the main screen: refresh, load more, and a fling from one opened post to the next. J3: its carousel. */
@RunWith(RobolectricTestRunner.class)
public class HotListTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        TestSupport.device(39.9, 116.4, "北京市", "天安门");
        String[] calls = new String[22];
        calls[0] = "guest/register?user_name=alice&password=123456&sex=2";
        for (int i = 1; i < calls.length; i++) calls[i] = "public/addPubTxt?detail_txt=热点" + i + "&location=39.91#116.41";
        TestSupport.seed(calls);
        TestSupport.logIn("bobby", "123456");
    }

    /**
     * Down time and event time are both set from 100 ms ago, so t is the offset from the gesture's
     * start. A DOWN at 0 and an UP at 50 make a 50 ms drag.
     */
    static void touch(View v, int action, long t, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis() - 100, SystemClock.uptimeMillis() - 100 + t, action, x, y, 0));
    }

    @Test
    public void refreshesLoadsMoreAndFlingsToTheNextPost() throws Exception {
        // position is a static on MainActivity; it is set before each build so the screen starts
        // from position 0.
        MainActivity.position = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotPubFragment hot = MainApplication.getInstance().getHotPubFragment();
        // The test keeps this list object and polls it throughout, so it relies on the fragment
        // updating the same list in place.
        List<HotThingsDataBean> rows = hot.getHotThingsList();
        until(() -> rows.size() == 20);
        ListView list = (ListView) main.findViewById(R.id.hot_list_view);
        // Scrolling to the last row puts the list at its bottom, so the upward drag from y 300 to
        // y 100 counts as a load-more rather than a refresh.
        list.setSelection(list.getCount() - 1);
        idle(100);
        View swipe = main.findViewById(R.id.swipe_refresh_view);
        // a load-more without signal fails; the next one still brings page 2
        TestSupport.network(false);
        touch(swipe, MotionEvent.ACTION_DOWN, 0, 100, 300);
        touch(swipe, MotionEvent.ACTION_UP, 50, 100, 100);
        idle(1100);
        TestSupport.toast("网络信号不好哦");
        TestSupport.network(true);
        touch(swipe, MotionEvent.ACTION_DOWN, 0, 100, 300);
        touch(swipe, MotionEvent.ACTION_UP, 50, 100, 100);
        idle(1100);
        until(() -> rows.size() == 21);

        TestSupport.seed("public/addPubTxt?detail_txt=新鲜事&location=39.91#116.41");
        // onRefresh is called directly; the refreshed first page is again 20 rows, now led by the
        // newest post.
        hot.onRefresh();
        idle(600);
        until(() -> rows.size() == 20 && "新鲜事".equals(rows.get(0).getDetail_txt()));

        // performItemClick positions count header views, so getHeaderViewsCount is the first data
        // row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        HotBaseDetailActivity detail = next(main, HotBaseDetailActivity.class);
        TextView text = (TextView) detail.findViewById(R.id.detail_txt_tv);
        until(() -> "新鲜事".equals(text.getText().toString()));
        View page = detail.findViewById(R.id.refresh_layout);
        // A leftward swipe from x 250 to x 20 in 40 ms moves the detail on to the next post in the
        // list, rows.get(1).
        touch(page, MotionEvent.ACTION_DOWN, 0, 250, 200);
        touch(page, MotionEvent.ACTION_MOVE, 20, 150, 200);
        touch(page, MotionEvent.ACTION_UP, 40, 20, 200);
        until(() -> rows.get(1).getDetail_txt().equals(text.getText().toString()));
        detail.findViewById(R.id.detail_zambia_cb).performClick();
        TestSupport.toast("点赞成功");
        // the like went to the post now on screen
        Intent again = new Intent().putExtra("u_pub_id", rows.get(1).getU_pub_id());
        HotBaseDetailActivity shown = Robolectric.buildActivity(HotBaseDetailActivity.class, again).setup().get();
        until(() -> ((TextView) shown.findViewById(R.id.detail_txt_tv)).getText().length() > 0);
        assertTrue(((CheckBox) shown.findViewById(R.id.detail_zambia_cb)).isChecked());
    }

    @Test
    public void carouselTopsTheListAndOpensItsPost() throws Exception {
        BackendServer.shared().setData("{\"carousel\":[{\"ad_idx_id\":1,\"ad_idx_type\":2,\"ad_idx_img_url\":\"http://127.0.0.1/c.png\",\"detail\":{\"u_pub_id\":\"3\"}}]}");
        MainActivity.position = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View carousel = main.findViewById(R.id.hot_carousel_img);
        until(() -> carousel.isShown() && carousel.getHeight() > 0);
        int[] at = new int[2], list = new int[2];
        carousel.getLocationOnScreen(at);
        main.findViewById(R.id.hot_list_view).getLocationOnScreen(list);
        assertEquals("no band above the carousel", list[1], at[1]);
        ((ViewPager) ((android.view.ViewGroup) ((android.view.ViewGroup) carousel).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        HotBaseDetailActivity detail = next(main, HotBaseDetailActivity.class);
        // In this seed, post 3 is the one whose text is 热点2, so this shows the carousel opened the
        // post its entry named.
        until(() -> "热点2".equals(((TextView) detail.findViewById(R.id.detail_txt_tv)).getText().toString()));
    }
}
