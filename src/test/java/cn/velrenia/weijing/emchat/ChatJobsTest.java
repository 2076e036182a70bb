package cn.velrenia.weijing.emchat;

import static cn.velrenia.weijing.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
import cn.velrenia.weijing.ui.activity.ActAddSuccessActivity;
import cn.velrenia.weijing.ui.activity.ActDetailActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.MartialPubsActivity;
import com.easemob.easeui.domain.EaseUser;

/** J53 chat: the activity group, 1:1 with a sponsor, a team room. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** wangwu (id 1) has released the activity 周末羽毛球 (id 2, chat group act2) near the device. */
    @Before
    public void setUp() throws Exception {
        newProcess();
        device(30.0, 120.0, "杭州", "西湖");
        // Times are in epoch seconds. Adding 86400 puts start and end one day ahead, so the
        // activity is still open to join.
        String t = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        // The location "30.0#120.0" is the device's own position, so the activity lists as near.
        // activity_point is sent empty.
        seed("guest/register?user_name=wangwu&password=123456&sex=1", "activity/addact?title=周末羽毛球&start_time=" + t + "&end_time=" + t
                + "&last_time=" + t + "&address=体育馆&location=30.0#120.0&type=2&target=0&detail_text=一起打球&activity_point=");
    }

    /** After joining an activity (报名), 进入群聊 opens its group: a member's message shows there and to the next member who enters. */
    @Test
    public void activityGroupAfterJoining() throws Exception {
        // Both users join on one device, one after the other. Only zhangsan sends, so lisi's pass
        // checks that a later member sees the earlier message.
        for (String who : new String[]{"zhangsan", "lisi"}) {
            // Each pass logs the previous user out of chat first, so the next user signs in fresh.
            EMChatHelper.getInstance().logout(false, null);
            logIn(who, "123456");
            ActDetailActivity d = detail();
            tap(d, R.id.actDetailApplyBtn);
            toast("报名成功");
            ChatActivity chat = chat(next(d, ActAddSuccessActivity.class), R.id.act_add_success_chat_btn);
            if (who.equals("zhangsan")) send(chat, "周六见");
            // Rows read "name：text" with a full-width colon.
            until(() -> rows(chat.findViewById(R.id.ease_message_list)).contains("zhangsan：周六见"));
            assertTrue(texts(chat.findViewById(R.id.title_bar)).contains("周末羽毛球"));
        }
    }

    /** An activity's contact button (联系他) opens a 1:1 chat with its sponsor: the message shows, and reaches the sponsor's listener. */
    @Test
    public void oneToOneFromActDetail() throws Exception {
        UserInfoDataBean me = logIn("zhaoliu", "123456");
        ChatActivity chat = chat(detail(), R.id.act_detail_connection_he_tv);
        List<String> title = texts(chat.findViewById(R.id.title_bar));
        assertTrue(title.toString(), title.contains("wangwu") && title.contains("来自“周末羽毛球”"));
        send(chat, "还有名额吗");
        assertTrue(rows(chat.findViewById(R.id.ease_message_list)).contains("zhaoliu：还有名额吗"));

        // the sponsor signs in to chat on this device (its account made on the way): the message reaches its listener
        final EaseUser[] got = new EaseUser[1];
        EMChatHelper helper = EMChatHelper.getInstance();
        // The listener is set before login, so a message delivered during sign-in is still caught.
        helper.setMsgListener(user -> got[0] = user);
        helper.logout(false, null);
        // The sponsor's chat account is its user id "1", and the password is the id followed by
        // the user name: 1 + "wangwu" gives "1wangwu".
        helper.setUsername("1");
        helper.setPassword("1wangwu");
        helper.loginEm("1", "1wangwu", helper.emCallBack);
        until(() -> got[0] != null);
        // The listener reports the sender: zhaoliu's id, with the title of the activity the chat
        // came from.
        assertEquals(me.getId(), got[0].getUsername());
        assertEquals("周末羽毛球", got[0].getUserColl());
    }

    /** A team page's chat icon: a non-member is refused with the page's message; a member enters the team's room. */
    @Test
    public void teamRoom() throws Exception {
        logIn("zhangsan", "123456");
        // The same Intent is reused, and putExtra overwrites martial_user_do_type: 1 views the
        // team as a non-member, 3 as a member.
        Intent team = new Intent().putExtra("team_id", "1").putExtra("team_name", "青城派").putExtra("hx_id", "team1");
        Activity page = open(MartialPubsActivity.class, team.putExtra("martial_user_do_type", 1));
        tap(page, R.id.martialPubTopMsgImg);
        toast("你还不是本宗派弟子，不能加入聊天");
        // A refusal must start no screen.
        assertNull(shadowOf(page).getNextStartedActivity());

        ChatActivity room = chat(open(MartialPubsActivity.class, team.putExtra("martial_user_do_type", 3)), R.id.martialPubTopMsgImg);
        assertTrue(texts(room.findViewById(R.id.title_bar)).contains("青城派"));
        send(room, "师兄好");
        assertTrue(rows(room.findViewById(R.id.ease_message_list)).contains("zhangsan：师兄好"));
    }

    /** 发现 → 征集令, the activity 周末羽毛球 tapped: its detail. */
    private static ActDetailActivity detail() throws Exception {
        MainActivity main = main();
        tap(main, R.id.findActBtn);
        until(() -> rows(main.findViewById(R.id.actRefreshLv)).contains("周末羽毛球"));
        ListView list = (ListView) main.findViewById(R.id.actRefreshLv);
        // Headers come first in the list, so getHeaderViewsCount() is the index of the first real
        // row.
        itemClick(list, list.getHeaderViewsCount());
        return next(main, ActDetailActivity.class);
    }

    /** Taps button on from and follows it to the chat screen, once its conversation shows. */
    private static ChatActivity chat(Activity from, int button) throws Exception {
        tap(from, button);
        ChatActivity chat = next(from, ChatActivity.class);
        // The chat screen builds its message list after it starts, so sending must wait for it.
        until(() -> chat.findViewById(R.id.ease_message_list) != null);
        return chat;
    }

    private static void send(ChatActivity chat, String text) throws Exception {
        ((TextView) chat.findViewById(R.id.ease_input)).setText(text);
        tap(chat, R.id.ease_send);
    }
}
