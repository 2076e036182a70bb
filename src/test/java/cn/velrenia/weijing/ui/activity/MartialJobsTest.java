package cn.velrenia.weijing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.martial.AddressItemBean;
import cn.velrenia.weijing.bean.MySectarianFragmentBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.MartialHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.ui.fragment.MartialFragment;
import cn.velrenia.weijing.ui.fragment.MyMartialFragment;
import cn.velrenia.weijing.ui.fragment.MySectarianFragment;
import cn.velrenia.weijing.utils.IntervalTimeUtil;
import server.BackendServer;

/** Teams (宗派), jobs J38-J52, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MartialJobsTest {
    private static final String HERE = "30.25#120.16";

    @Before
    public void setUp() throws Exception {
        BackendServer.shared().reset();
        Location l = new Location("gps");
        l.setLatitude(30.25);
        l.setLongitude(120.16);
        AMapHelper.getInstance().init(RuntimeEnvironment.getApplication());
        AMapHelper.getInstance().onLocationChanged(l);
    }

    @Test
    public void j38_hubNearbyAndMine() throws Exception {
        user("boss1", "13800000001");
        user("boss2", "13800000002");
        String a = team("boss1", "青城派"), b = team("boss1", "峨眉派");
        team("boss2", "武当派");
        pub("boss1", a, "青城山下练剑");
        pub("boss1", b, "峨眉金顶看日出");
        TestSupport.logIn("boss1", "123456");
        FragmentActivity host = host(new MartialFragment());
        TestSupport.until(() -> rows(host.findViewById(R.id.martialTeamGv)).contains("武当派")
                && rows(host.findViewById(R.id.martialPubLv)).contains("峨眉金顶看日出"));
        assertTrue(rows(host.findViewById(R.id.martialPubLv)).contains("青城山下练剑"));
        click(host.findViewById(R.id.martialMoreTv));
        MoreMartialActivity more = open(MoreMartialActivity.class, next(host));
        TestSupport.until(() -> rows(more.findViewById(R.id.martialListLv)).contains("武当派"));
        assertTrue(rows(more.findViewById(R.id.martialListLv)).contains("青城派"));
        click(more.findViewById(R.id.moreMyBtn));
        TestSupport.until(() -> rows(more.findViewById(R.id.myMartialListView)).contains("峨眉派"));
        String mine = rows(more.findViewById(R.id.myMartialListView));
        assertTrue(mine.contains("青城派") && mine.contains("管理") && !mine.contains("武当派"));
    }

    @Test
    public void j39_searchTeams() throws Exception {
        user("boss1", "13800000001");
        team("boss1", "天山剑派");
        team("boss1", "华山剑派");
        team("boss1", "少林寺");
        TestSupport.logIn("boss1", "123456");
        NearPubSearchActivity s = open(NearPubSearchActivity.class, new Intent().putExtra("find_search_type", 6));
        ((SearchView) s.findViewById(R.id.nearSearchView)).setQuery("剑派", true);
        Intent result = next(s);
        assertEquals("5", result.getStringExtra("query_km"));
        MartialSearchResultActivity r = open(MartialSearchResultActivity.class, result);
        TestSupport.until(() -> rows(r.findViewById(R.id.martialListLv)).contains("天山剑派"));
        assertTrue(rows(r.findViewById(R.id.martialListLv)).contains("华山剑派"));
        assertFalse(rows(r.findViewById(R.id.martialListLv)).contains("少林寺"));
    }

    @Test
    public void j40_createTeam() throws Exception {
        TestSupport.logIn("nophone", "123456");
        MoreMartialActivity more = open(MoreMartialActivity.class, new Intent());
        click(more.findViewById(R.id.moreMyBtn));
        click(more.findViewById(R.id.moreCreateMartBtn));
        click(byText(dialog(), "去完善"));
        assertEquals(MyInformationActivity.class.getName(), next(more).getComponent().getClassName());

        user("boss1", "13800000001");
        TestSupport.logIn("boss1", "123456");
        CreateMartialActivity c = open(CreateMartialActivity.class, new Intent());
        click(c.findViewById(R.id.creatMartImg));
        Intent take = next(c);
        assertEquals(148, take.getIntExtra("take_photo_type", 0));
        File png = png();
        shadowOf(c).receiveResult(take, Activity.RESULT_OK,
                new Intent().putExtra("imageUri", Uri.fromFile(png).toString()).putExtra("image_path", png.getPath()));
        TestSupport.until(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        click(c.findViewById(R.id.creatMartLocationRL));
        AddressItemBean place = new AddressItemBean();
        place.setTitle("逍遥谷");
        place.setLocation(HERE);
        shadowOf(c).receiveResult(next(c), Activity.RESULT_OK, new Intent().putExtra("martial_select_addr_key", place));
        EditText name = (EditText) c.findViewById(R.id.tvEtInputEt);
        name.setText("一二三四五六七八九十一二三四五六");
        click(c.rightText);
        assertEquals("宗派名称过长，不超过15个汉字", ShadowToast.getTextOfLatestToast());
        name.setText("逍遥派");
        click(c.rightText);
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null && byText(dialog(), "恭喜你,  成功开宗立派") != null);
        click(byText(dialog(), "确定"));
        Intent page = next(c);
        assertEquals("逍遥派", page.getStringExtra("team_name"));
        assertEquals(3, page.getIntExtra("martial_user_do_type", 0));
    }

    @Test
    public void j41_teamPage() throws Exception {
        user("boss1", "13800000001");
        user("dizif", null);
        String a = team("boss1", "青城派");
        join("dizif", a);
        pub("boss1", a, "青城山下练剑");
        pub("dizif", a, "师兄好");
        act("boss1", a, "论剑大会", "T");
        TestSupport.logIn("boss1", "123456");
        MoreMartialActivity more = open(MoreMartialActivity.class, new Intent());
        click(more.findViewById(R.id.moreMyBtn));
        AbsListView mine = (AbsListView) more.findViewById(R.id.myMartialListView);
        TestSupport.until(() -> rows(mine).contains("青城派"));
        itemClick(mine, 0);
        MartialPubsActivity p = open(MartialPubsActivity.class, next(more));
        AbsListView list = (AbsListView) p.findViewById(R.id.martialPubListView);
        TestSupport.until(() -> rows(list).contains("师兄好") && rows(list).contains("论剑大会"));
        String all = rows(list);
        assertTrue(all.contains("青城山下练剑") && all.contains("师姐1人") && all.contains("师兄1人") && all.contains("杭州·青城派"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.martialPubReleaseBtn).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.martialPubJoinBtn).getVisibility());
    }

    @Test
    public void j42_joinUpToTenTeams() throws Exception {
        String[] t = new String[11];
        for (int i = 0; i < 11; i++) {
            if (i % 3 == 0) user("owner" + i, "1380000001" + i);
            t[i] = team("owner" + (i - i % 3), "门派" + i);
        }
        user("youxia", null);
        for (int i = 0; i < 9; i++) join("youxia", t[i]);
        TestSupport.logIn("youxia", "123456");
        MartialPubsActivity p = open(MartialPubsActivity.class, teamPage(t[9], "门派9", 1));
        click(p.findViewById(R.id.martialPubJoinBtn));
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null && byText(dialog(), "你已成功加入\"门派9\"的宗派") != null);
        assertEquals(View.VISIBLE, p.findViewById(R.id.martialPubReleaseBtn).getVisibility());
        assertEquals(10, MartialHelper.getInstance().getJoinMartCount());
        MartialPubsActivity full = open(MartialPubsActivity.class, teamPage(t[10], "门派10", 1));
        click(full.findViewById(R.id.martialPubJoinBtn));
        assertEquals("你已加了10个宗派，不能加入更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, api("owner9", "/apiv2/team/getTeamInfo", "team_id", t[10]).getAsJsonObject().get("team_user_cnt").getAsInt());
    }

    @Test
    public void j43_leaveTeamMasterRefused() throws Exception {
        user("boss1", "13800000001");
        user("boss2", "13800000002");
        String a = team("boss1", "青城派"), c = team("boss2", "武当派");
        user("dizi", null);
        join("dizi", a);
        join("dizi", c);
        TestSupport.logIn("dizi", "123456");
        MoreMartialActivity more = open(MoreMartialActivity.class, new Intent());
        click(more.findViewById(R.id.moreMyBtn));
        AbsListView mine = (AbsListView) more.findViewById(R.id.myMartialListView);
        TestSupport.until(() -> rows(mine).contains("武当派") && rows(mine).contains("青城派"));
        click(byText(row(mine, "武当派"), "退出宗派"));
        assertTrue(byText(dialog(), "你确定要退出\"武当派\"的宗派") != null);
        click(byText(dialog(), "确定"));
        TestSupport.until(() -> "退出宗派成功".equals(ShadowToast.getTextOfLatestToast()) && !rows(mine).contains("武当派"));
        assertTrue(rows(mine).contains("青城派"));
        assertEquals(1, MartialHelper.getInstance().getJoinMartCount());

        TestSupport.logIn("boss1", "123456");
        MyMartialFragment f = fragment(more, MyMartialFragment.class);
        AllDao.getInstance().postAsyn(280, UrlHelper.Martial.leaveTeam(), map("team_id", a), f, DataIsNullBean.class);
        TestSupport.until(() -> "宗主不可以退出宗派".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j44_postInTeam() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        TestSupport.logIn("boss1", "123456");
        MartialPubsActivity p = open(MartialPubsActivity.class, teamPage(a, "青城派", 3));
        click(p.findViewById(R.id.martialPubReleaseBtn));
        Intent chooser = next(p);
        assertEquals(Integer.parseInt(a), chooser.getIntExtra("current_team_id", 0));
        ReleaseActivity r = open(ReleaseActivity.class, chooser);
        click(r.findViewById(R.id.release_text_btn));
        ReleasePhotoActivity w = open(ReleasePhotoActivity.class, next(r));
        ((EditText) w.findViewById(R.id.editor_edit_area)).setText("青城派第一帖");
        click(w.rightText);
        TestSupport.until(() -> api("boss1", "/apiv2/team/getTeamPubs", "team_id", a).toString().contains("青城派第一帖"));
        MartialPubsActivity again = open(MartialPubsActivity.class, teamPage(a, "青城派", 3));
        TestSupport.until(() -> rows(again.findViewById(R.id.martialPubListView)).contains("青城派第一帖"));
    }

    @Test
    public void j45_searchInTeam() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派"), b = team("boss1", "峨眉派");
        pub("boss1", a, "练剑心得");
        pub("boss1", a, "剑法入门");
        pub("boss1", a, "今日吃面");
        pub("boss1", b, "剑气纵横");
        TestSupport.logIn("boss1", "123456");
        MartialPubsActivity p = open(MartialPubsActivity.class, teamPage(a, "青城派", 3));
        click(p.findViewById(R.id.martialPubTopSearchImg));
        NearPubSearchActivity s = open(NearPubSearchActivity.class, next(p));
        ((SearchView) s.findViewById(R.id.nearSearchView)).setQuery("剑", true);
        MartialPubSearchResultActivity r = open(MartialPubSearchResultActivity.class, next(s));
        TestSupport.until(() -> rows(r.findViewById(R.id.martialListLv)).contains("剑法入门"));
        String all = rows(r.findViewById(R.id.martialListLv));
        assertTrue(all.contains("练剑心得") && !all.contains("今日吃面") && !all.contains("剑气纵横"));
    }

    @Test
    public void j46_manageTeam() throws Exception {
        user("boss1", "13800000001");
        user("dizi", null);
        String a = team("boss1", "青城派");
        join("dizi", a);
        pub("boss1", a, "一");
        pub("dizi", a, "二");
        act("boss1", a, "论剑大会", "F");
        TestSupport.logIn("boss1", "123456");
        MoreMartialActivity more = open(MoreMartialActivity.class, new Intent());
        click(more.findViewById(R.id.moreMyBtn));
        AbsListView mine = (AbsListView) more.findViewById(R.id.myMartialListView);
        TestSupport.until(() -> rows(mine).contains("青城派"));
        click(byText(row(mine, "青城派"), "管理"));
        MartialManagerActivity m = open(MartialManagerActivity.class, next(more));
        TestSupport.until(() -> "2人".equals(text(m, R.id.martialManagerMemberTv)));
        assertEquals("青城派", text(m, R.id.martialManagerNameTv));
        assertEquals("2条", text(m, R.id.martialManagerInfoTv));
        assertEquals("1条", text(m, R.id.martialManagerActTv));
        click(m.findViewById(R.id.martialManagerMemberRL));
        Intent members = next(m);
        assertEquals(MartialMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(a, members.getStringExtra("team_id"));
        click(m.findViewById(R.id.martialManagerMsgMangRL));
        assertEquals(MyMartialMsgActivity.class.getName(), next(m).getComponent().getClassName());
    }

    @Test
    public void j47_newLogo() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        TestSupport.logIn("boss1", "123456");
        MartialModifyActivity m = open(MartialModifyActivity.class, new Intent().putExtra("team_id", a));
        TestSupport.until(() -> "青城派".equals(text(m, R.id.modifyMartNameTv)));
        assertEquals("杭州·青城派", text(m, R.id.modifyMartLocationTv));
        click(m.rightText);
        TestSupport.until(() -> "网络出错了，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("no picture, no change", m.isFinishing());
        click(m.findViewById(R.id.modifyMartImg));
        Intent take = next(m);
        File png = png();
        shadowOf(m).receiveResult(take, Activity.RESULT_OK,
                new Intent().putExtra("imageUri", Uri.fromFile(png).toString()).putExtra("image_path", png.getPath()));
        TestSupport.until(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        click(m.rightText);
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null && byText(dialog(), "修改宗派图片成功") != null);
        click(byText(dialog(), "确定"));
        assertTrue(m.isFinishing());
        assertFalse(api("boss1", "/apiv2/team/getTeamInfo", "team_id", a).getAsJsonObject().get("team_img").getAsString().isEmpty());
    }

    @Test
    public void j48_membersAndKick() throws Exception {
        user("boss1", "13800000001");
        user("dizi", null);
        user("shimeif", null);
        String a = team("boss1", "青城派");
        join("dizi", a);
        join("shimeif", a);
        TestSupport.logIn("boss1", "123456");
        MartialMemberActivity m = open(MartialMemberActivity.class, new Intent().putExtra("team_id", a));
        AbsListView list = (AbsListView) m.findViewById(R.id.martMemberLv);
        TestSupport.until(() -> rows(list).contains("shimeif"));
        assertTrue(texts(m.getWindow().getDecorView()), texts(m.getWindow().getDecorView()).contains("宗派成员(3)"));
        assertEquals("男2人,女1人", text(m, R.id.martMemberQuantityTv));
        assertTrue(byText(row(list, "boss1"), "宗主") != null);
        click(byText(row(list, "dizi"), "踢出"));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText("不守门规");
        click(byText(d.getWindow().getDecorView(), "确定"));
        TestSupport.until(() -> "踢出成员成功".equals(ShadowToast.getTextOfLatestToast()) && !rows(list).contains("dizi")
                && rows(list).contains("shimeif"));
        assertTrue(api("dizi", "/apiv2/team/getMyMsg").toString().contains("不守门规"));
    }

    @Test
    public void j49_recommendActivities() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        for (int i = 1; i <= 3; i++) act("boss1", a, "推荐活动" + i, "T");
        act("boss1", a, "第四个活动", "F");
        TestSupport.logIn("boss1", "123456");
        MartialActActivity m = open(MartialActActivity.class, new Intent().putExtra("team_id", a).putExtra("team_name", "青城派"));
        AbsListView list = (AbsListView) m.findViewById(R.id.martActListView);
        TestSupport.until(() -> rows(list).contains("第四个活动"));
        click(byText(row(list, "第四个活动"), "推荐"));
        TestSupport.until(() -> "单一宗派同时最多只能推荐3个活动".equals(ShadowToast.getTextOfLatestToast()));
        click(byText(row(list, "推荐活动1"), "取消推荐"));
        TestSupport.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && byText(row(list, "推荐活动1"), "推荐") != null);
        click(byText(row(list, "第四个活动"), "推荐"));
        TestSupport.until(() -> "推荐成功".equals(ShadowToast.getTextOfLatestToast()) && byText(row(list, "第四个活动"), "取消推荐") != null);
    }

    @Test
    public void j50_pinAndUnpin() throws Exception {
        user("boss1", "13800000001");
        String a = team("boss1", "青城派");
        pub("boss1", a, "旧帖");
        pub("boss1", a, "新帖");
        TestSupport.logIn("boss1", "123456");
        MartialInfoPubsActivity m = open(MartialInfoPubsActivity.class, new Intent().putExtra("team_id", a).putExtra("team_name", "青城派"));
        AbsListView list = (AbsListView) m.findViewById(R.id.martialListLv);
        TestSupport.until(() -> rows(list).indexOf("新帖") >= 0 && rows(list).indexOf("新帖") < rows(list).indexOf("旧帖"));
        click(byText(row(list, "旧帖"), "置顶"));
        TestSupport.until(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).indexOf("旧帖") >= 0
                && rows(list).indexOf("旧帖") < rows(list).indexOf("新帖"));
        click(byText(row(list, "旧帖"), "取消置顶"));
        TestSupport.until(() -> "取消置顶成功".equals(ShadowToast.getTextOfLatestToast()) && byText(row(list, "旧帖"), "置顶") != null);
    }

    @Test
    public void j51_teamMessages() throws Exception {
        user("boss1", "13800000001");
        user("dizi", null);
        String a = team("boss1", "青城派");
        join("dizi", a);
        TestSupport.logIn("boss1", "123456");
        Intent i = new Intent().putExtra("team_id", a).putExtra("team_name", "青城派");
        MyMartialMsgActivity m = open(MyMartialMsgActivity.class, i);
        ((EditText) m.findViewById(R.id.martialMsgInputEt)).setText("今晚练功");
        click(m.findViewById(R.id.martialMsgSubmitBtn));
        TestSupport.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && rows(m.findViewById(R.id.martialMsgLv)).contains("今晚练功"));
        TestSupport.logIn("dizi", "123456");
        MyMartialMsgActivity r = open(MyMartialMsgActivity.class, i);
        TestSupport.until(() -> rows(r.findViewById(R.id.martialMsgLv)).contains("今晚练功"));
        assertTrue(rows(r.findViewById(R.id.martialMsgLv)).contains("boss1"));
    }

    @Test
    public void j52_createdAndJoinedLists() throws Exception {
        user("boss1", "13800000001");
        user("boss2", "13800000002");
        team("boss1", "青城派");
        team("boss1", "峨眉派");
        join("boss1", team("boss2", "武当派"));
        join("boss1", team("boss2", "昆仑派"));
        TestSupport.logIn("boss1", "123456");
        FragmentActivity joined = host(MySectarianFragment.newInstance(sect(1)));
        TestSupport.until(() -> rows(joined.findViewById(R.id.my_sectarian_fragment_list)).contains("昆仑派"));
        String j = rows(joined.findViewById(R.id.my_sectarian_fragment_list));
        assertTrue(j.contains("武当派") && j.contains("退派") && !j.contains("青城派"));
        FragmentActivity created = host(MySectarianFragment.newInstance(sect(2)));
        AbsListView list = (AbsListView) created.findViewById(R.id.my_sectarian_fragment_list);
        TestSupport.until(() -> rows(list).contains("峨眉派"));
        assertTrue(rows(list).contains("青城派") && !rows(list).contains("武当派"));
        click(byText(row(list, "青城派"), "管理"));
        assertEquals(MartialManagerActivity.class.getName(), next(created).getComponent().getClassName());
    }

    // ------------------------------------------------------------ seeding through the stand-in server's API

    private static JsonElement api(String who, String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder("app_code=test_" + who);
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("weijing.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject o = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(o.toString(), "SUCCESS", o.get("code").getAsString());
        return o.get("data");
    }

    /** A user (password 123456; a name ending in f is a woman), with a bound phone unless phone is null. */
    private static void user(String name, String phone) throws Exception {
        api(name, "/apiv2/guest/register", "user_name", name, "password", "123456", "sex", name.endsWith("f") ? "2" : "1");
        if (phone == null) return;
        api(name, "/api/user/sendcode", "phone", phone);
        api(name, "/apiv2/account/bindphone", "phone", phone, "phone_code", BackendServer.shared().lastCode(phone));
    }

    private static String team(String owner, String name) throws Exception {
        return api(owner, "/apiv2/team/createTeam", "team_name", name, "team_img", "", "team_location", HERE, "team_adr", "杭州·" + name)
                .getAsJsonObject().get("team_id").getAsString();
    }

    private static void join(String who, String team) throws Exception {
        api(who, "/apiv2/team/joinTeam", "team_id", team);
    }

    private static void pub(String who, String team, String text) throws Exception {
        api(who, "/apiv2/team/addTeamPubText", "team_id", team, "detail_txt", text, "location", HERE);
    }

    private static void act(String who, String team, String title, String rcm) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        api(who, "/apiv2/team/addTeamAct", "team_id", team, "title", title, "start_time", "" + (now + 3600), "end_time", "" + (now + 7200),
                "last_time", "" + (now + 1800), "location", HERE, "address", "青城山", "rcm_flag", rcm);
    }

    // ------------------------------------------------------------ screens

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return (T) f;
        return null;
    }

    private static Intent teamPage(String id, String name, int doType) {
        return new Intent().putExtra("team_id", id).putExtra("team_name", name).putExtra("martial_user_do_type", doType);
    }

    private static MySectarianFragmentBean sect(int type) {
        MySectarianFragmentBean b = new MySectarianFragmentBean();
        b.setType(type);
        return b;
    }

    private static java.util.Map<String, String> map(String k, String v) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        m.put(k, v);
        return m;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks v as a user would, past the screens' 500 ms double-click guard. */
    private static void click(View v) throws Exception {
        java.lang.reflect.Field f = IntervalTimeUtil.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.set(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void itemClick(AbsListView l, int index) {
        int pos = index + (l instanceof android.widget.ListView ? ((android.widget.ListView) l).getHeaderViewsCount() : 0);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of a view tree, "|" after each. */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Every row the list's adapter gives (headers too), one a line. */
    private static String rows(View list) {
        ListAdapter a = ((AbsListView) list).getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; a != null && i < a.getCount(); i++) b.append(texts(a.getView(i, null, (ViewGroup) list))).append('\n');
        return b.toString();
    }

    private static View row(AbsListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (texts(v).contains(text)) return v;
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v == null) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    private static File png() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
