package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
import cn.velrenia.weijing.utils.ActivityUtil;

/**
 * 报名成功
 * Opened by ActDetailActivity after joining, with the activity's group chat (userId = hx_id, userColl =
 * title, chat_count); "进入群聊" opens it with add_act set, as one who has just joined.
 */
public class ActAddSuccessActivity extends BaseActivity {

    private Bundle chatBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_add_success);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        // Copied so the intent's own extras stay unchanged. Without extras, the bundle holds only
        // the two values below.
        chatBundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        chatBundle.putInt("chatType", 3); // a group chat, as MartialPubsActivity opens a team's
        // Tells the chat screen that the user has just joined.
        chatBundle.putBoolean("add_act", true);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.apply_success));
    }

    @Override
    public void initListener() {
        findViewById(R.id.act_add_success_chat_btn).setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        if (view.getId() == R.id.act_add_success_chat_btn) {
            ActivityUtil.startActivityWithBundle(this, ChatActivity.class, chatBundle);
            // Finished so that leaving the chat does not return to this page.
            finish();
        }
    }
}
