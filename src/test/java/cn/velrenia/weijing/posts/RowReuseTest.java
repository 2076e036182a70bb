/*
 * Seeds a backend with alice, 22 other users, blocks of 21 of them, 12 posts and 8 activities. It
 * then walks one session through the hot list, a detail fling, a search, the 我的 pages and the
 * blocked-users list. After each list has loaded, rowsShowRight scrolls it and checks that every
 * reused row shows the same text and visibility as a row freshly built for its position. shown
 * turns a view tree into a string for that comparison, and page finds the list on the pager page
 * being shown. The blocked list also checks a failed load-more, a retry and a pull-down reload.
 */
package cn.velrenia.weijing.posts;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.NearPubSearchActivity;
import cn.velrenia.weijing.ui.activity.NearPubSearchResultActivity;
import cn.velrenia.weijing.ui.activity.SettingActivity;
import cn.velrenia.weijing.ui.activity.SettingFragmentActivity;
import server.BackendServer;

import static cn.velrenia.weijing.TestSupport.count;
import static cn.velrenia.weijing.TestSupport.drag;
import static cn.velrenia.weijing.TestSupport.next;
import static cn.velrenia.weijing.TestSupport.seed;
import static cn.velrenia.weijing.TestSupport.until;
import static cn.velrenia.weijing.posts.PostsSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J15, J17, J18, J30, J37, J12: list rows reused while scrolling, a post flung to, and blocked users paged, show their own item. */
@RunWith(RobolectricTestRunner.class)
public class RowReuseTest {

    /** What v shows: each shown view, a TextView as its text. */
    private static String shown(View v) {
        // Hidden or gone views add nothing, so a reused row that still shows a view a fresh row
        // hides will differ; for example, a group holding the TextView "湖1" and a gone image gives
        // "·湖1|".
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "·");
        // Children are read in order, so a view out of place also changes the string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Scrolls the list down a row at a time; every row on screen shows what a new row for its item shows. */
    private static void rowsShowRight(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            // Selecting each position in turn makes the list scroll and rebind its recycled rows.
            list.setSelection(i);
            // This lets the layout pass after the selection run before the rows are read.
            idle(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                // list.getAdapter() still includes header rows, so p matches the child's list
                // position.
                int p = list.getFirstVisiblePosition() + c;
                // A new view built with no recycled view is the reference for what that position
                // should show.
                assertEquals("row " + p, shown(list.getAdapter().getView(p, null, list)), shown(list.getChildAt(c)));
            }
        }
    }

    /** The list id on the page the pager shows. */
    private static ListView page(ViewPager pager, int id) {
        for (int k = 0; k < pager.getChildCount(); k++) {
            // The pager keeps pages off screen as well; the one whose left edge equals the pager's
            // scroll is the page on show.
            if (pager.getChildAt(k).getLeft() == pager.getScrollX() && pager.getChildAt(k).findViewById(id) != null) return (ListView) pager.getChildAt(k).findViewById(id);
        }
        return null;
    }

    @Test
    public void reusedRowsAndPagesShowTheirOwnItem() throws Exception {
        // The backend is reset here, since this test has no setUp.
        BackendServer.shared().reset();
        TestSupport.device(39.9, 116.4, "北京市", "天安门");
        String img = PostsSupport.imgs(PostsSupport.image("p.png")), where = "&location=39.91#116.41&address=湖边";
        List<String> calls = new ArrayList<>();
        calls.add("guest/register?user_name=alice&password=123456&sex=2");
        // bad1 to bad22 are registered right after alice.
        for (int i = 1; i <= 22; i++) calls.add("guest/register?user_name=bad" + i + "&password=123456&sex=1");
        calls.add("guest/dologin?user_name=alice&password=123456");
        // alice blocks ids 2 to 22, 21 users, which is one more than the blocked list's first page
        // of 20.
        for (int i = 1; i <= 21; i++) calls.add("/api/black/add?black_user_id=" + (i + 1));
        for (int i = 1; i <= 6; i++) calls.add("public/addPubTxt?detail_txt=湖" + i + where);
        // Photo posts with no text, which make rows of a different shape from the text posts'.
        for (int i = 1; i <= 6; i++) calls.add("public/addPubImg?detail_img=" + img + where);
        // Activities 1 to 4 get one point and 5 to 8 get three, giving rows of two shapes for
        // reuse.
        for (int i = 1; i <= 8; i++) calls.add("activity/addact?title=活动" + i + "&start_time=1900000000&end_time=1900003600&last_time=1899990000"
                + "&activity_point=" + (i <= 4 ? "读书" : "早起#跑步#拉伸") + where);
        seed(calls.toArray(new String[0]));
        TestSupport.logIn("alice", "123456");

        // J15: hot posts, photo rows first; J18: from the last photo post (no text) a fling to the first text post
        MainActivity.position = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView hot = (ListView) main.findViewById(R.id.hot_list_view);
        // 6 text posts + 6 photo posts = 12 rows.
        until(() -> count(hot) == 12);
        rowsShowRight(hot);
        // The header count is skipped, so this opens the sixth post, the last photo post, whose
        // text view is gone.
        hot.performItemClick(null, hot.getHeaderViewsCount() + 5, 0);
        HotBaseDetailActivity detail = next(main, HotBaseDetailActivity.class);
        TextView text = (TextView) detail.findViewById(R.id.detail_txt_tv);
        until(() -> text.getVisibility() == View.GONE);
        drag(detail.findViewById(R.id.refresh_layout), 250, 200, 20, 200);
        // After the fling the same screen shows text post 湖6, and its text view has to be made
        // visible again.
        until(() -> "湖6".equals(text.getText().toString()));
        assertEquals(View.VISIBLE, text.getVisibility());

        // J17: keyword search of nearby posts
        main.findViewById(R.id.main_tab_find).performClick();
        // The find tab's search button exists only after that tab has been built.
        until(() -> main.findViewById(R.id.findSearchImg) != null);
        main.findViewById(R.id.findSearchImg).performClick();
        NearPubSearchActivity search = next(main, NearPubSearchActivity.class);
        ((SearchView) search.findViewById(R.id.nearSearchView)).setQuery("湖", true);
        NearPubSearchResultActivity result = next(search, NearPubSearchResultActivity.class);
        ListView found = (ListView) result.findViewById(R.id.nearSearchResultLv);
        // All 12 posts are expected among the results.
        until(() -> count(found) == 12);
        rowsShowRight(found);

        // J30 my posts, J37 my activities (我的 tab, pages 0 and 2)
        main.findViewById(R.id.main_tab_mine).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_mine_pager);
        // Page 0 of 我的 lists alice's 12 posts.
        until(() -> count(page(pager, R.id.my_near_fragment_list)) == 12);
        rowsShowRight(page(pager, R.id.my_near_fragment_list));
        // Switching without animation puts the pager's scroll on page 2 at once, so page() can
        // find it.
        pager.setCurrentItem(2, false);
        // The activities page lists all 8 activities.
        until(() -> count(page(pager, R.id.my_act_fragment_list)) == 8);
        rowsShowRight(page(pager, R.id.my_act_fragment_list));

        // J12: blocked users, a second page from the footer, then a pull-down back to the first
        TestSupport.tap(main, R.id.main_mine_setting_tv);
        SettingActivity setting = next(main, SettingActivity.class);
        TestSupport.tap(setting, R.id.setting_shielded_relativeLay);
        ListView blocked = (ListView) next(setting, SettingFragmentActivity.class).findViewById(R.id.shielded_list_view);
        // The first page holds 20 of the 21 blocked users.
        until(() -> count(blocked) == 20);
        // Selecting past the last row scrolls the footer onto the screen.
        blocked.setSelection(count(blocked));
        idle(50);
        // asked for without signal, the second page fails; the next tap on the foot still brings it
        TextView foot = (TextView) ((ViewGroup) blocked.getChildAt(blocked.getChildCount() - 1)).getChildAt(0);
        TestSupport.network(false);
        foot.performClick();
        // After the failed load, the footer goes back to its pull-up-to-load text.
        until(() -> main.getString(R.string.pull_up_load_more).equals(foot.getText().toString()));
        TestSupport.network(true);
        foot.performClick();
        // The retry brings the 21st blocked user.
        until(() -> count(blocked) == 21);
        blocked.setSelection(count(blocked));
        idle(50);
        // The last child is the footer, so the row above it is the 21st user, bad1.
        assertEquals("bad1", ((TextView) blocked.getChildAt(blocked.getChildCount() - 2).findViewById(R.id.shielded_user_name_tv)).getText().toString());
        blocked.setSelection(0);
        idle(50);
        // One more user, id 23, is blocked on the server while the list still shows 21 rows.
        seed("/api/black/add?black_user_id=23");
        // A downward drag on the list at its top reloads the first page.
        drag(blocked, 100, 50, 100, 450);
        // The reload starts over at 20 rows, and bad22, blocked just now, is among them.
        until(() -> count(blocked) == 20 && TestSupport.texts(blocked).contains("bad22"));
    }
}
