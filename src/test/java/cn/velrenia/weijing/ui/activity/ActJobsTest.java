/*
 * Drives the activity screens against seeded server data: searching and paging the list,
 * filtering, the detail screen and its applicants, joining, report, block and delete, publishing,
 * and the user's own lists. setUp queues registrations, activities and joins in the seed list and
 * sends them in one call, so ids run 1 to 12 in queue order and walker ends logged in; some tests
 * clear the list and seed more. detail searches a keyword and returns the detail screen of its
 * first row, with the backend address optionally overridden while that screen opens. fill walks
 * the release form, and scrollToEnd makes the paging list ask for its next page.
 */
package cn.velrenia.weijing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.velrenia.weijing.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.ActBean;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.ActSearchConditionBean;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.widget.LoadMoreListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** 征集令 jobs J31-J37 through the stand-in server: the list, filters, detail, join, report/block/delete, release, mine. */
@RunWith(RobolectricTestRunner.class)
public class ActJobsTest {
    /**
     * Locations as latitude#longitude; NEAR lies 0.01 degree north of the device at 30.0,120.0,
     * about 1.1 km, and FAR lies 1.5 degrees north, about 167 km.
     */
    static final String NEAR = "30.01#120.0", FAR = "31.5#120.0";
    /**
     * Seed requests are collected in order and sent in one seed call, so the server assigns ids in
     * the order they are added.
     */
    final List<String> seed = new ArrayList<>();

    /**
     * Queues a registration; every seeded user gets password 123456, the one logIn uses.
     */
    void user(String name, String sex) {
        seed.add("guest/register?user_name=" + name + "&password=123456&sex=" + sex);
    }

    /** An activity of the seeded user in session; ids follow the server's one sequence. */
    void act(String title, int type, int target, String loc) {
        // Start, end and last time are all the same moment, three days from now in Unix seconds:
        // 86400 × 3 = 259200 seconds added to the current second.
        String t = String.valueOf(System.currentTimeMillis() / 1000 + 86400 * 3);
        // The address and introduction repeat the title, and every activity gets the point list
        // 新手#周末#.
        seed.add("activity/addact?title=" + title + "&start_time=" + t + "&end_time=" + t + "&last_time=" + t + "&address=" + title
                + "的地点&location=" + loc + "&type=" + type + "&target=" + target + "&detail_text=" + title + "，欢迎参加&activity_point=新手#周末#");
    }

    @Before
    public void setUp() throws Exception {
        newProcess();
        // The device in 杭州西湖 at 30.0,120.0 is where NEAR and FAR are measured from, and it gives
        // the place text that the release form shows.
        device(30.0, 120.0, "杭州", "西湖");
        user("sponsor", "2");                      // id 1
        act("周末羽毛球", 2, 0, NEAR);             // 2
        act("火锅聚餐", 4, 2, NEAR);               // 3
        act("拼车去机场", 3, 0, NEAR);             // 4
        act("周末兼职", 7, 0, NEAR);               // 5
        act("远方徒步", 5, 0, FAR);                // 6
        act("早茶", 4, 0, NEAR);                   // 7
        for (String fan : new String[]{"fan_one", "fan_two"}) {  // 8, 9
            user(fan, "2");
            // Each fan joins activity 2 right after registering, while that fan is the user in
            // session.
            seed.add("activity/joinact?activity_id=2");
        }
        user("walker", "1");                        // 10, the one logged in
        // walker joins 7 and 6 and then creates 11 and 12, which fill 我参加的 and 我发起的.
        seed.add("activity/joinact?activity_id=7");
        seed.add("activity/joinact?activity_id=6");
        act("我的读书会", 6, 0, NEAR);             // 11
        act("我的夜跑", 2, 1, NEAR);               // 12
        // All queued requests go out in one call, after which walker logs in for the tests.
        seed(seed.toArray(new String[0]));
        logIn("walker", "123456");
    }

    static AdapterView<?> av(Activity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    /**
     * Collects the titles of rows that are ActDataBean, skipping footers and other items, and
     * returns an empty list while no adapter is set.
     */
    static List<String> titles(AdapterView<?> lv) {
        List<String> l = new ArrayList<>();
        ListAdapter ad = (ListAdapter) lv.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) if (ad.getItem(i) instanceof ActDataBean) l.add(((ActDataBean) ad.getItem(i)).getTitle());
        return l;
    }

    ActDetailActivity detail(String keyword) throws Exception {
        return detail(keyword, null);
    }

    /** The detail screen of the activity in the search list's row whose title is given (J32's list); opened with the backend at base, when given. */
    ActDetailActivity detail(String keyword, String base) throws Exception {
        ActSearchConditionBean c = new ActSearchConditionBean();
        c.setKey_word(keyword);
        Bundle b = new Bundle();
        b.putSerializable("SearchConditionKey", c);
        // The keyword reaches the result screen as a serialized ActSearchConditionBean under
        // SearchConditionKey, as in the tests below.
        ActSearchResultActivity list = open(ActSearchResultActivity.class, new Intent().putExtras(b));
        AdapterView<?> lv = av(list, R.id.actSearchRefreshLv);
        until(() -> titles(lv).size() > 0);
        // Row 0 is clicked, so the keyword must put the wanted activity first.
        itemClick(lv, 0);
        String was = System.getProperty("weijing.baseUrl");
        // The base URL override spans only next building the detail screen, so that screen's
        // opening requests go to base while the list used the normal address; finally restores the
        // old value.
        if (base != null) System.setProperty("weijing.baseUrl", base);
        try {
            ActDetailActivity d = next(list, ActDetailActivity.class);
            // until here polls a wall-clock deadline half a second ahead rather than any screen
            // state.
            long t = System.currentTimeMillis() + 500;   // the applicants' reply
            until(() -> System.currentTimeMillis() > t);
            return d;
        } finally {
            System.setProperty("weijing.baseUrl", was);
        }
    }

    /** J32's list scrolled to its end, where it asks for the next page. */
    static void scrollToEnd(LoadMoreListView lv) throws Exception {
        lv.setSelection(lv.getCount() - 2);                  // the last row, the footer below it
        // Idles the main looper in 20 ms steps until the footer, the last position, is visible.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // the list laid out again
            return lv.getLastVisiblePosition() == lv.getCount() - 1;
        });
        // The idle scroll state is delivered by hand once the footer shows; this is what makes the
        // list ask for its next page.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A full page that loses a type 3 row to the filter still pages on; an empty last page leaves the rows shown. */
    @Test
    public void j32PagesPastFilteredRowsToAnEmptyPage() throws Exception {
        // setUp's queue is cleared so only the 40 night-school activities go out, created with
        // walker in session.
        seed.clear();
        // Only 夜校40 is type 3; the other 39 are type 6.
        for (int i = 1; i <= 40; i++) act("夜校" + i, i == 40 ? 3 : 6, 0, NEAR);
        seed(seed.toArray(new String[0]));
        ActSearchConditionBean c = new ActSearchConditionBean();
        c.setKey_word("夜校");
        Bundle b = new Bundle();
        b.putSerializable("SearchConditionKey", c);
        ActSearchResultActivity r = open(ActSearchResultActivity.class, new Intent().putExtras(b));
        LoadMoreListView lv = (LoadMoreListView) r.findViewById(R.id.actSearchRefreshLv);
        until(() -> titles(lv).size() > 0);
        scrollToEnd(lv);
        // The two pages cover all 40 activities, and dropping the single type 3 leaves 39 rows.
        until(() -> titles(lv).size() == 39);
        scrollToEnd(lv);                                // the third page is empty
        // An empty third page removes the footer, while the 39 rows stay, the list stays visible
        // and the empty text stays hidden.
        until(() -> lv.getFooterViewsCount() == 0);
        assertEquals(39, titles(lv).size());
        assertEquals(View.VISIBLE, r.findViewById(R.id.actSearchRefreshLayout).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.actSearchEmptyTv).getVisibility());
    }

    @Test
    public void j32FilterBySexRangeTypeAndKeyword() throws Exception {
        ActSearchActivity f = open(ActSearchActivity.class, new Intent());
        itemClick(av(f, R.id.actSearchGenderGv), 1);   // 女
        itemClick(av(f, R.id.actSearchRangeGv), 2);    // 10 公里
        itemClick(av(f, R.id.actSearchTypeGv), 2);     // 美食
        f.rightText.performClick();
        ActSearchResultActivity r = next(f, ActSearchResultActivity.class);
        AdapterView<?> lv = av(r, R.id.actSearchRefreshLv);
        until(() -> titles(lv).size() > 0);
        // The two type 4 activities, 早茶 (id 7) and 火锅聚餐 (id 3), both lie at NEAR, within 10 km,
        // and the list shows id 7 first.
        assertEquals("[早茶, 火锅聚餐]", titles(lv).toString());

        ActSearchConditionBean c = new ActSearchConditionBean();
        c.setKey_word("周末");
        Bundle b = new Bundle();
        b.putSerializable("SearchConditionKey", c);
        ActSearchResultActivity k = open(ActSearchResultActivity.class, new Intent().putExtras(b));
        AdapterView<?> kl = av(k, R.id.actSearchRefreshLv);
        until(() -> titles(kl).size() > 0);
        assertEquals("[周末羽毛球]", titles(kl).toString());   // 周末兼职 (type 7) is dropped
    }

    @Test
    public void j33DetailWithApplicants() throws Exception {
        // 羽毛球 finds activity 2, which fan_one and then fan_two joined in setUp.
        ActDetailActivity d = detail("羽毛球");
        assertEquals("周末羽毛球", ((TextView) d.findViewById(R.id.actDetailTitleText)).getText().toString());
        // Target 0 shows as 男女不限, and the count of 2 is the two fans.
        assertEquals("男女不限", ((TextView) d.findViewById(R.id.actDetailGender)).getText().toString());
        assertEquals("2人报名", ((TextView) d.findViewById(R.id.actDetailPeopleNum_2)).getText().toString());
        d.findViewById(R.id.actDetailApplyRL).performClick();
        ActDetailJoinActActivity j = next(d, ActDetailJoinActActivity.class);
        ListAdapter users = (ListAdapter) av(j, R.id.act_join_user_lv).getAdapter();
        assertEquals(2, users.getCount());
        // fan_two joined second and so sits at row 1.
        assertEquals("fan_two", ((TextView) users.getView(1, null, null).findViewById(R.id.act_join_user_name_tv)).getText().toString());
        assertEquals(View.GONE, j.findViewById(R.id.act_join_chat_tv).getVisibility());  // not joined yet

        // The mvp ActDetailActivity, opened with a copy of the same intent, must load the same two
        // applicants and pass them on to the join list.
        cn.velrenia.weijing.mvp.ui.activity.ActDetailActivity mvp = open(cn.velrenia.weijing.mvp.ui.activity.ActDetailActivity.class, new Intent(d.getIntent()));
        until(() -> av(mvp, R.id.actDetailApplyGv).getAdapter().getCount() == 2);
        tap(mvp, R.id.actDetailApplyRL);
        assertEquals(2, ((ListAdapter) av(next(mvp, ActDetailJoinActActivity.class), R.id.act_join_user_lv).getAdapter()).getCount());

        d.findViewById(R.id.actDetailAddressLL).performClick();
        ActDetailMapLocationActivity m = next(d, ActDetailMapLocationActivity.class);
        // NEAR, 30.01#120.0, is split at # into latitude and longitude for the map text.
        assertTrue(((TextView) m.findViewById(R.id.act_map_location_tv)).getText().toString().startsWith("纬度 30.01，经度 120.0"));
    }

    @Test
    public void j34JoinAndTheRefusalOnceJoined() throws Exception {
        ActDetailActivity d = detail("羽毛球");
        View apply = d.findViewById(R.id.actDetailApplyBtn);
        apply.performClick();
        // The button is disabled once the join succeeds; the success screen gets userId act2, from
        // activity id 2, and chat_count 3, the two fans plus walker.
        until(() -> !apply.isEnabled());
        toast("报名成功");
        assertEquals("已报名", ((TextView) apply).getText().toString());
        Intent ok = next(d);
        assertEquals(ActAddSuccessActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals("act2", ok.getStringExtra("userId"));
        assertEquals(3, ok.getIntExtra("chat_count", 0));
        // The applicant grid then holds those 3.
        until(() -> ((AdapterView<?>) d.findViewById(R.id.actDetailApplyGv)).getAdapter().getCount() == 3);

        apply.performClick();   // the server refuses a second join
        toast("活动已经参加");
        // A fresh detail screen for the same activity must open with its apply button disabled,
        // since walker has joined.
        ActDetailActivity again = detail("羽毛球");
        until(() -> !again.findViewById(R.id.actDetailApplyBtn).isEnabled());
    }

    /** J34 when the applicants' list was lost to the network: the join still leads to its success screen. */
    @Test
    public void j34JoinWithoutTheApplicantList() throws Exception {
        // The override sends the detail screen's opening requests to the same lost-network address
        // j36 uses, so the applicants never load; the join after it runs with the normal base
        // restored.
        ActDetailActivity d = detail("羽毛球", "http://127.0.0.1:1");
        d.findViewById(R.id.actDetailApplyBtn).performClick();
        toast("报名成功");
        Intent ok = next(d);
        assertEquals(ActAddSuccessActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals("act2", ok.getStringExtra("userId"));
    }

    @Test
    public void j35ReportBlockAndDeleteOwn() throws Exception {
        ActDetailActivity d = detail("羽毛球");
        d.rightImage.performClick();
        // The menu is read from the latest PopupWindow; pop is kept, and its third button is
        // pressed after the menu is opened again.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.fourPopFirstBtn).performClick();               // 举报
        Intent ri = next(d);
        // The report intent carries activity_id 2; the report screen is opened from that intent,
        // submitted, and finishes.
        assertEquals("2", ri.getStringExtra("activity_id"));
        ActReportActivity r = open(ActReportActivity.class, ri);
        r.rightText.performClick();
        until(r::isFinishing);
        toast("举报成功");

        d.rightImage.performClick();
        pop.findViewById(R.id.fourPopThirdBtn).performClick();               // 屏蔽
        // Blocking asks for confirmation in a dialog, and after 确定 the detail screen closes.
        click(byText(dialog(), "确定"));
        until(d::isFinishing);
        toast("屏蔽成功");

        // 读书会 is walker's own activity 11, whose menu has one button, 删除, which after confirmation
        // deletes the activity and closes the screen.
        ActDetailActivity mine = detail("读书会");
        mine.rightImage.performClick();
        View only = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.forPopOnlyOneBtn);
        assertEquals("删除", ((TextView) only).getText().toString());
        only.performClick();
        click(byText(dialog(), "确定"));
        until(mine::isFinishing);
        toast("删除成功");
    }

    @Test
    public void j36ReleaseWithEveryRequiredField() throws Exception {
        ReleaseActActivity r = open(ReleaseActActivity.class, new Intent().putExtra("current_team_id", -2));
        // Publishing the empty form is refused, with the title checked first.
        r.rightText.performClick();
        toast("请填写活动标题");
        fill(r, "周末读书", false);
        // The place text joins the device's city and place, 杭州 and 西湖.
        assertEquals("杭州西湖", ((TextView) r.findViewById(R.id.act_place_tv)).getText().toString());
        r.rightText.performClick();
        until(r::isFinishing);
        toast("发布成功");

        ActDetailActivity d = detail("周末读书");
        // Category row 1 chosen in fill shows as 运动 on the published activity.
        assertEquals("运动", ((TextView) d.findViewById(R.id.actDetailType)).getText().toString());
        assertEquals("杭州西湖", ((TextView) d.findViewById(R.id.actDetailAddress)).getText().toString());
        assertEquals("一起读书", ((TextView) d.findViewById(R.id.actDetailIntroduceText)).getText().toString());
    }

    /**
     * J36 with the backend out of reach: opening says nothing; a publish whose post fails, then one whose upload fails,
     * each say 发布失败; back online, the publish sends the title image and the introduction's photo once each.
     */
    @Test
    public void j36ReleaseAgainAfterFailures() throws Exception {
        final String[] token = new String[1];
        // The upload token is fetched while the backend is still reachable, before the base URL is
        // broken.
        QiNiuHelper.getInstance().getToken(t -> token[0] = t);   // an upload token the app already holds
        until(() -> token[0] != null);
        // Both URLs are saved and then restored in finally, so a failure inside cannot leave the
        // later steps pointed at the broken addresses.
        String base = System.getProperty("weijing.baseUrl"), media = System.getProperty("weijing.mediaUrl");
        System.setProperty("weijing.baseUrl", "http://127.0.0.1:1");   // the network lost
        ReleaseActActivity r;
        try {
            r = open(ReleaseActActivity.class, new Intent().putExtra("current_team_id", -2));
            fill(r, "读书夜", true);
            assertEquals(null, ShadowToast.getTextOfLatestToast());   // the opening requests failed unseen
            click(r.rightText);
            toast("发布失败");                                          // the post
            // The toast record is cleared so that the second 发布失败 must come from the new attempt.
            ShadowToast.reset();
            // Now the media URL is broken too, so this publish fails at the upload.
            System.setProperty("weijing.mediaUrl", "http://127.0.0.1:1");
            click(r.rightText);
            toast("发布失败");                                          // the upload
        } finally {
            System.setProperty("weijing.baseUrl", base);
            System.setProperty("weijing.mediaUrl", media);
        }
        // With both URLs restored, the same form publishes and the screen finishes.
        click(r.rightText);
        until(r::isFinishing);
        toast("发布成功");
        // The activity is fetched back by keyword within 100 km of NEAR; its title image must sit
        // under the media URL, and its detail images must hold p_url once, counted as the split
        // pieces minus one, so the earlier tries did not send the photo twice.
        ActDataBean act = ((ActBean) post(UrlHelper.getActList(), map("location", NEAR, "target", "0", "km", "100", "act_type", "0",
                "key_word", "读书夜", "page", "1"), ActBean.class)).getData().get(0);
        assertTrue(act.getTitle_img().startsWith(media));
        assertEquals(act.getDetail_img(), 1, act.getDetail_img().split("p_url").length - 1);
    }

    /** Fills each field of the release form, with a photo in the introduction when photo is set. */
    static void fill(ReleaseActActivity r, String title, boolean photo) throws Exception {
        ((TextView) r.findViewById(R.id.act_title_text_et)).setText(title);
        // A 40 by 30 picture named cover.png is provided so that the image picker has a first row
        // to select.
        picture("cover.png", 40, 30);
        tap(r, R.id.act_title_img);
        pick(r, MultiImageSelectorActivity.class, p -> {
            itemClick(av(p, R.id.mis_image_lv), 0);
            tap(p, R.id.mis_commit_btn);
        });
        // Each of the three time rows opens the time picker, which is confirmed as it opened.
        for (int row : new int[]{R.id.act_add_end_time_relativeLay, R.id.act_start_time_relativeLay, R.id.act_end_time_relativeLay}) {
            tap(r, row);
            pick(r, DialogTimeSelectActivity.class, t -> tap(t, R.id.confirm_date_tv));
        }
        tap(r, R.id.act_obj_relativeLay);
        // Object row 2, category row 1 and the first place in the list are chosen.
        pick(r, ActObjectActivity.class, o -> itemClick(av(o, R.id.actSearchGenderGv), 2));
        tap(r, R.id.act_category_relativeLay);
        pick(r, ActCategoryActivity.class, c -> itemClick(av(c, R.id.actSearchTypeGv), 1));
        tap(r, R.id.act_place_relativeLay);
        pick(r, ActPlaceMapViewActivity.class, p -> itemClick(av(p, R.id.act_place_lv), 0));
        tap(r, R.id.act_introduce_relativeLay);
        pick(r, ActIntroduceActivity.class, i -> {
            ((TextView) i.findViewById(R.id.introduce_edit)).setText("一起读书");
            if (photo) {
                AdapterView<?> grid = av(i, R.id.introduce_grid);
                // The first grid cell of the introduction opens the image picker for the photo.
                click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_list_item));
                pick(i, MultiImageSelectorActivity.class, p -> {
                    itemClick(av(p, R.id.mis_image_lv), 0);
                    tap(p, R.id.mis_commit_btn);
                });
            }
            // The introduction is confirmed with its rightText, as the tag screen below is.
            click(i.rightText);
        });
        tap(r, R.id.act_characteristic_relativeLay);
        pick(r, ActFeatureActivity.class, f -> {
            ((TextView) f.findViewById(R.id.act_feature_tag1_et)).setText("读书");
            click(f.rightText);
        });
    }

    @Test
    public void j37CreatedAndJoinedLists() throws Exception {
        // Each list is found by its page title on MainActivity.
        MainActivity main = main();
        for (String page : new String[]{"我发起的", "我参加的"}) {
            AdapterView<?> lv = (AdapterView<?>) mine(main, page).findViewById(R.id.my_act_fragment_list);
            until(() -> titles(lv).size() > 0);
            // Titles go through a TreeSet, so only the set is checked, not the order: walker
            // created 11 and 12 and joined 7 and 6.
            assertEquals(page, page.equals("我发起的") ? "[我的夜跑, 我的读书会]" : "[早茶, 远方徒步]", new java.util.TreeSet<>(titles(lv)).toString());
        }
    }

    /** J37: 21 activities of mine; after a load-more that failed without signal, the list's foot still brings the 21st. */
    @Test
    public void j37LoadsMoreAfterAFailedLoad() throws Exception {
        seed.clear();
        // Clearing the queue and logging walker in first makes the 19 new runs walker's; with the
        // two from setUp that gives 21.
        seed.add("guest/dologin?user_name=walker&password=123456");
        for (int i = 1; i <= 19; i++) act("晨跑" + i, 2, 0, NEAR);
        seed(seed.toArray(new String[0]));
        MainActivity main = main();
        AdapterView<?> lv = (AdapterView<?>) mine(main, "我发起的").findViewById(R.id.my_act_fragment_list);
        // The first load shows 20 of the 21.
        until(() -> titles(lv).size() == 20);
        network(false);
        // The foot is the adapter's last view, and its first child is clicked to load more.
        click(((android.view.ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0));
        // With the network off the load fails with the weak-signal toast; once it is back on, the
        // same foot brings the 21st row.
        toast("网络信号不好哦");
        network(true);
        click(((android.view.ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0));
        until(() -> titles(lv).size() == 21);
    }

    /** The time picker names the weekday of the date it opens on, January included (its 1st too), and keeps its 31st. */
    @Test
    public void timePickerWeekdayInJanuary() throws Exception {
        // The expected day is 31 January of the current year, with its weekday formatted by
        // pattern E in the default locale.
        DialogTimeSelectActivity t = open(DialogTimeSelectActivity.class, new Intent().putExtra("date", "01-31 10:00"));
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(c.get(java.util.Calendar.YEAR), java.util.Calendar.JANUARY, 31);
        assertEquals(new java.text.SimpleDateFormat("E").format(c.getTime()), ((TextView) t.findViewById(R.id.week_tv)).getText().toString());
        tap(t, R.id.confirm_date_tv);
        // Confirming returns the opening date unchanged as show_txt, so the 31st is kept.
        assertEquals("01-31 10:00", shadowOf(t).getResultIntent().getStringExtra("show_txt"));
        DialogTimeSelectActivity first = open(DialogTimeSelectActivity.class, new Intent().putExtra("date", "01-01 10:00"));
        // Only the day changes, to 1 January of the same year.
        c.set(java.util.Calendar.DATE, 1);
        assertEquals(new java.text.SimpleDateFormat("E").format(c.getTime()), ((TextView) first.findViewById(R.id.week_tv)).getText().toString());
    }
}
