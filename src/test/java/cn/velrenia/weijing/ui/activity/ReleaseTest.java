/*
 * Drives the publish flow through the app's own screens, then reads back what the backend stored.
 * Before each test, setUp prepares a fresh session with a fixed position and a logged-in user, and
 * opens the main screen. release opens the chooser and taps one of its buttons. publish fills in
 * the text, sends it, and waits for the post's row to appear in the 我的附近事 list. pubs posts page 1
 * of a listing URL, adding team_id when one is given, and each test checks the first post it
 * returns.
 */
package cn.velrenia.weijing.ui.activity;

import static cn.velrenia.weijing.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.AbsListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.bean.martial.MartialCreateTeamBean;
import cn.velrenia.weijing.helper.UrlHelper;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import com.duanqu.qupai.recorder.RecorderActivity;
import server.BackendServer;

/** J24: publishing a text, photo, video or team post from the main screen's 发布, and seeing it in the 我的 tab's 我的附近事. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        newProcess();
        // These coordinates and names come back in the text test's expected location "39.9#116.4"
        // and address "北京·天安门", so the values must change together.
        device(39.9, 116.4, "北京", "天安门");
        logIn("poster", "123456");
        main = main();
    }

    /** 发布, then the chooser's button: the release screen it opens. */
    private ReleasePhotoActivity release(int button) throws Exception {
        tap(main, R.id.main_release_tv);
        ReleaseActivity chooser = next(main, ReleaseActivity.class);
        tap(chooser, button);
        // Every chooser button, the text one included, leads to ReleasePhotoActivity, so all four
        // tests work on the same screen class.
        return next(chooser, ReleasePhotoActivity.class);
    }

    /** Publishes with text; once the release screen has closed, the post's row in 我的附近事. */
    private View publish(ReleasePhotoActivity release, String text) throws Exception {
        release.contentEditText.setText(text);
        click(release.rightText);
        until(release::isFinishing);
        AbsListView list = (AbsListView) mine(main, "我的附近事").findViewById(R.id.my_near_fragment_list);
        // The list is polled until a row shows the text, and only then is that row looked up.
        until(() -> rows(list).contains(text));
        return row(list, text);
    }

    @Test
    public void textPostIsSentOnlyWithText() throws Exception {
        ReleasePhotoActivity release = release(R.id.release_text_btn);
        // The send button follows the text field: it is off while the field is empty, on once text
        // is entered, and off again when the field is cleared.
        assertFalse(release.rightText.isEnabled());
        release.contentEditText.setText("今天天气不错");
        assertTrue(release.rightText.isEnabled());
        release.contentEditText.setText("");
        assertFalse(release.rightText.isEnabled());
        publish(release, "今天天气不错");
        // With a null team id, pubs sends only page=1, which here reads the logged-in user's own
        // list.
        HotThingsDataBean pub = pubs(UrlHelper.getUserPubList(), null).get(0);
        // The location is setUp's latitude and longitude joined by '#', and the address is its
        // city and place joined by '·'.
        assertEquals("39.9#116.4", pub.getLocation());
        assertEquals("北京·天安门", pub.getAddress());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked pictures as a device does
    public void photoPostUploadsBothPictures() throws Exception {
        // The two pictures differ in width, so the loop below can tell which file each stored
        // image came from by p_width alone.
        File one = picture("a.jpg", 40, 30), two = picture("b.png", 20, 10);
        ReleasePhotoActivity release = release(R.id.release_photo_btn);
        pick(release, MultiImageSelectorActivity.class, p -> {
            AbsListView list = (AbsListView) p.findViewById(R.id.mis_image_lv);
            itemClick(list, 0);
            itemClick(list, 1);
            tap(p, R.id.mis_commit_btn);
        });
        // the media host out of reach: the upload fails and says so; the pictures stay for another try
        String media = System.getProperty("weijing.mediaUrl");
        // Points the media address at localhost port 1 for this one click, so the upload cannot
        // reach a server.
        System.setProperty("weijing.mediaUrl", "http://localhost:1");
        try {
            click(release.rightText);
            toast("发布失败");
        } finally {
            // Restored in finally, so later steps and tests use the real media host even if the
            // toast check fails.
            System.setProperty("weijing.mediaUrl", media);
        }
        // The failed upload must leave the screen open, so publish below can send again from the
        // same screen with the same pictures.
        assertFalse(release.isFinishing());
        assertEquals("both pictures and the add tile", 3, count(release.picturesGrid));
        View row = publish(release, "两张照片");
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_near_img_relativeLay).getVisibility());
        // getImgsByString splits the stored detail_img string back into one entry per picture.
        List<DetailImgDataBean> imgs = HotThingsDataBean.getImgsByString(pubs(UrlHelper.getUserPubList(), null).get(0).getDetail_img());
        assertEquals(2, imgs.size());
        for (DetailImgDataBean img : imgs) {
            File f = img.getP_width() == 40 ? one : two;
            // A width of 40 means a.jpg and anything else b.png; the height and the fetched bytes
            // must then match that file, showing each picture was stored as picked.
            assertEquals(f == one ? 30 : 10, img.getP_height());
            assertArrayEquals(Files.readAllBytes(f.toPath()), fetch(img.getP_url()));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked pictures as a device does
    public void videoPostRecordsAndUploads() throws Exception {
        // Camera permission is granted before the video button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReleasePhotoActivity release = release(R.id.release_video_btn);
        pick(release, RecorderActivity.class, r -> tap(r, R.id.qupai_record_btn));
        assertEquals(View.VISIBLE, release.release_video_relative.getVisibility());
        View row = publish(release, "一段视频");
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_near_play_icon_img).getVisibility());
        HotThingsDataBean pub = pubs(UrlHelper.getUserPubList(), null).get(0);
        // A post sent from the video button must be stored with pub_type 2.
        assertEquals(2, pub.getPub_type());
        // The clip path the release screen kept in videoFile is compared byte for byte with what
        // the detail_video address returns.
        assertArrayEquals(Files.readAllBytes(new File(release.videoFile).toPath()), fetch(pub.getDetail_video()));
    }

    @Test
    public void postToOwnTeam() throws Exception {
        post(UrlHelper.sendCode(), map("phone", "13800000001"), BaseBean.class);
        // The code is read back from BackendServer for the same number, and the team is created
        // only after the phone is bound.
        post(UrlHelper.bindPhone(), map("phone", "13800000001", "phone_code", BackendServer.shared().lastCode("13800000001")), BaseBean.class);
        MartialCreateTeamBean team = (MartialCreateTeamBean) post(UrlHelper.Martial.createTeam(),
                map("team_name", "青城派", "team_location", "39.9#116.4", "team_adr", "北京·天安门"), MartialCreateTeamBean.class);
        ReleasePhotoActivity release = release(R.id.release_text_btn);
        // The team section may not be visible yet when the screen opens, so the test waits for it
        // before clicking.
        until(() -> release.release_sectarian_relative.getVisibility() == View.VISIBLE);
        click(release.release_sectarian_relative);
        // Item 1 is picked, not item 0, and the next line requires it to be the team 青城派 created
        // above.
        pick(release, SelectMartialActivity.class, s -> itemClick((AbsListView) s.findViewById(R.id.select_martial_lv), 1));
        assertEquals("青城派", release.sectarian_name_tv.getText().toString());
        release.contentEditText.setText("宗派里的第一条");
        click(release.rightText);
        until(release::isFinishing);
        // The team's posts are listed with the id from the create response, turned into a string
        // for the form map.
        assertEquals("宗派里的第一条", pubs(UrlHelper.Martial.getTeamPubs(), String.valueOf(team.getData().getTeam_id())).get(0).getDetail_txt());
    }

    private static List<HotThingsDataBean> pubs(String url, String teamId) throws Exception {
        return ((HotThingsBean) post(url, teamId == null ? map("page", "1") : map("page", "1", "team_id", teamId), HotThingsBean.class)).getData();
    }
}
