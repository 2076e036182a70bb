/*
 * Lists a team's members page by page and lets the viewer remove one. onCreate binds the views,
 * reads team_id from the extras and requests page 1, and each pull-up increments page and requests
 * the next page. Replies come back through getSuccessResult. A request_8 reply appends a page to
 * the adapter and updates the title and the gender counts, while a request_2 reply reports a
 * kick-out. A row's kick label opens a dialog that asks for a reason, which is sent with the user
 * id. On success the list is cleared and reloaded from page 1.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.martial.MartialTeamUsersBean;
import cn.velrenia.weijing.bean.martial.MartialTeamUsersDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ExceptionUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MartialMemberActivity extends BaseActivity {

    private static final String TAG="ui.MartialMemberActivity";
    private final static boolean IS_SHOW = true;
    private static final boolean DEBUG = true;

    /**
     * Pages are counted from 1, and page returns to this value after a successful kick.
     */
    private static final int defaultPage = 1;

    @BindView(R.id.martMemberQuantityTv)
    TextView martMemberQuantityTv;

    @BindView(R.id.martMemberLv)
    PullToRefreshOrLoadMoreListView martMemberLv;


    /**
     * These are filled at bind time and read in convert to style each row's label as the leader
     * tag or a kick button.
     */
    @BindDrawable(R.drawable.bg_red_cir_30_20)
    Drawable bg_red_cir_30_20;

    @BindDrawable(R.drawable.bg_trans_cir_30_20)
    Drawable bg_trans_cir_30_20;

    @BindColor(R.color.transparent)
    int transparentColor;

    @BindColor(R.color.red)
    int redColor;

    @BindColor(R.color.white_text)
    int whiteColor;

    /**
     * The page to request next. It is incremented before each load-more request and reset after a
     * kick.
     */
    private int page = defaultPage;
    /**
     * It holds the reason typed into the last confirmed dialog and is overwritten on each confirm.
     */
    private String kickResult = "";


    private QuickAdapter<MartialTeamUsersDataBean.TeamUsersInfoBean> adapter;

    private String team_id;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_martial_member);
        ButterKnife.bind(this);

        initData();
        initView();
        initListener();
    }



    @Override
    public void initData() {
        // team_id stays null when the extras lack it.
        Bundle bundle=getIntent().getExtras();
        if(null!=bundle){
            team_id=bundle.getString("team_id");
        }else{
            ExceptionUtil.throwRuntimeException(TAG,"bundle = null");
        }

        // This sends the first request with page equal to 1.
        postServerForData();
    }

    @Override
    public void initView() {
        // convert runs for each shown row, possibly on a reused view, so every view it touches is
        // set on each call.
        adapter = new QuickAdapter<MartialTeamUsersDataBean.TeamUsersInfoBean>(this
                ,R.layout.item_activity_martial_member) {
            @Override
            protected void convert(BaseAdapterHelper helper,final MartialTeamUsersDataBean.TeamUsersInfoBean item) {
                View view = helper.getView();
                final ImageView itemMartMemberPortrit = (ImageView) view.findViewById(R.id.itemMartMemberPortrit);
                TextView itemMartMemberNameTv = (TextView) view.findViewById(R.id.itemMartMemberNameTv);
                final TextView itemMartMemberKickOutTv = (TextView) view.findViewById(R.id.itemMartMemberKickOutTv);

                // The stored head value goes through QiNiuHelper.getDefaultSizeImageUrl before it
                // is loaded, using the small-image options.
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 819),
                        itemMartMemberPortrit,
                        ImageLoaderUtil.getImageOptionSmallImg());
                itemMartMemberNameTv.setText(item.getName());
                // The tag keeps the raw head value, not the sized url. The click handler reads it
                // back and passes it as head_url to HeadPreviewActivity.
                itemMartMemberPortrit.setTag(item.getUser_head());
                itemMartMemberPortrit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String headUrl = (String) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("head_url", headUrl);
                        ActivityUtil.startActivityWithBundle(MartialMemberActivity.this, HeadPreviewActivity.class, bundle);

                    }
                });

                final MartialTeamUsersDataBean.TeamUsersInfoBean itemData = item;

                // user_lvl 0 marks the leader, who gets a label and no kick listener. Because row
                // views are reused, the listener a recycled row had for a member is taken off.
                if (item.getUser_lvl() == Config.userLvlMaster) {//为宗主，添加标签
                    itemMartMemberKickOutTv.setOnClickListener(null);
                    itemMartMemberKickOutTv.setText("宗主");
                    itemMartMemberKickOutTv.setBackground(bg_trans_cir_30_20);
                    itemMartMemberKickOutTv.setTextColor(redColor);
                } else {
                    itemMartMemberKickOutTv.setText("踢出");
                    itemMartMemberKickOutTv.setBackground(bg_red_cir_30_20);
                    itemMartMemberKickOutTv.setTextColor(whiteColor);

                    // A new listener is set on each call, so a reused row acts on the member it
                    // now shows.
                    itemMartMemberKickOutTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShow.showToast(IS_SHOW, "踢出  " + itemData.getName());
                            displayKickOutDialog(itemData.getUser_id());
                        }
                    });
                }


            }
        };
        martMemberLv.setAdapter(adapter);
        // Only pull-up loading is turned on, and the pull-down handlers below do nothing.
        martMemberLv.setPullRefreshEnable(false);
        martMemberLv.setPullLoadEnable(true);
    }

    @Override
    public void initListener() {
        martMemberLv.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {

            }

            @Override
            public void onPullDownFinish() {

            }

            @Override
            public void onPullUpFinish() {

            }

            @Override
            public void onPullUpToRefresh() {
                // page is incremented before the request, so the first load-more asks for page 2.
                page++;
                postServerForData();
            }
        });
    }

    private void postServerForData(){
        final Map<String,String> map=new HashMap<>();
        map.put("team_id",team_id);
        // page is sent as a string, for example "2".
        map.put("page",String.valueOf(page));
        // Code request_8 marks member pages; the kick request below uses request_2. getSuccessResult
        // dispatches on these two values.
        AllDao.getInstance().postAsyn(HttpConfig.request_8, UrlHelper.Martial.getTeamUsers(),map,this,
                MartialTeamUsersBean.class);
    }

    /**
     * msgDialog is the text from the dialog, which is an empty string if confirmed with no input.
     */
    private void postServerForKickOut(int user_id, String msgDialog){
        final Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("user_id", String.valueOf(user_id));
        map.put("msg", msgDialog);
        // The reply is parsed as a DataIsNullBean, and getSuccessResult checks its msg.
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.Martial.removeUser(), map,
                this, DataIsNullBean.class);
    }



    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
    }


    @Override
    public void getSuccessResult(int requestCode, Object object) {
        MartialTeamUsersBean bean;
        List<MartialTeamUsersDataBean.TeamUsersInfoBean> beanList;
        DataIsNullBean isNullBean;
        // Every member-page reply refreshes the title and the gender counts before its list is
        // handled.
        if(HttpConfig.request_8==requestCode){
            bean = (MartialTeamUsersBean) object;
            refreshUIByData(bean.getData());
            beanList = bean.getData().getLists();
            // An empty or null list means there are no further pages, so load-more is turned off.
            // Otherwise the items are appended without clearing, and the pages build up in order.
            if (null == beanList || 0 == beanList.size()) {
                martMemberLv.setPullLoadEnable(false);
                ToastUtil.showToast(this, "没有更多成员了");
            } else {
                martMemberLv.setPullLoadEnable(true);
                adapter.addAllNotClear(beanList);
            }
        }
        // A kick counts as successful only when msg equals "SUCCESS" exactly. Then the list is
        // emptied and page is reset, so the reload starts again from page 1 instead of adding to
        // old rows.
        if (HttpConfig.request_2 == requestCode) {
            isNullBean = (DataIsNullBean) object;
            if (isNullBean.getMsg().equals("SUCCESS")) {
                ToastUtil.showToast(this, "踢出成员成功");
                adapter.clear();
                page = defaultPage;
                postServerForData();
            } else {
                ToastUtil.showToast(this, "踢出成员失败");
            }
        }


    }


    /**
     * The confirm handler captures user_id. Cancelling sends nothing.
     */
    private void displayKickOutDialog(final int user_id){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请输入踢出这个用户的理由");
        final EditText inputEt = new EditText(this);
        builder.setView(inputEt);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The reason is read when confirm is pressed, so whatever was typed up to then is
                // sent.
                kickResult = inputEt.getText().toString();
                dialog.dismiss();
                mShow.showToast(IS_SHOW, "踢出原因 " + kickResult);
                postServerForKickOut(user_id, kickResult);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    private void refreshUIByData(MartialTeamUsersDataBean dataBean){
        // The title shows the server's total. For example, a total of 25 gives "宗派成员(25)", and 10
        // men and 15 women give "男10人,女15人".
        setTitle("宗派成员("+dataBean.getTotal()+")");
        martMemberQuantityTv.setText("男"+dataBean.getSex_man()+"人,女"+dataBean.getSex_woman()+"人");

    }
}
