/*
 * Manages the messages of one team, named by the team_id and team_name extras: two buttons switch
 * between received and sent messages, and a text box sends a new message to the team. showList
 * records the chosen tab in showSent and requests that list, with request_1 for received or
 * request_2 for sent. getSuccessResult applies a list reply only if it matches showSent. Sending
 * uses request_3, and its success clears the input and switches to the sent tab, where the new
 * message can be seen.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.martial.RecMsgBean;
import cn.velrenia.weijing.bean.martial.RecMsgDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宗派消息管理：收到的、发出的消息，给宗派成员发消息（team_id、team_name）
 */
public class MyMartialMsgActivity extends BaseActivity {

    private Button recBtn;
    private Button sentBtn;
    private ListView listView;
    private TextView noDataTv;
    private EditText inputEt;
    /**
     * Each row shows the sender name, the send time formatted as month-day and hours:minutes, and
     * the message text.
     */
    private QuickAdapter<RecMsgDataBean> adapter;
    private String team_id;
    private String team_name;
    /**
     * false 收到的（getMyMsg），true 发出的（getSendMsg）
     */
    private boolean showSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_martial_msg);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        team_id = getIntent().getStringExtra("team_id");
        team_name = getIntent().getStringExtra("team_name");
    }

    @Override
    public void initView() {
        setTitle(team_name);
        recBtn = (Button) findViewById(R.id.martialMsgRecBtn);
        sentBtn = (Button) findViewById(R.id.martialMsgSentBtn);
        listView = (ListView) findViewById(R.id.martialMsgLv);
        noDataTv = (TextView) findViewById(R.id.martialMsgNoDataTv);
        inputEt = (EditText) findViewById(R.id.martialMsgInputEt);
        adapter = new QuickAdapter<RecMsgDataBean>(this, R.layout.item_martial_msg) {
            @Override
            protected void convert(BaseAdapterHelper helper, RecMsgDataBean item) {
                View view = helper.getView();
                ((TextView) view.findViewById(R.id.martialMsgNameTv)).setText(item.getName());
                ((TextView) view.findViewById(R.id.martialMsgTimeTv)).setText(TimeUtil.timeStamp2Date(item.getCreate_time(), "MM-dd  HH:mm"));
                ((TextView) view.findViewById(R.id.martialMsgTextTv)).setText(item.getMsg());
            }
        };
        listView.setAdapter(adapter);
        // Received messages are shown and requested first.
        showList(false);
    }

    @Override
    public void initListener() {
        recBtn.setOnClickListener(this);
        sentBtn.setOnClickListener(this);
        findViewById(R.id.martialMsgSubmitBtn).setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.martialMsgRecBtn:
                showList(false);
                break;
            case R.id.martialMsgSentBtn:
                showList(true);
                break;
            case R.id.martialMsgSubmitBtn:
                // The input is trimmed, so text made only of spaces counts as empty and is not
                // sent.
                String msg = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(this, "请输入消息内容");
                } else {
                    postServerForSend(msg);
                }
                break;
        }
    }

    /**
     * 切换并请求 收到的 / 发出的 消息，当前一栏的按钮不可点
     */
    private void showList(boolean sent) {
        showSent = sent;
        // The button of the tab now shown is disabled and the other is enabled: with sent true,
        // recBtn is enabled and sentBtn is disabled.
        recBtn.setEnabled(sent);
        sentBtn.setEnabled(!sent);
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        // The request code and the URL are chosen from the same flag, so the code in the reply
        // tells getSuccessResult which list it carries.
        AllDao.getInstance().postAsyn(sent ? HttpConfig.request_2 : HttpConfig.request_1, sent ? UrlHelper.Martial.getSendMsg() : UrlHelper.Martial.getMyMsg(),
                map, this, RecMsgBean.class);
    }

    private void postServerForSend(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("msg", msg);
        AllDao.getInstance().postAsyn(HttpConfig.request_3, UrlHelper.Martial.addTeamMsg(), map, this, DataIsNullBean.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // A reply for the other tab (switched while it was on its way) is dropped.
        if ((HttpConfig.request_1 == requestCode && !showSent) || (HttpConfig.request_2 == requestCode && showSent)) {
            List<RecMsgDataBean> list = ((RecMsgBean) object).getData();
            // Old rows are cleared before adding, so each reply replaces the list; a null list
            // leaves it empty and shows the empty-state text.
            adapter.clear();
            if (list != null) adapter.addAllNotClear(list);
            noDataTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (HttpConfig.request_3 == requestCode) {
            ToastUtil.showToast(this, "发送成功");
            inputEt.setText("");
            // Reloads the sent list, which also moves the view to the sent tab.
            showList(true);
        }
    }
}
