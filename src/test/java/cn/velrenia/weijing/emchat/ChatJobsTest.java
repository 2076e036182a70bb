package cn.velrenia.weijing.emchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.TestSupport;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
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

    private static List<String> rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.ease_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }
}
