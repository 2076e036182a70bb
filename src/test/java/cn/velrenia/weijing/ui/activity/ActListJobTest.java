/*
 * Robolectric tests that open the activity list from the main screen's find button and check which
 * titles load, the nearby count in the header, a search that opens a results screen holding only
 * matching titles, and paging past a full first page. Every test first runs ActJobsTest's setUp
 * through a held instance, so both tests start from the data that setUp seeds.
 */
package cn.velrenia.weijing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.ui.widget.LoadMoreListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J31 (types 3 and 7 left out) and J32's search box through Main → 发现 → 征集令. */
@RunWith(RobolectricTestRunner.class)
public class ActListJobTest {
    /**
     * Held only so its setUp can seed the data; the helpers av, titles and NEAR are reached
     * statically.
     */
    private final ActJobsTest acts = new ActJobsTest();

    @Before
    public void setUp() throws Exception {
        acts.setUp();
    }

    @Test
    public void j31ListLeavesOutTypes3And7() throws Exception {
        MainActivity m = TestSupport.main();
        TestSupport.tap(m, R.id.findActBtn);
        // The list screen and its rows load asynchronously, so each step polls with until before
        // reading.
        TestSupport.until(() -> m.findViewById(R.id.actRefreshLv) != null);
        AdapterView<?> lv = ActJobsTest.av(m, R.id.actRefreshLv);
        TestSupport.until(() -> ActJobsTest.titles(lv).size() > 0);
        assertEquals("[我的夜跑, 我的读书会, 早茶, 火锅聚餐, 周末羽毛球]", ActJobsTest.titles(lv).toString());
        assertEquals("附近活动（5）", ((TextView) m.findViewById(R.id.actHeadNearActivityTv)).getText().toString());

        ((SearchView) m.findViewById(R.id.actRefreshSearchView)).setQuery("周末", true);
        ActSearchResultActivity r = TestSupport.next(m, ActSearchResultActivity.class);
        AdapterView<?> rl = ActJobsTest.av(r, R.id.actSearchRefreshLv);
        TestSupport.until(() -> ActJobsTest.titles(rl).size() > 0);
        assertEquals("[周末羽毛球]", ActJobsTest.titles(rl).toString());
    }

    /** A full first page of 20 with the types 3 and 7 among them still loads the next page at the list's end. */
    @Test
    public void j31LoadsMoreAfterAFullPageWithLeftOutTypes() throws Exception {
        // Times are in seconds, three days ahead: now/1000 + 86400 * 3, that is now plus 259200.
        String t = String.valueOf(System.currentTimeMillis() / 1000 + 86400 * 3);
        // Sixteen calls: one registration, then fifteen activities titled 活动1 to 活动15, all of type
        // 2.
        String[] calls = new String[16];
        calls[0] = "guest/register?user_name=planner&password=123456&sex=1";
        for (int i = 1; i < calls.length; i++) calls[i] = "activity/addact?title=活动" + i + "&start_time=" + t + "&end_time=" + t + "&last_time=" + t
                + "&address=湖边&location=" + ActJobsTest.NEAR + "&type=2&target=0&detail_text=来&activity_point=新手#";
        TestSupport.seed(calls);
        MainActivity m = TestSupport.main();
        TestSupport.tap(m, R.id.findActBtn);
        TestSupport.until(() -> m.findViewById(R.id.actRefreshLv) != null);
        LoadMoreListView lv = (LoadMoreListView) m.findViewById(R.id.actRefreshLv);
        // A first page of 20 rows holds two of the left-out types, so 18 titles show and two more
        // come with page two.
        TestSupport.until(() -> ActJobsTest.titles(lv).size() == 18);
        // Selecting the second-to-last row puts the list at its end, and idling the main looper
        // for 50 ms lets that selection settle before the scroll events are sent.
        lv.setSelection(lv.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // at the end without signal the next page fails; at the end again it comes
        TestSupport.network(false);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.toast("网络信号不好哦");
        TestSupport.network(true);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.until(() -> ActJobsTest.titles(lv).size() == 20);
        assertEquals("[火锅聚餐, 周末羽毛球]", ActJobsTest.titles(lv).subList(18, 20).toString());
    }
}
