package cn.velrenia.weijing.emchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
import cn.velrenia.weijing.ui.activity.ActDetailActivity;
import cn.velrenia.weijing.ui.activity.MartialPubsActivity;
import com.easemob.easeui.domain.EaseUser;
import cn.velrenia.weijing.ui.activity.ActAddSuccessActivity;
import server.BackendServer;

/** J53 chat: the activity group, 1:1 with a sponsor, a team room. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() {
        BackendServer.shared().reset();
    }

    /** After joining an activity, 进入群聊 opens its group: a member's message shows there and to the next member who enters. */
    @Test
    public void activityGroupFromAddSuccess() throws Exception {
        TestSupport.logIn("zhangsan", "123456");
        Bundle extras = new Bundle();
        extras.putString("userId", "act1");
        extras.putString("userColl", "周末爬山");
        extras.putInt("chat_count", 2);
        ChatActivity chat = open(ActAddSuccessActivity.class, extras, R.id.act_add_success_chat_btn);
        send(chat, "周六见");
        assertTrue(rows(chat).toString(), rows(chat).contains("zhangsan：周六见"));

        EMChatHelper.getInstance().logout(false, null);
        TestSupport.logIn("lisi", "123456");
        ChatActivity other = open(ActAddSuccessActivity.class, extras, R.id.act_add_success_chat_btn);
        TestSupport.until(() -> rows(other).contains("zhangsan：周六见"));
        assertTrue(texts(other.findViewById(R.id.title_bar), new ArrayList<>()).contains("周末爬山"));
    }

    /** An activity's contact button opens a 1:1 chat with its sponsor: the message shows, and reaches the sponsor's listener. */
    @Test
    public void oneToOneFromActDetail() throws Exception {
        String t = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        BackendServer.shared().setData("{\"seed\":[{\"path\":\"/apiv2/guest/register\",\"params\":{\"user_name\":\"wangwu\",\"password\":\"123456\",\"sex\":\"1\"}},"
                + "{\"path\":\"/apiv2/activity/addact\",\"params\":{\"title\":\"周末羽毛球\",\"start_time\":\"" + t + "\",\"end_time\":\"" + t + "\",\"last_time\":\"" + t
                + "\",\"address\":\"体育馆\",\"location\":\"30.0#120.0\",\"type\":\"2\",\"target\":\"0\",\"detail_text\":\"一起打球\",\"activity_point\":\"\"}}]}");
        UserInfoDataBean me = TestSupport.logIn("zhaoliu", "123456");
        ActDataBean act = new ActDataBean();
        act.setU_act_id(2);
        act.setUser_id(1);
        act.setUser_name("wangwu");
        act.setTitle("周末羽毛球");
        act.setStart_time(t);
        act.setEnd_time(t);
        act.setLast_time(t);
        act.setAct_location("30.0#120.0");
        act.setDetail_img("");
        act.setHx_id("act2");
        Bundle extras = new Bundle();
        extras.putSerializable("ActDataBeanKey", act);
        ChatActivity chat = open(ActDetailActivity.class, extras, R.id.act_detail_connection_he_tv);
        List<String> title = texts(chat.findViewById(R.id.title_bar), new ArrayList<>());
        assertTrue(title.toString(), title.contains("wangwu") && title.contains("来自“周末羽毛球”"));
        send(chat, "还有名额吗");
        assertTrue(rows(chat).toString(), rows(chat).contains("zhaoliu：还有名额吗"));

        // the sponsor signs in to chat on this device (its account made on the way): the message reaches its listener
        final EaseUser[] got = new EaseUser[1];
        EMChatHelper helper = EMChatHelper.getInstance();
        helper.setMsgListener(user -> got[0] = user);
        helper.logout(false, null);
        helper.setUsername("1");
        helper.setPassword("1wangwu");
        helper.loginEm("1", "1wangwu", helper.emCallBack);
        TestSupport.until(() -> got[0] != null);
        assertEquals(me.getId(), got[0].getUsername());
        assertEquals("周末羽毛球", got[0].getUserColl());
    }

    /** A team page's chat icon: a non-member is refused with the page's message; a member enters the team's room. */
    @Test
    public void teamRoom() throws Exception {
        TestSupport.logIn("zhangsan", "123456");
        Bundle team = new Bundle();
        team.putString("team_id", "1");
        team.putString("team_name", "青城派");
        team.putString("hx_id", "team1");
        team.putInt("martial_user_do_type", 1);
        Activity page = Robolectric.buildActivity(MartialPubsActivity.class, new Intent().putExtras(team)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.martialPubTopMsgImg).performClick();
        assertEquals("你还不是本宗派弟子，不能加入聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        team.putInt("martial_user_do_type", 3);
        ChatActivity room = open(MartialPubsActivity.class, team, R.id.martialPubTopMsgImg);
        assertTrue(texts(room.findViewById(R.id.title_bar), new ArrayList<>()).contains("青城派"));
        send(room, "师兄好");
        assertTrue(rows(room).toString(), rows(room).contains("zhangsan：师兄好"));
    }

    /** Starts `from`, clicks `button` and follows it to the chat screen, once its conversation shows. */
    private static ChatActivity open(Class<? extends Activity> from, Bundle extras, int button) throws Exception {
        Activity start = Robolectric.buildActivity(from, new Intent().putExtras(extras)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.findViewById(button).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        TestSupport.until(() -> chat.findViewById(R.id.ease_message_list) != null);
        return chat;
    }

    private static void send(ChatActivity chat, String text) throws Exception {
        ((TextView) chat.findViewById(R.id.ease_input)).setText(text);
        chat.findViewById(R.id.ease_send).performClick();
        TestSupport.until(() -> true);
    }

    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    private static List<String> rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.ease_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }
}
