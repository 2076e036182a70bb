/*
 * Shows the people who signed up for an activity and, to the sponsor or to a viewer who has
 * joined, a button into the activity's group chat. onCreate reads the extras first, then builds
 * the list from them, then wires the click, so initData must run before initView or the list and
 * title would see nothing. A tap on the chat button hands the chat id, the collection string and
 * the applicant count on to ChatActivity as a group chat.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.JoinActUserDataBean;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 活动报名人员列表
 * Extras from ActDetailActivity: JoinActivityUserListKey, is_self (the sponsor is looking), is_join (the apply
 * button was still enabled, i.e. the viewer has not joined), hx_id and user_coll (the activity's group chat).
 * The sponsor and those who joined get the way into the group chat.
 */
public class ActDetailJoinActActivity extends BaseActivity {

    private ListView actJoinUserLv;
    private TextView actJoinChatTv;

    private ArrayList<JoinActUserDataBean> joinUserList;
    private boolean isSelf;
    private boolean isJoin;
    private String hxId;
    private String userColl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail_join_act);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            joinUserList = bundle.getParcelableArrayList("JoinActivityUserListKey");
            isSelf = bundle.getBoolean("is_self");
            isJoin = bundle.getBoolean("is_join");
            hxId = bundle.getString("hx_id");
            userColl = bundle.getString("user_coll");
        }
        // A missing bundle or a missing list becomes an empty list, so the title count, the
        // adapter and chat_count read 0 instead of failing on null.
        if (joinUserList == null) {
            joinUserList = new ArrayList<>();
        }
    }

    @Override
    public void initView() {
        // The count is the size of the list handed in and is not refreshed later; three applicants
        // give the title text followed by "（3）".
        setTitle(getString(R.string.act_applicants) + "（" + joinUserList.size() + "）");
        actJoinUserLv = (ListView) findViewById(R.id.act_join_user_lv);
        actJoinChatTv = (TextView) findViewById(R.id.act_join_chat_tv);
        QuickAdapter<JoinActUserDataBean> adapter = new QuickAdapter<JoinActUserDataBean>(this, R.layout.item_act_join_user) {
            @Override
            protected void convert(BaseAdapterHelper helper, JoinActUserDataBean item) {
                CircleImageView head = (CircleImageView) helper.getView().findViewById(R.id.act_join_user_head_img);
                // The head image URL is asked of QiNiuHelper at size 52, the small-image options
                // matching the small round avatar in each row.
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 52), head,
                        ImageLoaderUtil.getImageOptionSmallImg());
                ((TextView) helper.getView().findViewById(R.id.act_join_user_name_tv)).setText(item.getName());
            }
        };
        actJoinUserLv.setAdapter(adapter);
        // The adapter is attached to the ListView first and filled afterwards, in the order of the
        // list handed in.
        adapter.addAll(joinUserList);
        // 发起人或已报名的人才能进群聊
        actJoinChatTv.setVisibility(isSelf || !isJoin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        actJoinChatTv.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        if (view.getId() == R.id.act_join_chat_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", hxId);
            bundle.putString("userColl", userColl);
            // chat_count is the size of the applicant list as it was handed in, not a live member
            // count.
            bundle.putInt("chat_count", joinUserList.size());
            bundle.putInt("chatType", 3); // a group chat, as MartialPubsActivity opens a team's
            ActivityUtil.startActivityWithBundle(this, ChatActivity.class, bundle);
        }
    }
}
