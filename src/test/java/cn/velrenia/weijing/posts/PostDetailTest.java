/*
 * Tests the post detail screen, HotBaseDetailActivity, and the screens it opens: its comment and
 * like tabs, paging and reloading of comments, liking, following, commenting, reporting, deleting,
 * sharing, image preview and saving, video playback and avatar preview. setUp uploads an avatar
 * and a photo to the media host, seeds alice's image and video posts with comments and likes from
 * alice and carol, adds a text post by bobby, and logs bobby in. The tests then open posts by id
 * through open(), which waits for the tab pager. They read the tabs through pager, title and list,
 * and drive paging with pullUp. Some tests check server state through liked, and confirm hands a
 * choice sheet's result back to the detail screen.
 */
package cn.velrenia.weijing.posts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.bean.CommentDataBean;
import cn.velrenia.weijing.bean.PubPageDetailBean;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.ui.activity.DialogDeleteItemActivity;
import cn.velrenia.weijing.ui.activity.DialogReportShieldActivity;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.activity.ImagePreviewActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.ShareActivity;
import cn.velrenia.weijing.ui.activity.VideoPlayerActivity;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.utils.FileUtil;

import static cn.velrenia.weijing.TestSupport.count;
import static cn.velrenia.weijing.TestSupport.next;
import static cn.velrenia.weijing.TestSupport.toast;
import static cn.velrenia.weijing.TestSupport.until;
import static cn.velrenia.weijing.posts.PostsSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18-J23, J25-J28: the post detail screen (HotBaseDetailActivity) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    /**
     * head is alice's avatar URL, which previewsAvatar expects to be passed on; video is the video
     * URL that playsVideo registers with ShadowMediaPlayer and sharesPost reuses.
     */
    String head, video;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        TestSupport.device(39.9, 116.4, "北京市", "天安门");
        // PostsSupport.image uploads a small PNG to the media host and returns its URL, so the app
        // can really load these pictures.
        head = PostsSupport.image("head.png");
        String photo = PostsSupport.image("lake.png");
        // Only the URL is built here, and nothing is uploaded; playsVideo gives the media player
        // its length and behaviour for this URL.
        video = System.getProperty("weijing.mediaUrl") + "/v.mp4";
        // The order matters: alice's avatar, posts, comment and like follow her register, carol's
        // comment and like follow hers, and bobby's text post comes last. That text post is the
        // one the tests open as his own post 8.
        TestSupport.seed("guest/register?user_name=alice&password=123456&sex=2", "account/changehead?user_head=" + head,
                "public/addPubImg?detail_txt=湖边散步&location=39.91#116.41&address=北海公园&detail_img=" + PostsSupport.imgs(photo),
                "public/comment?u_pub_id=2&detail_text=好美", "public/likePub?u_pub_id=2",
                "public/addPubVideo?detail_txt=视频&location=39.91#116.41&detail_video=" + video + "&detail_img=" + PostsSupport.imgs(photo),
                "guest/register?user_name=carol&password=123456&sex=2", "public/comment?u_pub_id=2&detail_text=去过", "public/likePub?u_pub_id=2",
                "guest/register?user_name=bobby&password=123456&sex=1", "public/addPubTxt?detail_txt=我的帖子&location=39.9#116.4");
        // The app acts as bobby, so post 8 counts as his own and alice's posts as someone else's.
        TestSupport.logIn("bobby", "123456");
    }

    HotBaseDetailActivity open(int id) throws Exception {
        // The post to show is passed as the u_pub_id extra.
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("u_pub_id", id);
        HotBaseDetailActivity a = Robolectric.buildActivity(HotBaseDetailActivity.class, in).setup().get();
        // The pager gets its adapter only once the post has loaded, and callers read tab titles
        // straight after, so the wait is needed.
        until(() -> pager(a).getAdapter() != null);
        return a;
    }

    static ViewPager pager(Activity a) {
        return (ViewPager) a.findViewById(R.id.viewPager_detail);
    }

    static String title(Activity a, int tab) {
        // Titles carry a count, for example "评论  2" with two spaces.
        return String.valueOf(pager(a).getAdapter().getPageTitle(tab));
    }

    static ListView list(Activity a, int tab) {
        // The tab's page comes from the pager adapter's fragment; its view is null until the
        // fragment has been created.
        View page = ((HotBaseDetailActivity.DetailPagerAdapter) pager(a).getAdapter()).getItem(tab).getView();
        // This returns null instead of throwing while the page has no view yet.
        return page == null ? null : (ListView) page.findViewById(R.id.refresh_view);
    }

    @Test
    public void readsPostWithCommentsAndLikes() throws Exception {
        // Post 2 is alice's photo post, with the two comments and two likes seeded by alice and
        // carol.
        HotBaseDetailActivity a = open(2);
        assertEquals("alice", ((TextView) a.findViewById(R.id.detail_user_name_tv)).getText().toString());
        assertEquals("湖边散步", ((TextView) a.findViewById(R.id.detail_txt_tv)).getText().toString());
        assertEquals("北海公园", ((TextView) a.findViewById(R.id.detail_address_tv)).getText().toString());
        assertEquals("评论  2", title(a, 0));
        assertEquals("点赞  2", title(a, 1));
        until(() -> count(list(a, 0)) == 2 && count(list(a, 1)) == 2);
        // On the likes tab the bottom comment bar is expected to be hidden; idle(300) lets the
        // page change run on the main looper's clock.
        pager(a).setCurrentItem(1);
        idle(300);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.id_ly_bottom).getVisibility());
    }

    /** A finger drawn up over the detail screen with its page scrolled to the end: the list's next page. */
    static void pullUp(HotBaseDetailActivity a) {
        // The scroll view is moved to its end first, so the refresh layout takes the upward drag
        // as a load-more and not as a scroll.
        View scroll = a.findViewById(R.id.detail_scroll), layout = a.findViewById(R.id.refresh_layout);
        scroll.scrollTo(0, ((ViewGroup) scroll).getChildAt(0).getHeight());
        // Four touch events make the drag, with time and height steps moving the finger upward.
        HotListTest.touch(layout, MotionEvent.ACTION_DOWN, 0, 100, 400);
        HotListTest.touch(layout, MotionEvent.ACTION_MOVE, 20, 100, 300);
        HotListTest.touch(layout, MotionEvent.ACTION_MOVE, 40, 100, 100);
        HotListTest.touch(layout, MotionEvent.ACTION_UP, 60, 100, 100);
    }

    @Test
    public void pagesCommentsAfterAFailedLoadAndAcrossTabs() throws Exception {
        // One dologin as carol and then 20 comments, so post 2 ends up with 22 comments: 20 on the
        // first page and 2 on the second.
        String[] calls = new String[21];
        calls[0] = "guest/dologin?user_name=carol&password=123456";
        for (int i = 1; i < calls.length; i++) calls[i] = "public/comment?u_pub_id=2&detail_text=第" + i + "条";
        // These calls are made as carol, which leaves the app's login as bobby.
        TestSupport.seed(calls);
        HotBaseDetailActivity a = open(2);
        until(() -> count(list(a, 0)) == 20);
        // a load-more without signal fails; the next one still brings the second page
        TestSupport.network(false);
        pullUp(a);
        // The failed load-more must show the weak-signal toast, and the next pull must still bring
        // the second page.
        toast("网络信号不好哦");
        TestSupport.network(true);
        pullUp(a);
        // 20 + 2 = 22 rows, and not 20, so the failed attempt has not skipped the second page.
        until(() -> count(list(a, 0)) == 22);
        // the likes tab shown and left: the comments are loaded again from their first page, none twice
        pager(a).setCurrentItem(1);
        idle(300);
        pager(a).setCurrentItem(0);
        idle(300);
        // Coming back from the likes tab reloads the first page only; if the earlier pages were
        // kept, this would read 22 or more.
        until(() -> count(list(a, 0)) == 20);
        pullUp(a);
        // Exactly 22 again means the reload reset the paging, so no comment is listed twice.
        until(() -> count(list(a, 0)) == 22);
        // a comment sent reloads the first page; the next load-more brings the second again
        ((TextView) a.findViewById(R.id.id_input_msg)).setText("我也来了");
        a.findViewById(R.id.id_send_msg).performClick();
        // Sending a comment reloads the first page: 20 rows out of 23 comments.
        until(() -> count(list(a, 0)) == 20);
        pullUp(a);
        // The 23 comments are 22 earlier ones plus the new one, all shown after one more
        // load-more.
        until(() -> count(list(a, 0)) == 23);
    }

    /** The phone turned while the post can't load (no signal); once it loads, no loading dialog is left over it. */
    @Test
    public void turnedWhileLoadingLeavesNoLoadingDialog() throws Exception {
        // With the network off, the first load of the post fails.
        TestSupport.network(false);
        ActivityController<HotBaseDetailActivity> c = Robolectric.buildActivity(HotBaseDetailActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("u_pub_id", 2)).setup();
        // This lets the failed request and any dialog it shows run before the network is restored.
        idle(300);
        TestSupport.network(true);
        // recreate() turns the screen, so the new activity loads the post again, now with signal.
        c.recreate();
        until(() -> "湖边散步".equals(((TextView) c.get().findViewById(R.id.detail_txt_tv)).getText().toString()));
        idle(300);
        // Every dialog that was shown must be closed by now, including any from the activity that
        // was replaced.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a loading dialog left", d.isShowing());
    }

    @Test
    public void likesAndUnlikes() throws Exception {
        HotBaseDetailActivity a = open(2);
        // The like box changes the like count in the likes tab title at once, from 2 to 3 and
        // back.
        a.findViewById(R.id.detail_zambia_cb).performClick();
        toast("点赞成功");
        assertEquals("点赞  3", title(a, 1));
        a.findViewById(R.id.detail_zambia_cb).performClick();
        // The leading space is part of the expected toast text.
        toast(" 取消点赞");
        assertEquals("点赞  2", title(a, 1));
        // its author deletes it meanwhile: the like fails, and the box is unchecked again
        TestSupport.seed("guest/dologin?user_name=alice&password=123456", "public/offline?u_pub_id=2");
        CheckBox like = (CheckBox) a.findViewById(R.id.detail_zambia_cb);
        like.performClick();
        // The box is expected to be disabled while the like request runs, so being enabled again
        // marks its end.
        until(like::isEnabled);
        assertFalse(like.isChecked());
        // The failed like leaves both the box and the count as they were.
        assertEquals("点赞  2", title(a, 1));
    }

    /** Whether the user (bobby) likes post id, as the server has it. */
    static boolean liked(int id) throws Exception {
        // The detail request is sent through TestSupport.post, outside the app's views, and like
        // == 1 marks a liked post.
        return ((PubPageDetailBean) TestSupport.post(UrlHelper.getPubPageDetail(), TestSupport.map("u_pub_id", "" + id), PubPageDetailBean.class)).getData().getLike() == 1;
    }

    @Test
    public void flingsThroughHotPostsAndActsOnTheShownOne() throws Exception {
        // These calls are made as bobby, the last user in setUp's calls, so on the first hot post
        // both boxes start checked.
        TestSupport.seed("public/likePub?u_pub_id=2", "public/followPub?u_pub_id=2");
        MainActivity.position = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView hot = (ListView) main.findViewById(R.id.hot_list_view);
        // The hot list is expected to hold the three posts seeded in setUp.
        until(() -> count(hot) == 3);
        // The position skips the list's header rows, so the first post is the one opened.
        hot.performItemClick(null, hot.getHeaderViewsCount(), 0);
        HotBaseDetailActivity a = next(main, HotBaseDetailActivity.class);
        CheckBox like = (CheckBox) a.findViewById(R.id.detail_zambia_cb), follow = (CheckBox) a.findViewById(R.id.detail_collection_cb);
        until(() -> like.isChecked() && follow.isChecked());
        // on to the user's own post, which he neither likes nor follows: the boxes are unchecked, and nothing is sent
        TestSupport.drag(a.findViewById(R.id.refresh_layout), 250, 200, 20, 200);
        // Post 8 is bobby's own text post; the loading dialog must be gone before the boxes are
        // read.
        until(() -> "我的帖子".equals(TestSupport.text(a, R.id.detail_txt_tv)) && !LoadingDialogFragment.getInstance().isAdded());
        // Real time and a final poll let any late request or toast run, so the next asserts would
        // catch an unlike or unfollow sent for the new post.
        Thread.sleep(500);
        until(() -> true);
        assertFalse(like.isChecked() || follow.isChecked());
        // Moving to a post whose boxes are unchecked must not send an unlike or unfollow for the
        // previous one.
        assertFalse(ShadowToast.showedToast(" 取消点赞") || ShadowToast.showedToast("取消收藏"));
        like.performClick();
        toast("点赞成功");
        // Liking post 8 must not change the like on post 2.
        assertTrue(liked(8) && liked(2));
        // back, and on again to it, which he has deleted meanwhile: it fails to load, and the first post's picture opens
        TestSupport.drag(a.findViewById(R.id.refresh_layout), 20, 200, 250, 200);
        until(() -> "湖边散步".equals(TestSupport.text(a, R.id.detail_txt_tv)) && !LoadingDialogFragment.getInstance().isAdded());
        // Post 8 is taken offline before it is flung to again, so its load fails.
        TestSupport.seed("public/offline?u_pub_id=8");
        TestSupport.drag(a.findViewById(R.id.refresh_layout), 250, 200, 20, 200);
        until(() -> !LoadingDialogFragment.getInstance().isAdded());
        ((GridView) a.findViewById(R.id.detail_img_grid)).performItemClick(null, 0, 0);
        // After the failed load, the picture grid still belongs to post 2, and tapping it opens
        // the image preview.
        assertEquals(ImagePreviewActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void postThatFailsToLoad() throws Exception {
        // The post is offline before the screen opens, so it never loads.
        TestSupport.seed("public/offline?u_pub_id=8");
        HotBaseDetailActivity a = Robolectric.buildActivity(HotBaseDetailActivity.class, new Intent(Intent.ACTION_VIEW).putExtra("u_pub_id", 8)).setup().get();
        Thread.sleep(500);
        until(() -> true);
        a.rightImage.performClick();
        a.findViewById(R.id.detail_share_img).performClick();
        // Neither the menu button nor the share button starts a screen for a post that did not
        // load; getNextStartedActivity would return either one.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void followsAndUnfollows() throws Exception {
        HotBaseDetailActivity a = open(2);
        a.findViewById(R.id.detail_collection_cb).performClick();
        toast("收藏成功");
        a.findViewById(R.id.detail_collection_cb).performClick();
        // Following sends its own requests and toasts, apart from liking.
        toast("取消收藏");
    }

    @Test
    public void commentsRepliesAndDeletesOwnComment() throws Exception {
        HotBaseDetailActivity a = open(2);
        TextView input = (TextView) a.findViewById(R.id.id_input_msg);
        View send = a.findViewById(R.id.id_send_msg);
        until(() -> count(list(a, 0)) == 2);
        // Sending with an empty input must leave the send button clickable, with nothing sent.
        send.performClick();
        assertTrue("an empty comment is not sent", send.isClickable());
        input.setText("我也来了");
        send.performClick();
        // The tab title and the list grow from two comments to three.
        until(() -> "评论  3".equals(title(a, 0)) && count(list(a, 0)) == 3);
        ListView comments = list(a, 0);
        int alice = 0;
        while (!"alice".equals(((CommentDataBean) comments.getAdapter().getItem(alice)).getName())) alice++;
        // A long press on someone else's comment turns the input into a reply, with a hint naming
        // that user.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, alice, 0);
        assertEquals("回复alice:", input.getHint().toString());
        input.setText("谢谢");
        send.performClick();
        until(() -> "评论  4".equals(title(a, 0)) && count(list(a, 0)) == 4);
        View row = comments.getAdapter().getView(0, null, comments);
        // The newest comment, the reply, is expected at row 0, with the reply text prefixed by the
        // replied user.
        assertEquals("回复了alice：谢谢", ((TextView) row.findViewById(R.id.comment_txt_tv)).getText().toString());
        // A long press on the user's own comment opens a popup window with a delete item.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del_item_tv).performClick();
        until(() -> "评论  3".equals(title(a, 0)) && count(list(a, 0)) == 3);
    }

    /** Confirms the choice `item` of a NoticeDialog sheet and hands its result back to the detail screen. */
    static void confirm(HotBaseDetailActivity a, Activity sheet, int item) {
        // The tapped item shows a confirm dialog; idling the main looper lets it appear before it
        // is looked up.
        sheet.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_confirm_btn).performClick();
        // Confirming finishes the sheet, and the sheet's result intent is then available.
        assertTrue(sheet.isFinishing());
        // The intent the detail screen started for result is consumed here and handed back with
        // the sheet's result; the caller must not consume it first.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, shadowOf(sheet).getResultIntent());
    }

    @Test
    public void reportsAndShieldsAuthor() throws Exception {
        HotBaseDetailActivity a = open(2);
        a.rightImage.performClick();
        // peek leaves the started intent in place for confirm to consume; the same intent is
        // reused for the second sheet.
        Intent sheet = shadowOf(a).peekNextStartedActivityForResult().intent;
        confirm(a, Robolectric.buildActivity(DialogReportShieldActivity.class, sheet).setup().get(), R.id.report_ll);
        toast("举报成功");
        // Opening the sheet a second time queues a new started intent for confirm.
        a.rightImage.performClick();
        confirm(a, Robolectric.buildActivity(DialogReportShieldActivity.class, sheet).setup().get(), R.id.shield_ll);
        toast("屏蔽成功");
    }

    @Test
    public void deletesOwnPost() throws Exception {
        // Post 8 is bobby's own, so the menu offers deletion instead of report and shield.
        HotBaseDetailActivity a = open(8);
        a.rightImage.performClick();
        Intent sheet = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(DialogDeleteItemActivity.class.getName(), sheet.getComponent().getClassName());
        confirm(a, Robolectric.buildActivity(DialogDeleteItemActivity.class, sheet).setup().get(), R.id.delete_item_ll);
        toast("删除成功");
        // A deleted post closes its detail screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharesPost() throws Exception {
        HotBaseDetailActivity a = open(2);
        a.findViewById(R.id.detail_share_img).performClick();
        ShareActivity s = next(a, ShareActivity.class);
        // Tapping the WeChat item shares at once and finishes the share screen.
        s.findViewById(R.id.share_wechat_ll).performClick();
        toast("分享成功");
        assertTrue(s.isFinishing());
        // The last share is expected to carry the platform, the post text and the first picture's
        // URL.
        assertEquals("WEIXIN 湖边散步 " + System.getProperty("weijing.mediaUrl") + "/lake.png", ShareAction.lastShared());
        // a video post with no cover picture
        TestSupport.seed("public/addPubVideo?detail_txt=无封面&location=39.9#116.4&detail_video=" + video);
        // Post 9 is the one seeded just above.
        HotBaseDetailActivity b = open(9);
        b.findViewById(R.id.detail_share_img).performClick();
        next(b, ShareActivity.class);
    }

    @Test
    public void previewsAndSavesImage() throws Exception {
        HotBaseDetailActivity a = open(2);
        GridView grid = (GridView) a.findViewById(R.id.detail_img_grid);
        grid.performItemClick(null, 0, 0);
        ImagePreviewActivity p = next(a, ImagePreviewActivity.class);
        View image = ((ViewGroup) p.findViewById(R.id.viewPager)).getChildAt(0);
        // The image view gets a tag once its picture is set, so the wait guards the long press
        // below.
        until(() -> image.getTag() != null);
        // the download folder can't be made (a file has its name): no picture is written, and none is said to be
        File blocked = new File(FileUtil.getFileBasePath() + "download");
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        // A touch down with no up, followed by 1000 ms of looper time, makes a long press that
        // opens the save popup.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fourPopThirdBtn).performClick();
        // Real time and a final poll let a save run to its end before the test checks that no
        // success toast appeared.
        Thread.sleep(1000);
        until(() -> true);
        assertFalse(ShadowToast.showedToast("下载成功"));
        assertTrue(blocked.delete());
        // The first press is ended before the second long press starts.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fourPopThirdBtn).performClick();
        toast("下载成功");
        String[] saved = new File(FileUtil.getFileBasePath() + "download/").list();
        // Exactly one .jpg is found, so the blocked attempt wrote nothing.
        assertTrue(saved != null && saved.length == 1 && saved[0].endsWith(".jpg"));
    }

    @Test
    public void playsVideo() throws Exception {
        // The media lasts 3000 ms and takes 300 ms to prepare; an error is due 1000 ms into
        // playback.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 300);
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), info);
        List<MediaPlayer> players = new ArrayList<>();
        // Every player made is recorded, so the test can count them and check their states.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Post 4 is alice's video post.
        HotBaseDetailActivity a = open(4);
        a.findViewById(R.id.detail_thum_img).performClick();
        // The started intent is used to build the player screen directly.
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, next(a)).setup();
        VideoPlayerActivity v = c.get();
        idle(600);
        // the box unchecked while the video loads: still the one player
        v.findViewById(R.id.player_box).performClick();
        assertEquals(1, players.size());
        idle(300);
        // The cover is hidden once playback has begun.
        until(() -> v.findViewById(R.id.video_thum_img).getVisibility() == View.GONE);
        Thread.sleep(100);
        // an error one second in: played again from the start by a second player, the first released
        idle(1000);
        // The error at 1000 ms makes a second player that plays from the start.
        assertEquals(2, players.size());
        idle(400);
        // By now the first player has been released and the second is playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        // leaving the screen releases the player
        c.pause().stop().destroy();
        // Destroying the screen releases the player in use.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        // left before playback began: no player is made
        a.findViewById(R.id.detail_thum_img).performClick();
        // The screen is destroyed before its start delay is over, so it never makes a player.
        Robolectric.buildActivity(VideoPlayerActivity.class, next(a)).setup().pause().stop().destroy();
        idle(600);
        // Still 2 players, the two from the first run.
        assertEquals(2, players.size());
    }

    @Test
    public void previewsAvatar() throws Exception {
        HotBaseDetailActivity a = open(2);
        a.findViewById(R.id.detail_user_head_img).performClick();
        HeadPreviewActivity h = next(a, HeadPreviewActivity.class);
        // The avatar URL is handed to the preview unchanged.
        assertEquals(head, h.getIntent().getStringExtra("head_url"));
        until(() -> ((ImageView) h.findViewById(R.id.head_preview_img)).getDrawable() != null);
        HotBaseDetailActivity mine = open(8);
        mine.findViewById(R.id.detail_user_head_img).performClick();
        ImageView none = (ImageView) next(mine, HeadPreviewActivity.class).findViewById(R.id.head_preview_img);
        // Post 8 is bobby's, and he has no avatar, so the preview shows the default face resource.
        assertEquals("no avatar: the default face", R.drawable.default_user_face, shadowOf(none.getDrawable()).getCreatedFromResId());
    }
}
