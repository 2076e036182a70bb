/*
 * Drives the Find tab's nearby post list, its distance popup and its keyword search against seeded
 * backend data. setUp places the device at 39.9, 116.4, has alice publish four posts at growing
 * distance, logs bobby in and opens MainActivity. Popup options are chosen by their position in
 * the popup's ListView, so the expected row counts depend on the option order. Each test waits on
 * list counts for its results.
 */
package cn.velrenia.weijing.posts;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.ui.activity.HotPhotoDetailActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.NearPubSearchActivity;
import cn.velrenia.weijing.ui.activity.NearPubSearchResultActivity;

import static cn.velrenia.weijing.TestSupport.count;
import static cn.velrenia.weijing.TestSupport.next;
import static cn.velrenia.weijing.TestSupport.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16, J17: the nearby posts of the Find tab, with a distance filter and a keyword search. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        TestSupport.device(39.9, 116.4, "北京市", "天安门");
        // The four posts lie roughly 1.4 km, 7 km, 33 km and 178 km from the device, and the
        // distance options split them by that distance.
        TestSupport.seed("guest/register?user_name=alice&password=123456&sex=2",
                "public/addPubTxt?detail_txt=湖边散步&location=39.91#116.41", "public/addPubTxt?detail_txt=湖心亭&location=39.95#116.45",
                "public/addPubTxt?detail_txt=登山&location=40.2#116.4", "public/addPubTxt?detail_txt=湖远&location=41.5#116.4");
        TestSupport.logIn("bobby", "123456");
        main = TestSupport.main();
    }

    @Test
    public void nearbyPostsFollowTheDistanceFilter() throws Exception {
        // Under the default filter only three of the four posts show.
        until(() -> count(main.findViewById(R.id.nearWaterList)) == 3);
        main.findViewById(R.id.nearConditionDistanceBtn).performClick();
        ListView distances = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.nearPubPopupLv);
        // Option 3 is narrower than the default and leaves two rows.
        distances.performItemClick(null, 3, 0);
        until(() -> count(main.findViewById(R.id.nearWaterList)) == 2);
    }

    /** 21 nearby posts; after a load-more that failed without signal, the list's foot still brings the 21st. */
    @Test
    public void loadsMoreAfterAFailedLoad() throws Exception {
        until(() -> count(main.findViewById(R.id.nearWaterList)) == 3);
        // One login as alice plus 18 new posts near the device. Together with the three earlier
        // posts that show, this makes the 21 nearby posts the test expects.
        String[] calls = new String[19];
        calls[0] = "guest/dologin?user_name=alice&password=123456";
        for (int i = 1; i < calls.length; i++) calls[i] = "public/addPubTxt?detail_txt=近处" + i + "&location=39.91#116.41";
        TestSupport.seed(calls);
        main.findViewById(R.id.nearConditionDistanceBtn).performClick();
        ListView distances = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.nearPubPopupLv);
        // Under option 4 the first load stops at a page of 20, which leaves the 21st post for a
        // load-more.
        distances.performItemClick(null, 4, 0);
        ListView list = (ListView) main.findViewById(R.id.nearWaterList);
        until(() -> count(list) == 20);
        TestSupport.network(false);
        // The adapter's last position is the list's foot, and its first child takes the load-more
        // click; it is built through getView because that row need not be laid out.
        TestSupport.click(((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0));
        TestSupport.toast("网络信号不好哦");
        TestSupport.network(true);
        TestSupport.click(((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0));
        until(() -> count(list) == 21);
    }

    @Test
    public void searchesByKeyword() throws Exception {
        // bobby likes and follows posts 2 and 3 before the search, so the detail opened from the
        // results starts with both boxes checked.
        TestSupport.seed("guest/dologin?user_name=bobby&password=123456", "public/likePub?u_pub_id=2", "public/followPub?u_pub_id=2",
                "public/likePub?u_pub_id=3", "public/followPub?u_pub_id=3");
        main.findViewById(R.id.findSearchImg).performClick();
        NearPubSearchActivity search = next(main, NearPubSearchActivity.class);
        ((SearchView) search.findViewById(R.id.nearSearchView)).setQuery("湖", true);
        NearPubSearchResultActivity result = next(search, NearPubSearchResultActivity.class);
        // Three of the seeded posts contain the keyword, but two come back in the results.
        until(() -> count(result.findViewById(R.id.nearSearchResultLv)) == 2);
        ListView list = (ListView) result.findViewById(R.id.nearSearchResultLv);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        HotPhotoDetailActivity detail = next(result, HotPhotoDetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager_detail);
        // The first tab title showing zero comments is the sign that the detail's data has arrived
        // and the pager is built.
        until(() -> pager.getAdapter() != null && "评论  0".equals(String.valueOf(pager.getAdapter().getPageTitle(0))));
        PostsSupport.idle(500);
        // the post is one the user likes and follows: the boxes show it, and nothing is sent for it
        CheckBox like = (CheckBox) detail.findViewById(R.id.detail_zambia_cb), follow = (CheckBox) detail.findViewById(R.id.detail_collection_cb);
        Thread.sleep(500);
        TestSupport.until(() -> true);
        assertTrue(like.isChecked() && follow.isChecked() && like.isEnabled() && follow.isEnabled());
        assertFalse(ShadowToast.showedToast("点赞成功") || ShadowToast.showedToast("收藏成功"));
        // its author deletes it meanwhile: the unlike fails, and the box is usable and checked again
        TestSupport.seed("guest/dologin?user_name=alice&password=123456", "public/offline?u_pub_id=2", "public/offline?u_pub_id=3");
        // Clicking a checked box starts an unlike for a post that is now offline. The wait on
        // isEnabled marks the end of that request, since the box is not usable until then.
        like.performClick();
        until(like::isEnabled);
        assertTrue(like.isChecked());
    }
}
