/*
 * Checks the 我的 screens of MainActivity against a seeded backend: the message screen opened from
 * the title bar, with its comment and like tabs, and the pages of the user's own posts and of the
 * posts he follows. setUp calls TestSupport.newProcess, places the device, loads two system
 * messages and a run of calls in which bobby, alice and carol post, comment, like and follow, then
 * logs bobby in. Each test then sets the static start tab, builds MainActivity and polls its views
 * with until, because the lists fill in only after their requests return.
 */
package cn.velrenia.weijing.posts;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.bean.IReleasedDataBean;
import cn.velrenia.weijing.bean.MyNearFragmentBean;
import cn.velrenia.weijing.ui.fragment.MyNearFragment;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.MyMessageActivity;
import server.BackendServer;

import static cn.velrenia.weijing.TestSupport.until;
import static cn.velrenia.weijing.TestSupport.count;
import static cn.velrenia.weijing.TestSupport.next;
import static org.junit.Assert.assertEquals;

/** J29, J30: my messages, my posts and the posts I follow. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        TestSupport.device(39.9, 116.4, "北京市", "天安门");
        // Two system messages are put on the backend directly, separately from the seeded calls
        // below.
        BackendServer.shared().setData("{\"sys_msgs\":[{\"title\":\"欢迎\",\"detail\":\"欢迎来到微境\"},{\"title\":\"公告\",\"detail\":\"新版本上线\"}]}");
        // The calls run in order, and each register or dologin comes before the calls made as that
        // user, so the two follows at the end are bobby's and fill the followed page that
        // listsMyPostsAndFollowedPosts expects.
        TestSupport.seed("guest/register?user_name=bobby&password=123456&sex=1", "public/addPubTxt?detail_txt=我的第一条&location=39.9#116.4",
                "public/addPubTxt?detail_txt=我的第二条&location=39.9#116.4",
                "guest/register?user_name=alice&password=123456&sex=2", "public/addPubTxt?detail_txt=爱丽丝一&location=39.9#116.4",
                "public/addPubTxt?detail_txt=爱丽丝二&location=39.9#116.4", "public/comment?u_pub_id=2&detail_text=赞", "public/likePub?u_pub_id=2",
                "guest/register?user_name=carol&password=123456&sex=2", "public/comment?u_pub_id=3&detail_text=好", "public/likePub?u_pub_id=3",
                "guest/dologin?user_name=bobby&password=123456", "public/followPub?u_pub_id=5", "public/followPub?u_pub_id=6");
        // Every screen below shows bobby's messages and posts.
        TestSupport.logIn("bobby", "123456");
    }

    @Test
    public void readsMessages() throws Exception {
        // position is a static field, so it has to be set before the activity is built, and each
        // test sets it again rather than relying on an earlier test.
        MainActivity.position = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rightImage.performClick();
        MyMessageActivity msgs = next(main, MyMessageActivity.class);
        TextView comments = (TextView) msgs.findViewById(R.id.msg_comment_tv);
        // Both conditions are checked in one poll: the list and the tab label fill in separately,
        // and checking only one could pass while the other is still empty.
        until(() -> count(msgs.findViewById(R.id.msg_list_view)) == 2 && "评论(2)".equals(comments.getText().toString()));
        assertEquals("点赞(2)", ((TextView) msgs.findViewById(R.id.msg_like_tv)).getText().toString());
        // Once the comment tab has been opened, its label is expected to lose the count while
        // still listing two rows.
        comments.performClick();
        until(() -> count(msgs.findViewById(R.id.msg_list_view)) == 2 && "评论".equals(comments.getText().toString()));
        msgs.findViewById(R.id.msg_like_tv).performClick();
        until(() -> count(msgs.findViewById(R.id.msg_list_view)) == 2);
    }

    /** "type: name x rows cN" (N: comments on the first row) of each my-posts page shown (1 mine, 2 followed): its rows' author, when all are one user. */
    static String pages(MainActivity main) {
        // The TreeSet sorts the entries, so the result does not depend on the fragment manager's
        // order; for example "[1: bobby x2 c1, 2: alice x2 c0]".
        Set<String> out = new TreeSet<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Other fragments are skipped, and so are pages whose view has not been created yet.
            if (!(f instanceof MyNearFragment) || f.getView() == null) continue;
            ListView list = (ListView) f.getView().findViewById(R.id.my_near_fragment_list);
            ListAdapter rows = list.getAdapter();
            // Unwrapping the adapter keeps header and footer rows out of the counts and out of
            // getItem.
            if (rows instanceof HeaderViewListAdapter) rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
            // An empty or unloaded page adds nothing, so the caller's expected string cannot match
            // until both pages have rows.
            if (rows == null || rows.getCount() == 0) continue;
            String name = ((IReleasedDataBean) rows.getItem(0)).getName();
            for (int i = 1; i < rows.getCount(); i++) if (!name.equals(((IReleasedDataBean) rows.getItem(i)).getName())) name = "?";
            // The page type comes from the fragment's data_bean argument, and the comment count is
            // read from a freshly built view of row 0.
            out.add(((MyNearFragmentBean) f.getArguments().getParcelable("data_bean")).getType() + ": " + name + " x" + rows.getCount()
                    + " c" + ((TextView) rows.getView(0, null, list).findViewById(R.id.my_near_comment_count_tv)).getText());
        }
        return out.toString();
    }

    @Test
    public void listsMyPostsAndFollowedPosts() throws Exception {
        MainActivity.position = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user's page holds his two posts, the first with one comment; the followed page holds
        // alice's two posts, the first with none.
        until(() -> pages(main).equals("[1: bobby x2 c1, 2: alice x2 c0]"));
    }
}
