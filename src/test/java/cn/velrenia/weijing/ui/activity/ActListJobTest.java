package cn.velrenia.weijing.ui.activity;

import static org.junit.Assert.assertEquals;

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

/** J31 (types 3 and 7 left out) and J32's search box through Main → 发现 → 征集令. */
@RunWith(RobolectricTestRunner.class)
public class ActListJobTest {
    private final ActJobsTest acts = new ActJobsTest();

    @Before
    public void setUp() throws Exception {
        acts.setUp();
    }

    @Test
    public void j31ListLeavesOutTypes3And7() throws Exception {
        MainActivity m = TestSupport.main();
        TestSupport.tap(m, R.id.findActBtn);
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

    /** J31: a page of 20 that loses its types 3 and 7 to the filter is still full, so the next page loads. */
    @Test
    public void j31LoadsMorePastFilteredRows() throws Exception {
        acts.seed.clear();
        for (int i = 1; i <= 14; i++) acts.act("散步" + i, 6, 0, ActJobsTest.NEAR);   // 21 near ones, 2 of them types 3 and 7
        TestSupport.seed(acts.seed.toArray(new String[0]));
        MainActivity m = TestSupport.main();
        TestSupport.tap(m, R.id.findActBtn);
        TestSupport.until(() -> m.findViewById(R.id.actRefreshLv) != null);
        LoadMoreListView lv = (LoadMoreListView) m.findViewById(R.id.actRefreshLv);
        TestSupport.until(() -> ActJobsTest.titles(lv).size() == 18);
        ActJobsTest.scrollToEnd(lv);
        TestSupport.until(() -> ActJobsTest.titles(lv).size() == 19);
        assertEquals("周末羽毛球", ActJobsTest.titles(lv).get(18));
    }
}
