/*
 * Shows the user's messages in three tabs: system notices, comments on the user's posts, and likes
 * on them. All three use one list whose rows are drawn by item type. initData first asks for
 * unread counts under request_1, and initListener then opens tab 0. Opening a tab clears the list,
 * loads page 1 of that type and, in the same step, asks the server under request_5 to mark that
 * type as read. getSuccessResult adds unread counts to tab titles and fills the list from the page
 * reply whose request code matches the type.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.CommentUserBean;
import cn.velrenia.weijing.bean.CommentUserDataBean;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.PubLikeDataBean;
import cn.velrenia.weijing.bean.PubLikeListBean;
import cn.velrenia.weijing.bean.SysMsgBean;
import cn.velrenia.weijing.bean.SysMsgDataBean;
import cn.velrenia.weijing.bean.UserMsgStatusBean;
import cn.velrenia.weijing.bean.UserMsgStatusDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.config.HttpConfig;

/**
 * 我的消息：系统消息、我的帖子收到的评论、点赞。打开一类即标为已读。
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * Tabs, their plain titles and the request types share one index: 0 is system, 1 is comment, 2
     * is like.
     */
    TextView[] tabs;
    String[] tabNames;
    ListView msgListView;
    CommonAdapter<Object> msgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.getUserMsgStatus(), new HashMap<String, String>(), this, UserMsgStatusBean.class);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.my_message));
        tabs = new TextView[]{(TextView) findViewById(R.id.msg_sys_tv), (TextView) findViewById(R.id.msg_comment_tv), (TextView) findViewById(R.id.msg_like_tv)};
        tabNames = new String[]{getString(R.string.sys_msg), getString(R.string.msg_comment), getString(R.string.msg_like)};
        msgListView = (ListView) findViewById(R.id.msg_list_view);
        // The list holds plain objects because each tab loads a different bean type; convert tells
        // them apart when drawing.
        msgAdapter = new CommonAdapter<Object>(this, new ArrayList<Object>(), R.layout.item_my_message) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                ImageView head = holder.getView(R.id.msg_head_img);
                // System notices have no sender, so the head image is hidden and the title takes
                // the place of the name.
                if (item instanceof SysMsgDataBean) {
                    SysMsgDataBean sys = (SysMsgDataBean) item;
                    head.setVisibility(View.GONE);
                    holder.setText(R.id.msg_name_tv, sys.getTitle());
                    holder.setText(R.id.msg_time_tv, TimeUtil.timeStamp2Date(sys.getCreate_time(), "MM-dd HH:mm"));
                    holder.setText(R.id.msg_txt_tv, sys.getDetail());
                } else {
                    // 评论与点赞：谁、何时；评论另有内容
                    PubLikeDataBean like = (PubLikeDataBean) item;
                    // The cast above also covers comment rows, which works only because a
                    // CommentUserDataBean is a PubLikeDataBean. The head image is requested at
                    // size 52.
                    head.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(like.getUser_head(), 52), head, ImageLoaderUtil.getImageOptionSmallImg());
                    holder.setText(R.id.msg_name_tv, like.getName());
                    holder.setText(R.id.msg_time_tv, TimeUtil.timeStamp2Date(like.getCreate_time(), "MM-dd HH:mm"));
                    // Comment rows show the comment text; like rows show the fixed liked string.
                    holder.setText(R.id.msg_txt_tv, item instanceof CommentUserDataBean ? ((CommentUserDataBean) item).getComment_text() : getString(R.string.msg_liked));
                }
            }
        };
        msgListView.setAdapter(msgAdapter);
    }

    @Override
    public void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Tab 0 is opened here, once the views exist and the listeners are set.
        selectTab(0);
    }

    @Override
    public void onNoFastClick(View view) {
        // Tabs are compared by identity, so only one of the three tab views can match.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                selectTab(i);
            }
        }
    }

    /**
     * 0 系统消息，1 评论，2 点赞：加载第一页并标为已读
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // The list is emptied at once, so the previous tab's rows do not stay on screen while the
        // new page loads.
        msgAdapter.clearData();
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        if (0 == index) {
            AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.sysMsg(), map, this, SysMsgBean.class);
            // getSuccessResult does not handle the mark-read reply, because request_5 falls
            // through every branch there.
            AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.makeNoNewSysMsg(), new HashMap<String, String>(), this, DataIsNullBean.class);
        } else if (1 == index) {
            AllDao.getInstance().postAsyn(HttpConfig.request_3, UrlHelper.commentListByUser(), map, this, CommentUserBean.class);
            AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.makeNoNewComment(), new HashMap<String, String>(), this, DataIsNullBean.class);
        } else {
            AllDao.getInstance().postAsyn(HttpConfig.request_4, UrlHelper.getUserCenterLikeList(), map, this, PubLikeListBean.class);
            AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.makeNoNewLike(), new HashMap<String, String>(), this, DataIsNullBean.class);
        }
        // Removes any unread count from the opened tab's title, since that type has just been
        // marked read.
        tabs[index].setText(tabNames[index]);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        if (object == null) {
            return;
        }
        List<?> data = null;
        if (HttpConfig.request_1 == requestCode) {
            // 未读数显示在各分类上；当前打开的一类已标为已读
            UserMsgStatusDataBean status = ((UserMsgStatusBean) object).getData();
            if (status != null) {
                int[] counts = {status.getSys_msg(), status.getComment(), status.getLike()};
                for (int i = 0; i < tabs.length; i++) {
                    // For example, with counts 3, 0, 5 while tab 0 is open, only the like tab
                    // changes, to its name followed by (5); a zero count leaves a title as it is.
                    if (counts[i] > 0 && !tabs[i].isSelected()) {
                        tabs[i].setText(tabNames[i] + "(" + counts[i] + ")");
                    }
                }
            }
        } else if (HttpConfig.request_2 == requestCode) {
            data = ((SysMsgBean) object).getData();
        } else if (HttpConfig.request_3 == requestCode) {
            data = ((CommentUserBean) object).getData();
        } else if (HttpConfig.request_4 == requestCode) {
            data = ((PubLikeListBean) object).getData();
        }
        if (data != null) {
            // The page is copied into a new list of objects to fit the CommonAdapter<Object>; a
            // reply with no data leaves the cleared list empty.
            msgAdapter.setData(new ArrayList<Object>(data));
        }
    }
}
