/*
 * Shows one sect's home page: a header with the sect's name, address, master, member counts, image
 * and latest recommended activity, above a paged list of the sect's posts, with join and publish
 * buttons and top-bar search, back, chat and share actions. initData reads the sect details from
 * intent extras and fires the first list request. initView then builds the header and the list and
 * chooses which button to show from user_do_type. The three server calls (post list, recommended
 * activity, join) go through AllDao with this activity as the callback, and the result callbacks
 * branch on the request-type constant to tell them apart. The field page is shared between the
 * pull listeners and the list request: pull-down resets it, pull-up advances it, and a failed list
 * request rolls it back.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.bean.ActBean;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.martial.MartialTeamPubBean;
import cn.velrenia.weijing.bean.martial.TeamPubsBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.emchat.ui.ChatActivity;
import cn.velrenia.weijing.helper.MartialHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.adapter.MartialPubAdapter;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目名称：weijing
 * 类描述：宗派主页（帖子列表）
 */
public class MartialPubsActivity extends BaseMainActivity
        implements AdapterView.OnItemClickListener {
    private final static String TAG = "ui.MartialPubsActivity";
    private static final boolean DEBUG = true;

    private static final boolean IS_SHOW = true;
    /**
     * Sent under "from" when the header's activity row opens MartialActActivity.
     */
    public static final String FROM_PUB = "FROM_PUB";

    @BindView(R.id.martialPubListView)
    PullToRefreshOrLoadMoreListView martialPubListView;
    @BindView(R.id.martialPubJoinBtn)
    Button martialPubJoinBtn;
    @BindView(R.id.martialPubNoDataLL)
    RelativeLayout martialPubNoDataLL;
    @BindView(R.id.martialPubReleaseBtn)
    Button martialPubReleaseBtn;


    /**
     * Inflated in initView and added to the list as a header; the header fields below are all
     * found inside it.
     */
    protected View headView;

    protected LinearLayout martPubHeadActLL;//最新活动
    protected TextView martPubHeadActName;//活动名称
    protected TextView martPubHeadNameContent;//宗派 名称
    private ImageView martPubHeadTitleImage;//宗派图片
    protected TextView martialPubHeadAddrContent;//宗派 地址
    protected TextView martialPubHeadMasterContent;//宗派 掌门
    protected TextView martialPubHeadMemeGirlContent;//宗派 师姐
    protected TextView martialPubHeadMemeBoyContent;//宗派 师兄

    protected MartialPubAdapter pubAdapter;

    protected String team_name = null;
    protected String team_id = null;
    /**
     * Page number sent with the next list request. It starts at defaultPage, and only the pull
     * listeners and the two failure callbacks change it.
     */
    protected int page = defaultPage;
    protected static final int defaultPage = 1;
    /**
     * Picks the release_to value in releaseOnClick: 1 when true, 2 otherwise.
     */
    protected boolean isMain = false;
    /**
     * Chat room id passed to ChatActivity; when it is empty, msgOnClick reports that the sect has
     * no chat room.
     */
    protected String hxId;
    protected int chatCount;
    /**
     * Read from the same "team_img" extra as mart_team_img but with no default, so it is null when
     * the extra is absent.
     */
    protected String shareImgUrl;

    //是否加入该宗派 （0无 1可加入 3是成员）
    protected int user_do_type;
    //初始化 宗派头部信息
    protected String mart_addr;
    /**
     * These header strings default to "" when their extras are absent, so the member lines read
     * "师姐人" rather than containing "null".
     */
    protected String mart_master_name;
    protected String mart_man_count;
    protected String mart_womanman_count;
    protected String mart_team_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_martial_pubs);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);

        // initData must run before initView, because initView reads user_do_type and the header
        // strings that initData loads from the extras.
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        // With no extras, every field keeps its initial value: team_id and team_name stay null and
        // user_do_type stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            team_id = bundle.getString("team_id");
            team_name = bundle.getString("team_name");
            isMain = bundle.getBoolean("is_main", false);
            hxId = bundle.getString("hx_id");
            chatCount = bundle.getInt("chat_count");
            shareImgUrl = bundle.getString("team_img");//分享用的 图片

            user_do_type = bundle.getInt("martial_user_do_type", 0);
            mart_addr = bundle.getString("mart_addr", "");
            mart_master_name = bundle.getString("mart_master_name", "");
            mart_man_count = bundle.getString("mart_man_count", "");
            mart_womanman_count = bundle.getString("mart_womanman_count", "");
            mart_team_img = bundle.getString("team_img", "");
        }
        mLog.d(IS_SHOW, TAG, "team_id=" + team_id + "\t team_name=" + team_name);
        // The first list request uses page's initial value of defaultPage; its reply is handled in
        // getSuccessResult.
        postServerForData();
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with no parent, so the attributes of its root layout are not
        // applied at this point.
        headView = inflater.inflate(R.layout.head_activity_martial_pub, null);
        martPubHeadActLL = (LinearLayout) headView.findViewById(R.id.martPubHeadActLL);
        martPubHeadActName = (TextView) headView.findViewById(R.id.martPubHeadActName);
        martPubHeadTitleImage = (ImageView) headView.findViewById(R.id.martPubHeadTitleImage);
        martPubHeadNameContent = (TextView) headView.findViewById(R.id.martPubHeadNameContent);
        martialPubHeadAddrContent = (TextView) headView.findViewById(R.id.martialPubHeadAddrContent);
        martialPubHeadMasterContent = (TextView) headView.findViewById(R.id.martialPubHeadMasterContent);
        martialPubHeadMemeGirlContent = (TextView) headView.findViewById(R.id.martialPubHeadMemeGirlContent);
        martialPubHeadMemeBoyContent = (TextView) headView.findViewById(R.id.martialPubHeadMemeBoyContent);

        // initHeadView writes into the header views found above, so it has to come after these
        // lookups.
        initHeadView();

        pubAdapter = new MartialPubAdapter(this);
        martialPubListView.setAdapter(pubAdapter);
        martialPubListView.setPullLoadEnable(true);
        martialPubListView.setPullRefreshEnable(true);
        // The header is added as selectable, so taps on it also reach onItemClick, which filters
        // them out by position.
        martialPubListView.addHeaderView(headView, null, true);

        //是否隐藏 加入 或 发帖 按钮（0无 1可加入 2因加入太多 被限制 3是成员）
        switch (user_do_type) {
            case Config.martialDoTypeDefaultWrongType:
                martialPubJoinBtn.setVisibility(View.GONE);
                martialPubReleaseBtn.setVisibility(View.GONE);
                break;
            case Config.martialDoTypeNoMemeberCanJoin:
                martialPubJoinBtn.setVisibility(View.VISIBLE);
                martialPubReleaseBtn.setVisibility(View.GONE);
                break;
            case Config.martialDoTypeNoMemeberNotJoinHasFull:
                martialPubJoinBtn.setVisibility(View.VISIBLE);
                martialPubJoinBtn.setText("宗派成员已满，无法加入");
                martialPubJoinBtn.setEnabled(false);
                martialPubReleaseBtn.setVisibility(View.GONE);
                break;
            case Config.martialDoTypeIsMemeberCanPublish:
                martialPubJoinBtn.setVisibility(View.GONE);
                martialPubReleaseBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initListener() {
        martialPubListView.setOnItemClickListener(this);
        martialPubJoinBtn.setOnClickListener(this);
        // The ids of the join and release buttons are the cases handled in onNoFastClick.
        martialPubReleaseBtn.setOnClickListener(this);
        martPubHeadActLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //最新活动，代表了该宗派里面的 推荐
                Bundle bundle = new Bundle();
                bundle.putString("team_id", team_id);
                bundle.putString("team_name", team_name);
                bundle.putString("from", FROM_PUB);
                ActivityUtil.startActivityWithBundle(MartialPubsActivity.this, MartialActActivity.class, bundle);
            }
        });

        martialPubListView.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {
                // The adapter is cleared before page 1 is reloaded, because getSuccessResult
                // appends with addAllNotClear; without the clear a refresh would duplicate the
                // posts.
                if (pubAdapter != null && pubAdapter.getCount() > 0) {
                    pubAdapter.clearData();
                }
                page = defaultPage;
                // Load-more is re-enabled because an earlier empty page may have switched it off
                // in getSuccessResult.
                martialPubListView.setPullLoadEnable(true);
                postServerForData();
            }

            @Override
            public void onPullUpToRefresh() {
                // The page is advanced before the request. If the request fails, the failure
                // callbacks step it back, so 2 becomes 3 and returns to 2, and the next pull-up
                // asks for page 3 again.
                ++page;
                postServerForData();
            }

            @Override
            public void onPullUpFinish() {

            }

            @Override
            public void onPullDownFinish() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recommended activity is fetched on every resume, including the first one after
        // onCreate, so the header row reflects changes made while another screen was open.
        postServerForRecommendAct();
    }

    /**
     * 列表
     */
    private void postServerForData() {
        // team_id goes in as it is, including null when the extras were absent.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("team_id", team_id);
        AllDao.getInstance().postAsyn(
                HttpConfig.request_5,
                UrlHelper.Martial.getTeamPubs(),
                map,
                this, MartialTeamPubBean.class);
    }


    /**
     * 最新活动
     */
    private void postServerForRecommendAct() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        AllDao.getInstance().postAsyn(
                HttpConfig.request_1,
                UrlHelper.Martial.getRcmTeamActs(),
                map,
                this, ActBean.class);
    }

    /**
     * 加入宗派
     */
    private void postServerForJoin() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        AllDao.getInstance().postAsyn(
                HttpConfig.request_4,
                UrlHelper.Martial.joinTeam(),
                map,
                this, DataIsNullBean.class);
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.martialPubJoinBtn:
                // The limit is checked locally before any request is made; displayJoinSuccDialog
                // raises the same counter after each successful join.
                boolean isJoinMartFull = MartialHelper.getInstance().isJoinMartFull();
                if (isJoinMartFull) {
                    ToastUtil.showToast(this, "你已加了10个宗派，不能加入更多了");
                } else {
                    postServerForJoin();
                }
                break;
            case R.id.martialPubReleaseBtn:
                releaseOnClick();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the list's leading rows, so the first two positions are not posts.
        // Position 2 maps to adapter item 0 and position 5 maps to item 3; smaller positions, such
        // as a tap on the header, are ignored.
        int count = position - 2;
        if (count >= 0) {
            TeamPubsBean teamPubsBean = (TeamPubsBean) pubAdapter.getItem(count);
            mLog.d(IS_SHOW, TAG, "onItemClick() -> count = " + count + "  = " + teamPubsBean);
            StringBuilder sb = new StringBuilder();
            sb.append("onItemClick() -> count = " + count + "\t");
            sb.append(teamPubsBean.getUser_name() + "\n");
            sb.append(teamPubsBean.getDetail_txt());

            Intent intent = new Intent(this, HotBaseDetailActivity.class);
            // Only the post id is passed on, and the detail screen works from that id alone.
            intent.putExtra("u_pub_id", teamPubsBean.getU_pub_id());
            startActivity(intent);
        }
    }

    /**
     * 发布
     */
    private void releaseOnClick() {
        mShow.showToast(IS_SHOW, "点击 发布 按钮");
        Intent intent = new Intent(this, ReleaseActivity.class);
        intent.putExtra("current_team_name", team_name);
        // team_id must be decimal integer text, because Integer.parseInt throws
        // NumberFormatException on anything else, null included.
        intent.putExtra("current_team_id", Integer.parseInt(team_id));

        int releaseType;
        if (isMain) {
            releaseType = 1;
        } else {
            releaseType = 2;
        }
        intent.putExtra("release_to", releaseType);
        startActivity(intent);
    }

    /**
     * 网络请求成功的回调
     */
    @Override
    public void getSuccessResult(int type, Object obj) {
        // List results: either a pull-down or a pull-up may have sent this request, so both
        // indicators are stopped.
        if (HttpConfig.request_5 == type) {//列表
            MartialTeamPubBean martialTeamPubBean = (MartialTeamPubBean) obj;
            martialPubListView.stopLoadMore();
            martialPubListView.stopRefresh();
            List<TeamPubsBean> list = martialTeamPubBean.getData();
            // An empty page turns off load-more. The "没有更多了" toast appears only when posts are
            // already shown, so a sect with no posts shows just the no-data view: for example,
            // page 3 coming back empty with 20 posts listed disables load-more and shows the
            // toast.
            if (list == null || list.size() == 0) {
                martialPubListView.setPullLoadEnable(false);
                if (pubAdapter.getCount() != 0) {
                    ToastUtil.showToast(this, "没有更多了");
                }
            } else {
                // Pages are appended; only pull-down clears the adapter, and it does so before its
                // request.
                pubAdapter.addAllNotClear(martialTeamPubBean.getData());
            }

            // The no-data view follows the adapter's total after the merge, not the size of this
            // page.
            if (pubAdapter.getCount() == 0) {
                martialPubNoDataLL.setVisibility(View.VISIBLE);
            } else {
                martialPubNoDataLL.setVisibility(View.GONE);
            }
        }

        // Join result: msg "SUCCESS" swaps the join button for the publish button, which matches
        // the member layout from initView; any other msg only shows a toast.
        if (HttpConfig.request_4 == type) {
            DataIsNullBean dataBean = (DataIsNullBean) obj;
            if (dataBean.getMsg().equals("SUCCESS")) {
                displayJoinSuccDialog();
                martialPubJoinBtn.setVisibility(View.GONE);
                martialPubReleaseBtn.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showToast(this, "加入宗派失败");
            }
        }

        // Only the title of the first recommended activity is shown; an empty or missing list
        // hides the whole row.
        if (HttpConfig.request_1 == type) {
            ActBean actBean = (ActBean) obj;
            List<ActDataBean> actList = actBean.getData();
            if (actList == null || actList.size() == 0) {
                martPubHeadActLL.setVisibility(View.GONE);
            } else {
                martPubHeadActLL.setVisibility(View.VISIBLE);
                String martialTitle = actList.get(0).getTitle();
                mLog.d(IS_SHOW, TAG, "martPubHeadActName = " + martPubHeadActName + "\t martialTitle=" + martialTitle);
                martPubHeadActName.setText(martialTitle);
            }
        }
    }

    @Override
    public void getFailResult(int type, int code, Object obj) {
        // A failed list load stops both indicators and takes back a load-more's page.
        if (HttpConfig.request_5 == type) {
            // The rollback keeps page on the last page that loaded; for example, a failed page 3
            // sets page back to 2, and page 1 stays at 1.
            if (page > defaultPage) page--;
            martialPubListView.onRefreshFinish();
        }
        // The base class handling runs after the list-specific cleanup, for every request type.
        super.getFailResult(type, code, obj);
    }

    @Override
    public void getErrorResult(int type, Object obj) {
        if (HttpConfig.request_5 == type) {
            if (page > defaultPage) page--;
            martialPubListView.onRefreshFinish();
        }
        super.getErrorResult(type, obj);
    }

    /**
     * 加入宗派 成功
     */
    private void displayJoinSuccDialog() {
        // A new DialogUtil is created on each join and replaces the one held in the inherited
        // field.
        mDialogUtil = new DialogUtil(this);
        String msg = "你已成功加入\"" + team_name + "\"的宗派";
        // The local join count is raised so the next isJoinMartFull check counts this sect.
        MartialHelper.getInstance().setJoinMartAddOne();
        mDialogUtil.displayDialog(msg);
    }

    /**
     * 初始化 宗派头部信息
     */
    private void initHeadView() {
        martPubHeadNameContent.setText(team_name);
        martialPubHeadAddrContent.setText(mart_addr);
        martialPubHeadMasterContent.setText(mart_master_name);
        // A count of "12" shows as "师姐12人"; the empty default shows "师姐人".
        martialPubHeadMemeGirlContent.setText("师姐" + mart_womanman_count + "人");
        martialPubHeadMemeBoyContent.setText("师兄" + mart_man_count + "人");

        // The image is loaded only when a team image was passed; otherwise the ImageView keeps
        // what the layout gives it.
        if (!TextUtils.isEmpty(mart_team_img)) {
            String url = QiNiuHelper.getDefaultSizeImageUrl(mart_team_img, 50);
            imageLoader.displayImage(url, martPubHeadTitleImage, ImageLoaderUtil.getDefaultOption());
        }
    }

    /**
     * 搜索
     */
    @OnClick(R.id.martialPubTopSearchImg)
    void searchOnClick(View view) {
        mShow.showToast(IS_SHOW, "搜索");

        Bundle bundle = new Bundle();
        bundle.putInt("find_search_type", 99);
        bundle.putString("team_id", team_id);
        ActivityUtil.startActivityWithBundle(MartialPubsActivity.this, NearPubSearchActivity.class, bundle);
    }

    /**
     * 返回键
     */
    @OnClick(R.id.martialPubTopBackImg)
    void backOnClick(View view) {
        mShow.showToast(IS_SHOW, "返回键");
        this.finish();
    }

    /**
     * 聊天室
     */
    @OnClick(R.id.martialPubTopMsgImg)
    void msgOnClick(View view) {
        mShow.showToast(IS_SHOW, "聊天室");

        // Membership is read from the join button. A visible button (can join, or full) or a
        // disabled one means the user is not a member, so only a hidden, enabled button passes, as
        // in the member case or after a successful join.
        if (martialPubJoinBtn.getVisibility() == View.VISIBLE || !martialPubJoinBtn.isEnabled()) {
            ToastUtil.showToast(this, "你还不是本宗派弟子，不能加入聊天", Toast.LENGTH_SHORT);
        } else {
            if (TextUtils.isEmpty(hxId)) {
                ToastUtil.showToast(this, "该宗派没有聊天室", Toast.LENGTH_SHORT);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("userId", hxId);
                bundle.putString("userColl", team_name);
                bundle.putInt("chat_count", chatCount);
                bundle.putInt("chatType", 3);
                ActivityUtil.startActivityWithBundle(MartialPubsActivity.this, ChatActivity.class, bundle);
            }
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.martialPubTopShareImg)
    void shareOnClick(View view) {
        mShow.showToast(IS_SHOW, "分享");

        Bundle bundle = new Bundle();
        bundle.putString("share_content", team_name);
        // The concatenation turns a null team_id into the text "null".
        bundle.putString("share_u_pub_id", "" + team_id);
        bundle.putString("share_img_url", shareImgUrl);
        bundle.putInt("share_type", 3);
        ActivityUtil.startActivityWithBundle(MartialPubsActivity.this, ShareActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and closes the screen; every other key gets the result
        // from super.
        boolean isConsume = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mLog.d(IS_SHOW, TAG, "按下返回键");
            finish();
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

}
