/*
 * Robolectric tests for the team (宗派) features: the hub and search, creating a team, team pages,
 * joining and leaving, posting, management, logos, members, activities, pinning and messages. Each
 * test resets the app with newProcess and places the device at HERE. It seeds users, teams, posts
 * and activities by posting straight to the backend's HTTP API through api, logs a user in, then
 * drives the screens and waits for asynchronous loads with until. Some tests then read the server
 * back through api to confirm what the screens changed. Shared helpers at the end cover page
 * footers, loading more after a failed request, picking a logo and opening the my-teams tab.
 */
package cn.velrenia.weijing.ui.activity;

import static cn.velrenia.weijing.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.helper.MartialHelper;
import server.BackendServer;

/** Teams (宗派), jobs J38-J52, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MartialJobsTest {
    /**
     * Uses the same "lat#lng" position that setUp gives the device, so every seeded team, post and
     * activity is near the user.
     */
    private static final String HERE = "30.25#120.16";

    @Before
    public void setUp() throws Exception {
        // Starts each test from a fresh app state and fixes the device at 杭州/西湖. Those names come
        // back later as "杭州·西湖" in a new team's address.
        newProcess();
        device(30.25, 120.16, "杭州", "西湖");
    }

    @Test
    public void j38_hubNearbyAndMine() throws Exception {
        user("boss1", "13800000001");
        user("boss2", "13800000002");
        // boss1 owns two teams and boss2 owns one. The hub must show boss2's 武当派 as well, because
        // it lists every nearby team, not only the user's own.
        String a = team("boss1", "青城派"), b = team("boss1", "峨眉派");
        team("boss2", "武当派");
        pub("boss1", a, "青城山下练剑");
        pub("boss1", b, "峨眉金顶看日出");
        logIn("boss1", "123456");
        MainActivity main = main();
        tap(main, R.id.findMartialBtn);
        until(() -> rows(main.findViewById(R.id.martialTeamGv)).contains("武当派")
                && rows(main.findViewById(R.id.martialPubLv)).contains("峨眉金顶看日出"));
        assertTrue(rows(main.findViewById(R.id.martialPubLv)).contains("青城山下练剑"));
        tap(main, R.id.martialMoreTv);
        MoreMartialActivity more = next(main, MoreMartialActivity.class);
        until(() -> rows(more.findViewById(R.id.martialListLv)).contains("武当派"));
        assertTrue(rows(more.findViewById(R.id.martialListLv)).contains("青城派"));
        tap(more, R.id.moreMyBtn);
        until(() -> rows(more.findViewById(R.id.myMartialListView)).contains("峨眉派"));
        String mine = rows(more.findViewById(R.id.myMartialListView));
        // The my-teams tab holds only boss1's own teams, and each of those rows offers 管理.
        assertTrue(mine.contains("青城派") && mine.contains("管理") && !mine.contains("武当派"));
    }

    @Test
    public void j39_searchTeams() throws Exception {
        user("boss1", "13800000001");
        team("boss1", "天山剑派");
        team("boss1", "华山剑派");
        team("boss1", "少林寺");
        logIn("boss1", "123456");
        MainActivity main = main();
        tap(main, R.id.findMartialBtn);
        tap(main, R.id.findSearchImg);
        NearPubSearchActivity s = next(main, NearPubSearchActivity.class);
        ((SearchView) s.findViewById(R.id.nearSearchView)).setQuery("剑派", true);
        // The search screen does not start the results screen itself. It hands back a result
        // Intent carrying query_km, and the test opens MartialSearchResultActivity with that
        // Intent.
        Intent result = next(s);
        assertEquals("5", result.getStringExtra("query_km"));
        MartialSearchResultActivity r = open(MartialSearchResultActivity.class, result);
        until(() -> rows(r.findViewById(R.id.martialListLv)).contains("天山剑派"));
        assertTrue(rows(r.findViewById(R.id.martialListLv)).contains("华山剑派"));
        // 少林寺 lacks "剑派", so it must be filtered out even though it is nearby.
        assertFalse(rows(r.findViewById(R.id.martialListLv)).contains("少林寺"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked pictures as a device does
    public void j40_createTeam() throws Exception {
        // nophone has no phone bound through user(), so the create button shows a dialog whose 去完善
        // opens MyInformationActivity instead of the create form.
        logIn("nophone", "123456");
        MoreMartialActivity more = myTeams();
        tap(more, R.id.moreCreateMartBtn);
        click(byText(dialog(), "去完善"));
        next(more, MyInformationActivity.class);

        // Registering boss1 with a phone makes the same button open CreateMartialActivity.
        user("boss1", "13800000001");
        logIn("boss1", "123456");
        more = myTeams();
        tap(more, R.id.moreCreateMartBtn);
        CreateMartialActivity c = next(more, CreateMartialActivity.class);
        File logo = picture("logo.png", 64, 64);
        tap(c, R.id.creatMartImg);
        logo(c, logo);
        toast("上传图片成功");
        tap(c, R.id.creatMartLocationRL);
        pick(c, SearchAddrListActivity.class, s -> {
            until(() -> count(s.findViewById(R.id.search_addr_lv)) > 0);
            itemClick((AbsListView) s.findViewById(R.id.search_addr_lv), 0);
        });
        EditText name = (EditText) c.findViewById(R.id.tvEtInputEt);
        // This name has sixteen characters, one over the limit of 15, so saving is refused with a
        // toast. The three-character 逍遥派 then passes.
        name.setText("一二三四五六七八九十一二三四五六");
        click(c.rightText);
        toast("宗派名称过长，不超过15个汉字");
        name.setText("逍遥派");
        click(c.rightText);
        // The success dialog's text is matched exactly, with its two spaces after the comma.
        until(() -> ShadowDialog.getLatestDialog() != null && byText(dialog(), "恭喜你,  成功开宗立派") != null);
        click(byText(dialog(), "确定"));
        MartialPubsActivity page = next(c, MartialPubsActivity.class);
        assertEquals("逍遥派", page.getIntent().getStringExtra("team_name"));
        // A new team's page opens with do type 3, the same value this class passes to teamPage
        // when the owner opens their own team.
        assertEquals(3, page.getIntent().getIntExtra("martial_user_do_type", 0));
        assertEquals("杭州·西湖", page.getIntent().getStringExtra("mart_addr"));
        // Fetching the saved team_img URL must return the picked file's exact bytes, which proves
        // the upload went through.
        assertArrayEquals(Files.readAllBytes(logo.toPath()), fetch(page.getIntent().getStringExtra("team_img")));
    }

    @Test
    public void j41_teamPage() throws Exception {
        busyTeam();
        MoreMartialActivity more = myTeams();
        AbsListView mine = (AbsListView) more.findViewById(R.id.myMartialListView);
        until(() -> rows(mine).contains("青城派"));
        itemClick(mine, 1);
        MartialPubsActivity p = next(more, MartialPubsActivity.class);
        AbsListView list = (AbsListView) p.findViewById(R.id.martialPubListView);
        until(() -> rows(list).contains("师兄好") && rows(list).contains("论剑大会"));
        String all = rows(list);
        // The member counts come from user(): a name ending in f registers as a woman, so dizif
        // counts as 师姐 and boss1 as 师兄. 杭州·青城派 is the address that team() gives every team.
        assertTrue(all, all.contains("青城山下练剑") && all.contains("师姐1人") && all.contains("师兄1人") && all.contains("杭州·青城派"));
        // As owner, boss1 sees the post button and no join button.
        assertEquals(View.VISIBLE, p.findViewById(R.id.martialPubReleaseBtn).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.martialPubJoinBtn).getVisibility());
    }

    /** J41: once the last page is reached, a pull-down refresh lets the list load more again; a load-more lost to the network is asked for again. */
    @Test
    public void j41_refreshAfterTheLastPage() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        pub("boss1", a, "青城山下练剑");
        logIn("boss1", "123456");
        MartialPubsActivity p = open(MartialPubsActivity.class, teamPage(a, "青城派", 3));
        AbsListView list = (AbsListView) p.findViewById(R.id.martialPubListView);
        until(() -> rows(list).contains("青城山下练剑"));
        // A single post fills less than one page, so tapping the footer asks for page 2. That page
        // comes back empty and the footer hides.
        TextView more = footer(list);
        click(more);
        until(() -> more.getVisibility() == View.GONE);   // page 2 is empty
        // Twenty new posts make 21 in all. After a refresh the first page is full at 20 and the
        // footer must show again.
        for (int i = 1; i <= 20; i++) pub("boss1", a, "帖" + i);
        long t = SystemClock.uptimeMillis();                // pulled down from the top
        // Each pair is an action and a y coordinate, with x held at 100. The finger goes down at
        // 10 and moves to 20, then 400, so the pull is 390 pixels downward from near the top.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] e : pull) list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        until(() -> count(list) == 20 && more.getVisibility() == View.VISIBLE);
        // Then one more load brings the 21st post, after a first try lost to the network.
        loadMoreAfterOneFailure(list, more, 21);
    }

    @Test
    public void j42_joinUpToTenTeams() throws Exception {
        String[] t = new String[11];
        // i - i % 3 rounds down to a multiple of 3, so owner0 creates teams 0-2, owner3 teams 3-5,
        // owner6 teams 6-8 and owner9 teams 9 and 10. Each owner is registered at its first team,
        // where i % 3 == 0.
        for (int i = 0; i < 11; i++) {
            if (i % 3 == 0) user("owner" + i, "1380000001" + i);
            t[i] = team("owner" + (i - i % 3), "门派" + i);
        }
        user("youxia", null);
        // Nine joins through the API leave room for exactly one more through the screen.
        for (int i = 0; i < 9; i++) join("youxia", t[i]);
        logIn("youxia", "123456");
        MartialPubsActivity p = open(MartialPubsActivity.class, teamPage(t[9], "门派9", 1));
        tap(p, R.id.martialPubJoinBtn);
        until(() -> ShadowDialog.getLatestDialog() != null && byText(dialog(), "你已成功加入\"门派9\"的宗派") != null);
        assertEquals(View.VISIBLE, p.findViewById(R.id.martialPubReleaseBtn).getVisibility());
        // The helper's joined count is 10 after the join made on the screen.
        assertEquals(10, MartialHelper.getInstance().getJoinMartCount());
        MartialPubsActivity full = open(MartialPubsActivity.class, teamPage(t[10], "门派10", 1));
        tap(full, R.id.martialPubJoinBtn);
        toast("你已加了10个宗派，不能加入更多了");
        // The refused join must never reach the server. The team count stays at 1, the owner
        // alone, since owners count as members (see the "2人" in j46).
        assertEquals(1, api("owner9", "/apiv2/team/getTeamInfo", "team_id", t[10]).getAsJsonObject().get("team_user_cnt").getAsInt());
    }

    /** J43: leaving from the 江湖派 hub's my-teams list, then from the 我的 tab's joined page. */
    @Test
    public void j43_leaveTeam() throws Exception {
        user("boss1", "13800000001");
        user("boss2", "13800000002");
        String a = team("boss1", "青城派"), c = team("boss2", "武当派");
        user("dizi", null);
        join("dizi", a);
        join("dizi", c);
        logIn("dizi", "123456");
        MoreMartialActivity more = myTeams();
        AbsListView mine = (AbsListView) more.findViewById(R.id.myMartialListView);
        until(() -> rows(mine).contains("武当派") && rows(mine).contains("青城派"));
        // Finds the 退出宗派 button inside the 武当派 row, then checks that the confirm dialog names that
        // team.
        click(byText(row(mine, "武当派"), "退出宗派"));
        assertTrue(byText(dialog(), "你确定要退出\"武当派\"的宗派") != null);
        click(byText(dialog(), "确定"));
        toast("退出宗派成功");
        until(() -> !rows(mine).contains("武当派"));
        assertTrue(rows(mine).contains("青城派"));
        // Leaving one of two teams drops the helper's joined count from 2 to 1.
        assertEquals(1, MartialHelper.getInstance().getJoinMartCount());

        MainActivity main = main();
        // Opens the 我的 tab page titled 我加入的宗派, where the button reads 退派 instead of 退出宗派.
        AbsListView joined = (AbsListView) mine(main, "我加入的宗派").findViewById(R.id.my_sectarian_fragment_list);
        until(() -> rows(joined).contains("青城派"));
        assertFalse(rows(joined).contains("武当派"));
        click(byText(row(joined, "青城派"), "退派"));
        click(byText(dialog(), "确定"));
        toast("退出宗派成功");
        until(() -> !rows(joined).contains("青城派"));
        // After both leaves, the server's joined-teams data is an empty array.
        assertEquals("[]", api("dizi", "/apiv2/team/getJoinTeams").toString());
    }

    @Test
    public void j44_postInTeam() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        logIn("boss1", "123456");
        MartialPubsActivity p = open(MartialPubsActivity.class, teamPage(a, "青城派", 3));
        tap(p, R.id.martialPubReleaseBtn);
        ReleaseActivity r = next(p, ReleaseActivity.class);
        // The team id travels to the post screen as an int extra, while team pages carry it as a
        // string.
        assertEquals(Integer.parseInt(a), r.getIntent().getIntExtra("current_team_id", 0));
        tap(r, R.id.release_text_btn);
        ReleasePhotoActivity w = next(r, ReleasePhotoActivity.class);
        ((EditText) w.findViewById(R.id.editor_edit_area)).setText("青城派第一帖");
        click(w.rightText);
        // Polls the server until it stores the post, then reopens the team page to check that the
        // list shows it.
        until(() -> api("boss1", "/apiv2/team/getTeamPubs", "team_id", a).toString().contains("青城派第一帖"));
        MartialPubsActivity again = open(MartialPubsActivity.class, teamPage(a, "青城派", 3));
        until(() -> rows(again.findViewById(R.id.martialPubListView)).contains("青城派第一帖"));
    }

    @Test
    public void j45_searchInTeam() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派"), b = team("boss1", "峨眉派");
        pub("boss1", a, "练剑心得");
        pub("boss1", a, "剑法入门");
        pub("boss1", a, "今日吃面");
        pub("boss1", b, "剑气纵横");
        logIn("boss1", "123456");
        MartialPubsActivity p = open(MartialPubsActivity.class, teamPage(a, "青城派", 3));
        tap(p, R.id.martialPubTopSearchImg);
        NearPubSearchActivity s = next(p, NearPubSearchActivity.class);
        ((SearchView) s.findViewById(R.id.nearSearchView)).setQuery("剑", true);
        MartialPubSearchResultActivity r = next(s, MartialPubSearchResultActivity.class);
        until(() -> rows(r.findViewById(R.id.martialListLv)).contains("剑法入门"));
        String all = rows(r.findViewById(R.id.martialListLv));
        // The search stays inside team a: 剑气纵横 belongs to 峨眉派 and 今日吃面 has no 剑, so only two posts
        // match.
        assertTrue(all.contains("练剑心得") && !all.contains("今日吃面") && !all.contains("剑气纵横"));
    }

    @Test
    public void j46_manageTeam() throws Exception {
        String a = busyTeam();
        MoreMartialActivity more = myTeams();
        AbsListView mine = (AbsListView) more.findViewById(R.id.myMartialListView);
        until(() -> rows(mine).contains("青城派"));
        click(byText(row(mine, "青城派"), "管理"));
        MartialManagerActivity m = next(more, MartialManagerActivity.class);
        // busyTeam gives 2 members (boss1 and dizif), 2 posts and 1 activity, which the manager
        // screen shows as 人 and 条 counts.
        until(() -> "2人".equals(text(m, R.id.martialManagerMemberTv)));
        assertEquals("青城派", text(m, R.id.martialManagerNameTv));
        assertEquals("2条", text(m, R.id.martialManagerInfoTv));
        assertEquals("1条", text(m, R.id.martialManagerActTv));
        tap(m, R.id.martialManagerMemberRL);
        assertEquals(a, next(m, MartialMemberActivity.class).getIntent().getStringExtra("team_id"));
        tap(m, R.id.martialManagerMsgMangRL);
        next(m, MyMartialMsgActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked pictures as a device does
    public void j47_newLogo() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        logIn("boss1", "123456");
        MartialModifyActivity m = open(MartialModifyActivity.class, new Intent().putExtra("team_id", a));
        until(() -> "青城派".equals(text(m, R.id.modifyMartNameTv)));
        assertEquals("杭州·青城派", text(m, R.id.modifyMartLocationTv));
        // Saving with no picture chosen only shows a toast.
        click(m.rightText);
        toast("没有选择相应图片");
        long t = System.currentTimeMillis() + 500;   // no request goes out, so no reply replaces it
        until(() -> System.currentTimeMillis() > t);
        assertEquals("没有选择相应图片", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the save with no picture.
        assertFalse("no picture, no change", m.isFinishing());
        File logo = picture("new_logo.png", 48, 48);
        tap(m, R.id.modifyMartImg);
        logo(m, logo);
        toast("上传图片成功");
        click(m.rightText);
        until(() -> ShadowDialog.getLatestDialog() != null && byText(dialog(), "修改宗派图片成功") != null);
        click(byText(dialog(), "确定"));
        assertTrue(m.isFinishing());
        // The new logo is read back from the server's team info and must equal the picked file
        // byte for byte.
        String img = api("boss1", "/apiv2/team/getTeamInfo", "team_id", a).getAsJsonObject().get("team_img").getAsString();
        assertArrayEquals(Files.readAllBytes(logo.toPath()), fetch(img));
    }

    @Test
    public void j48_membersAndKick() throws Exception {
        user("boss1", "13800000001");
        user("dizi", null);
        user("shimeif", null);
        String a = team("boss1", "青城派");
        join("dizi", a);
        join("shimeif", a);
        logIn("boss1", "123456");
        MartialMemberActivity m = open(MartialMemberActivity.class, new Intent().putExtra("team_id", a));
        AbsListView list = (AbsListView) m.findViewById(R.id.martMemberLv);
        until(() -> rows(list).contains("shimeif"));
        assertTrue(texts(m.getWindow().getDecorView()).toString(), texts(m.getWindow().getDecorView()).contains("宗派成员(3)"));
        // boss1 and dizi register as men and shimeif as a woman, since her name ends in f, so the
        // totals are 男2人 and 女1人. With 3 members in all, the title reads 宗派成员(3).
        assertEquals("男2人,女1人", text(m, R.id.martMemberQuantityTv));
        assertTrue(byText(row(list, "boss1"), "宗主") != null);
        // The adapter rebinds dizi's row view to boss1's position, as a list does when it recycles
        // a row. Tapping 宗主 on that view must not ask for a kick reason, so the rebinding has to
        // replace the member row's kick behaviour.
        View reused = row(list, "dizi");                    // scrolled back up, the master's row reuses a member's
        android.widget.Adapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) if (texts(ad.getView(i, null, list)).contains("boss1")) ad.getView(i, reused, list);
        click(byText(reused, "宗主"));
        assertTrue("no kick asked", ShadowDialog.getLatestDialog() == null || byText(dialog(), "请输入踢出这个用户的理由") == null);
        click(byText(row(list, "dizi"), "踢出"));
        ((EditText) find(dialog(), EditText.class)).setText("不守门规");
        click(byText(dialog(), "确定"));
        toast("踢出成员成功");
        until(() -> !rows(list).contains("dizi") && rows(list).contains("shimeif"));
        // The kicked member receives a message holding the reason.
        assertTrue(api("dizi", "/apiv2/team/getMyMsg").toString().contains("不守门规"));
    }

    @Test
    public void j49_recommendActivities() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        // Three activities are seeded as recommended (T) and one as not (F). That fills the cap of
        // 3, so recommending the fourth fails until one is taken off.
        for (int i = 1; i <= 3; i++) act("boss1", a, "推荐活动" + i, "T");
        act("boss1", a, "第四个活动", "F");
        logIn("boss1", "123456");
        MartialActActivity m = open(MartialActActivity.class, new Intent().putExtra("team_id", a).putExtra("team_name", "青城派"));
        AbsListView list = (AbsListView) m.findViewById(R.id.martActListView);
        until(() -> rows(list).contains("第四个活动"));
        click(byText(row(list, "第四个活动"), "推荐"));
        toast("单一宗派同时最多只能推荐3个活动");
        click(byText(row(list, "推荐活动1"), "取消推荐"));
        toast("取消成功");
        until(() -> byText(row(list, "推荐活动1"), "推荐") != null);
        click(byText(row(list, "第四个活动"), "推荐"));
        toast("推荐成功");
        until(() -> byText(row(list, "第四个活动"), "取消推荐") != null);
    }

    /** J49: a load-more lost to the network asks for the same page again; after the last page, a recommend's reload can load more again. */
    @Test
    public void j49_loadMoreAfterAFailureAndAReload() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        // Twenty-one activities make one full page of 20 and a second page holding one.
        for (int i = 1; i <= 21; i++) act("boss1", a, "活动" + i, "F");
        logIn("boss1", "123456");
        MartialActActivity m = open(MartialActActivity.class, new Intent().putExtra("team_id", a).putExtra("team_name", "青城派"));
        AbsListView list = (AbsListView) m.findViewById(R.id.martActListView);
        until(() -> count(list) == 20);
        TextView more = footer(list);
        loadMoreAfterOneFailure(list, more, 21);
        // Page 3 is requested after all 21 are loaded. It comes back empty, so the footer hides.
        click(more);
        until(() -> more.getVisibility() == View.GONE);   // page 3 is empty
        click(byText(row(list, "活动21"), "推荐"));
        toast("推荐成功");
        // The recommend reloads the list from its first page, back to 20 rows, and the footer
        // shows again.
        until(() -> count(list) == 20 && byText(row(list, "活动21"), "取消推荐") != null);
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void j50_pinAndUnpin() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        pub("boss1", a, "旧帖");
        pub("boss1", a, "新帖");
        logIn("boss1", "123456");
        MartialInfoPubsActivity m = open(MartialInfoPubsActivity.class, new Intent().putExtra("team_id", a).putExtra("team_name", "青城派"));
        AbsListView list = (AbsListView) m.findViewById(R.id.martialListLv);
        // Posts list newest first until one is pinned.
        until(() -> rows(list).indexOf("新帖") >= 0 && rows(list).indexOf("新帖") < rows(list).indexOf("旧帖"));
        click(byText(row(list, "旧帖"), "置顶"));
        toast("置顶成功");
        // Pinning puts the older post ahead of the newer one.
        until(() -> rows(list).indexOf("旧帖") >= 0 && rows(list).indexOf("旧帖") < rows(list).indexOf("新帖"));
        click(byText(row(list, "旧帖"), "取消置顶"));
        toast("取消置顶成功");
        until(() -> byText(row(list, "旧帖"), "置顶") != null);
    }

    @Test
    public void j51_teamMessages() throws Exception {
        user("boss1", "13800000001");
        user("dizi", null);
        String a = team("boss1", "青城派");
        join("dizi", a);
        logIn("boss1", "123456");
        Intent i = new Intent().putExtra("team_id", a).putExtra("team_name", "青城派");
        // The same Intent opens the messages screen for both users, so both read the same team.
        MyMartialMsgActivity m = open(MyMartialMsgActivity.class, i);
        ((EditText) m.findViewById(R.id.martialMsgInputEt)).setText("今晚练功");
        tap(m, R.id.martialMsgSubmitBtn);
        toast("发送成功");
        until(() -> rows(m.findViewById(R.id.martialMsgLv)).contains("今晚练功"));
        logIn("dizi", "123456");
        MyMartialMsgActivity r = open(MyMartialMsgActivity.class, i);
        until(() -> rows(r.findViewById(R.id.martialMsgLv)).contains("今晚练功"));
        // The receiving member sees the sender's name next to the message.
        assertTrue(rows(r.findViewById(R.id.martialMsgLv)).contains("boss1"));
    }

    /** J52: the 我的 tab's team pages each list what their title says. */
    @Test
    public void j52_createdAndJoinedLists() throws Exception {
        user("boss1", "13800000001");
        user("boss2", "13800000002");
        team("boss1", "青城派");
        team("boss1", "峨眉派");
        join("boss1", team("boss2", "武当派"));
        join("boss1", team("boss2", "昆仑派"));
        logIn("boss1", "123456");
        MainActivity main = main();
        AbsListView joined = (AbsListView) mine(main, "我加入的宗派").findViewById(R.id.my_sectarian_fragment_list);
        until(() -> rows(joined).contains("昆仑派"));
        String j = rows(joined);
        // The joined page lists only teams boss1 joined and leaves out the ones boss1 created.
        assertTrue(j, j.contains("武当派") && j.contains("退派") && !j.contains("青城派"));
        AbsListView created = (AbsListView) mine(main, "我创建的宗派").findViewById(R.id.my_sectarian_fragment_list);
        until(() -> rows(created).contains("峨眉派"));
        assertTrue(rows(created), rows(created).contains("青城派") && !rows(created).contains("武当派"));
        click(byText(row(created, "青城派"), "管理"));
        next(main, MartialManagerActivity.class);
    }

    // ------------------------------------------------------------ seeding through the stand-in server's API

    private static JsonElement api(String who, String path, String... kv) throws Exception {
        // Every call identifies its user by app_code "test_" + who. kv alternates names and
        // values, with the values URL-encoded, so it must have an even length.
        StringBuilder b = new StringBuilder("app_code=test_" + who);
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // The base URL comes from the weijing.baseUrl system property, and path is appended to it.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("weijing.baseUrl") + path).openConnection();
        // setDoOutput with a written body sends the parameters as a POST form.
        c.setDoOutput(true);
        c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject o = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any code other than SUCCESS fails the test with the whole reply as the message. On
        // success only the data element is returned.
        assertEquals(o.toString(), "SUCCESS", o.get("code").getAsString());
        return o.get("data");
    }

    /** A user (password 123456; a name ending in f is a woman), with a bound phone unless phone is null. */
    private static void user(String name, String phone) throws Exception {
        // sex is "2" for names ending in f and "1" otherwise.
        api(name, "/apiv2/guest/register", "user_name", name, "password", "123456", "sex", name.endsWith("f") ? "2" : "1");
        if (phone == null) return;
        // Sends a code, then binds the phone with the code the shared BackendServer recorded for
        // it, so no SMS is needed.
        api(name, "/api/user/sendcode", "phone", phone);
        api(name, "/apiv2/account/bindphone", "phone", phone, "phone_code", BackendServer.shared().lastCode(phone));
    }

    private static String team(String owner, String name) throws Exception {
        // Every team gets an empty image, the HERE position and the address "杭州·" + name, and the
        // call returns the server's team_id as a string.
        return api(owner, "/apiv2/team/createTeam", "team_name", name, "team_img", "", "team_location", HERE, "team_adr", "杭州·" + name)
                .getAsJsonObject().get("team_id").getAsString();
    }

    private static void join(String who, String team) throws Exception {
        api(who, "/apiv2/team/joinTeam", "team_id", team);
    }

    /** boss1's 青城派 with the disciple dizif, a post by each and boss1's recommended activity 论剑大会; boss1 logged in. Its id. */
    private static String busyTeam() throws Exception {
        user("boss1", "13800000001");
        user("dizif", null);
        String a = team("boss1", "青城派");
        join("dizif", a);
        pub("boss1", a, "青城山下练剑");
        pub("dizif", a, "师兄好");
        act("boss1", a, "论剑大会", "T");
        logIn("boss1", "123456");
        return a;
    }

    private static void pub(String who, String team, String text) throws Exception {
        api(who, "/apiv2/team/addTeamPubText", "team_id", team, "detail_txt", text, "location", HERE);
    }

    private static void act(String who, String team, String title, String rcm) throws Exception {
        // Times are in seconds: last_time at now + 1800, before the start at now + 3600 and the
        // end at now + 7200.
        long now = System.currentTimeMillis() / 1000;
        api(who, "/apiv2/team/addTeamAct", "team_id", team, "title", title, "start_time", "" + (now + 3600), "end_time", "" + (now + 7200),
                "last_time", "" + (now + 1800), "location", HERE, "address", "青城山", "rcm_flag", rcm);
    }

    // ------------------------------------------------------------ screens

    /** 发现 → 江湖派 → 更多 → 我的: the hub's my-teams tab. */
    private static MoreMartialActivity myTeams() throws Exception {
        // Each call opens a fresh main screen and walks it to the my-teams tab.
        MainActivity main = main();
        tap(main, R.id.findMartialBtn);
        tap(main, R.id.martialMoreTv);
        MoreMartialActivity more = next(main, MoreMartialActivity.class);
        tap(more, R.id.moreMyBtn);
        return more;
    }

    /** After a tap on form's logo: 从相册选择 in the photo sheet, the gallery answering with the picture. */
    private static void logo(Activity form, File picture) throws Exception {
        // Taps 从相册选择 in TakePhotoActivity, checks that an ACTION_PICK Intent went out, then
        // answers it with RESULT_OK and the file's URI, as a gallery would.
        pick(form, TakePhotoActivity.class, t -> {
            tap(t, R.id.take_photo_album_btn);
            Intent gallery = next(t);
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            shadowOf(t).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        });
    }

    private static Intent teamPage(String id, String name, int doType) {
        // doType is passed through unchanged; this class uses 3 for an owner's own team and 1 for
        // a team the user has not joined.
        return new Intent().putExtra("team_id", id).putExtra("team_name", name).putExtra("martial_user_do_type", doType);
    }

    /** The list's 上拉加载更多 footer, which loads the next page when tapped. */
    private static TextView footer(AbsListView list) {
        // Asks the adapter for its last position and takes that view's first child as the footer's
        // text.
        android.widget.Adapter a = list.getAdapter();
        return (TextView) ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
    }

    /**
     * Searches depth first and returns the first view of type c, checking v itself before its
     * children, or null when none matches.
     */
    private static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    /** A load-more lost to the network gives its page back: the next one loads it. */
    private static void loadMoreAfterOneFailure(AbsListView list, TextView more, int rows) throws Exception {
        // Turns the network off, taps the footer and waits for the failure toast. It then turns
        // the network back on and taps again, and the list must reach rows, so the failed request
        // did not use up its page.
        network(false);
        click(more);
        toast("网络信号不好哦");
        network(true);
        click(more);
        until(() -> count(list) == rows);
    }
}
