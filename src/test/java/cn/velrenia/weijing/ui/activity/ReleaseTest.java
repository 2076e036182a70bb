package cn.velrenia.weijing.ui.activity;

import static cn.velrenia.weijing.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.base.BaseBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.bean.martial.MartialCreateTeamBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.HttpHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import com.duanqu.qupai.recorder.RecorderActivity;
import server.BackendServer;

/** J24: publishing a text, photo, video or team post through ReleaseActivity / ReleasePhotoActivity and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared().reset();
        // The app sends its one device authentication from SplashActivity; do it here so that no
        // release screen receives it as its own reply.
        HttpHelper.getInstance().postDeviceAuthentication(282, new IResultCallBack() {
            public void getSuccessResult(int rspCode, Object result) { }
            public void getFailResult(int rspCode, int httpResult, Object result) { }
            public void getErrorResult(int rspCode, Object result) { }
        });
        app = RuntimeEnvironment.getApplication();
        TestSupport.device(39.9, 116.4, "北京", "天安门");
        call(UrlHelper.Login.register(), map("user_name", "poster", "password", "123456", "sex", "1"), BaseBean.class);
        call(UrlHelper.Login.login(), map("user_name", "poster", "password", "123456"), BaseBean.class);
    }

    @Test
    public void textPostIsSentOnlyWithText() throws Exception {
        ReleaseActivity chooser = Robolectric.setupActivity(ReleaseActivity.class);
        chooser.findViewById(R.id.release_text_btn).performClick();
        ReleasePhotoActivity release = Robolectric.buildActivity(ReleasePhotoActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        assertFalse(release.rightText.isEnabled());
        release.contentEditText.setText("今天天气不错");
        assertTrue(release.rightText.isEnabled());
        release.contentEditText.setText("");
        assertFalse(release.rightText.isEnabled());
        release.contentEditText.setText("今天天气不错");
        release.rightText.performClick();
        until(release::isFinishing);
        HotThingsDataBean pub = pubs(UrlHelper.getUserPubList(), null).get(0);
        assertEquals("今天天气不错", pub.getDetail_txt());
        assertEquals("39.9#116.4", pub.getLocation());
        assertEquals("北京·天安门", pub.getAddress());
    }

    @Test
    public void photoPostUploadsBothPictures() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File one = new File(dir, "a.jpg"), two = new File(dir, "b.png");
        Files.write(one.toPath(), new byte[]{1, 2, 3});
        Files.write(two.toPath(), new byte[]{4, 5, 6, 7});
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReleasePhotoActivity release = start(1000);
        Intent asked = shadowOf(release).getNextStartedActivity();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, asked).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.mis_image_lv);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        picker.findViewById(R.id.mis_commit_btn).performClick();
        answer(release, asked, picker);
        assertTrue(release.rightText.isEnabled());
        release.rightText.performClick();
        until(release::isFinishing);
        HotThingsDataBean pub = pubs(UrlHelper.getUserPubList(), null).get(0);
        List<DetailImgDataBean> imgs = HotThingsDataBean.getImgsByString(pub.getDetail_img());
        assertEquals(2, imgs.size());
        byte[][] got = {fetch(imgs.get(0).getP_url()), fetch(imgs.get(1).getP_url())};
        assertTrue(imgs.get(0).getP_url().startsWith(UrlHelper.Vendor.qiNiuDomainUrl() + "/"));
        assertEquals(7, got[0].length + got[1].length);
    }

    @Test
    public void videoPostRecordsAndUploads() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ReleasePhotoActivity release = start(1002);
        Intent asked = shadowOf(release).getNextStartedActivity();
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, asked).setup().get();
        recorder.findViewById(R.id.qupai_record_btn).performClick();
        answer(release, asked, recorder);
        assertEquals(View.VISIBLE, release.release_video_relative.getVisibility());
        release.rightText.performClick();
        until(release::isFinishing);
        HotThingsDataBean pub = pubs(UrlHelper.getUserPubList(), null).get(0);
        assertEquals(2, pub.getPub_type());
        assertArrayEquals(Files.readAllBytes(new File(release.videoFile).toPath()), fetch(pub.getDetail_video()));
    }

    @Test
    public void postToOwnTeam() throws Exception {
        call(UrlHelper.sendCode(), map("phone", "13800000001"), BaseBean.class);
        call(UrlHelper.bindPhone(), map("phone", "13800000001", "phone_code", BackendServer.shared().lastCode("13800000001")), BaseBean.class);
        MartialCreateTeamBean team = (MartialCreateTeamBean) call(UrlHelper.Martial.createTeam(),
                map("team_name", "青城派", "team_location", "39.9#116.4", "team_adr", "北京·天安门"), MartialCreateTeamBean.class);
        String teamId = String.valueOf(team.getData().getTeam_id());
        ReleasePhotoActivity release = start(1001);
        until(() -> release.release_sectarian_relative.getVisibility() == View.VISIBLE);
        release.release_sectarian_relative.performClick();
        Intent asked = shadowOf(release).getNextStartedActivity();
        SelectMartialActivity select = Robolectric.buildActivity(SelectMartialActivity.class, asked).setup().get();
        ListView list = (ListView) select.findViewById(R.id.select_martial_lv);
        list.performItemClick(null, 1, 1);
        answer(release, asked, select);
        assertEquals("青城派", release.sectarian_name_tv.getText().toString());
        release.contentEditText.setText("宗派里的第一条");
        release.rightText.performClick();
        until(release::isFinishing);
        assertEquals("宗派里的第一条", pubs(UrlHelper.Martial.getTeamPubs(), teamId).get(0).getDetail_txt());
    }

    private ReleasePhotoActivity start(int type) {
        Intent intent = new Intent(app, ReleasePhotoActivity.class).putExtra("release_type", type);
        return Robolectric.buildActivity(ReleasePhotoActivity.class, intent).setup().get();
    }

    /** Hands the finished child's result back to the release screen, as the framework would. */
    private static void answer(Activity parent, Intent asked, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static List<HotThingsDataBean> pubs(String url, String teamId) throws Exception {
        return ((HotThingsBean) call(url, teamId == null ? map("page", "1") : map("page", "1", "team_id", teamId), HotThingsBean.class)).getData();
    }

    /** Posts through the app's AllDao (the app's session) and waits for a successful reply. */
    private static Object call(String url, Map<String, String> params, Class<?> type) throws Exception {
        final Object[] got = new Object[1];
        AllDao.getInstance().postAsyn(url, params, new IResultCallBack() {
            public void getSuccessResult(int rspCode, Object result) { got[0] = result; }
            public void getFailResult(int rspCode, int httpResult, Object result) { got[0] = new AssertionError("failed: " + result); }
            public void getErrorResult(int rspCode, Object result) { got[0] = new AssertionError("error"); }
        }, type);
        until(() -> got[0] != null);
        if (got[0] instanceof AssertionError) throw (AssertionError) got[0];
        return got[0];
    }
}
