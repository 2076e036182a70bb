/*
 * Shows the teams the current user belongs to, and each row has a button that either opens team
 * management or asks whether to leave. onCreateView binds fields through ButterKnife, reads the
 * user id, builds the adapter and sets the row click handler. The list is requested again on every
 * onResume. Replies come back to getSuccessResult, keyed by request code: request_7 fills or
 * clears the list, and request_6 handles the leave reply and then requests the list again. A row
 * click passes the team's details in a Bundle to MartialPubsActivity.
 */
package cn.velrenia.weijing.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.bean.martial.MartialMyTeamBean;
import cn.velrenia.weijing.bean.martial.MartialMyTeamDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.MartialHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.MartialManagerActivity;
import cn.velrenia.weijing.ui.activity.MartialPubsActivity;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 我的宗派列表
 */
public class MyMartialFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ui.MyMartialFragment";
    /**
     * Passed as the show flag to every mShow toast and mLog call in this class.
     */
    private static final boolean IS_SHOW = true;
    private static final boolean DEBUG = true;

    @BindView(R.id.myMartialListView)
    PullToRefreshOrLoadMoreListView myMartialListView;
    @BindView(R.id.myMartialNoDataTv)
    TextView myMartialNoDataTv;
    /**
     * Created in initView; getSuccessResult fills it from request_7 replies or clears it.
     */
    private QuickAdapter<MartialMyTeamDataBean> adapter;

    /**
     * The red background goes on the button of rows that are not managed by the user, and the
     * green one on manager rows.
     */
    @BindDrawable(R.drawable.bg_red_cir_30_20)
    Drawable bg_red_cir_30_20;
    @BindDrawable(R.drawable.bg_green_cir_30_20)
    Drawable bg_green_cir_30_20;

    @BindString(R.string.exit_martial)
    String exit_martial;
    @BindString(R.string.manager)
    String manager;

    /**
     * Compared with each team's creator id in onItemClick to set is_main; it is read again in
     * initData and onHiddenChanged.
     */
    String userId;
    DialogUtil mDialogUtil;
    private UserInfoDataBean userInfoDataBean;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        setContentView(R.layout.fragment_my_martial);
        // Binding has to follow setContentView, because the views are looked up in the content
        // view; initView then uses the bound list view.
        ButterKnife.bind(this, getContentView());

        initData();
        initView();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Requesting on every resume makes changes made in screens started from here show on
        // return.
        postServerForData();
    }

    @Override
    public void initData() {
        userInfoDataBean = UserInfoHelper.getInstance().getUserInfo();
        userId = userInfoDataBean.getId();
    }

    @Override
    public void initView() {
        // mShow is the toast helper used by both click handlers.
        mShow = LogTool.getShowType(getActivity());
        // Both pull gestures are off, so the list only changes through onResume and after leaving
        // a team.
        myMartialListView.setPullLoadEnable(false);
        myMartialListView.setPullRefreshEnable(false);
        adapter = new QuickAdapter<MartialMyTeamDataBean>(getActivity(), R.layout.item_fragment_my_martial) {
            @Override
            protected void convert(BaseAdapterHelper helper, MartialMyTeamDataBean item) {

                final View view = helper.getView();
                ImageView itemMyMartPortrit = (ImageView) view.findViewById(R.id.itemMartMemberPortrit);
                TextView itemMyMartNameTv = (TextView) view.findViewById(R.id.itemMartMemberNameTv);
                TextView itemMyMartExitTv = (TextView) view.findViewById(R.id.itemMartMemberKickOutTv);

                // The team image URL is sized to 52 through QiNiuHelper before loading.
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getTeam_img(), 52),
                        itemMyMartPortrit, ImageLoaderUtil.getImageOptionSmallImg());

                itemMyMartNameTv.setText(item.getTeam_name());

                // A user_lvl of 0 marks a team the user manages, which gets the manager text on
                // green; any other level, for example 2, gets the leave text on red.
                if (item.getUser_lvl() != 0) {
                    itemMyMartExitTv.setText(exit_martial);
                    itemMyMartExitTv.setBackground(bg_red_cir_30_20);
                } else {
                    itemMyMartExitTv.setText(manager);
                    itemMyMartExitTv.setBackground(bg_green_cir_30_20);
                }

                // These values are copied into finals so that the listener set on this recycled
                // row uses the values of the row's current item.
                final int user_lvl = item.getUser_lvl();
                final int team_id = item.getTeam_id();
                final String team_name = item.getTeam_name();
                itemMyMartExitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same test as above: level 0 opens management with team_id as a string,
                        // and any other level asks for confirmation.
                        if (user_lvl == 0) {//管理
                            mShow.showToast(IS_SHOW, "管理");
                            Bundle bundle = new Bundle();
                            bundle.putString("team_id", String.valueOf(team_id));
                            bundle.putString("team_name", team_name);
                            ActivityUtil.startActivityWithBundle(getActivity(), MartialManagerActivity.class, bundle);
                        } else {
                            displayExitDialog(team_id, team_name);
                        }
                    }
                });
            }
        };
        myMartialListView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // When the fragment becomes visible again, the user info is read again so that userId
        // matches the current user.
        if(!hidden){
            userInfoDataBean = UserInfoHelper.getInstance().getUserInfo();
            userId = userInfoDataBean.getId();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void initListener() {
        myMartialListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored, and the others map one lower into the adapter; for example,
        // position 3 gives item 2.
        int pos = position - 1;

        if (pos >= 0) {
            MartialMyTeamDataBean itemData = adapter.getItem(pos);
            String s = itemData.getCreate_user_name() + "\t";
            String team_name = itemData.getTeam_name();

            mShow.showToast(IS_SHOW, s + team_name);

            Bundle bundle = new Bundle();
            bundle.putString("team_id", String.valueOf(itemData.getTeam_id()));
            bundle.putString("team_name", itemData.getTeam_name());

            // A fixed value of 3 is sent in martial_user_do_type.
            bundle.putInt("martial_user_do_type", 3);

            // Prefixing "" makes the numeric creator id a string so that it can be compared with
            // userId; is_main is true only when the user created the team.
            String crtId = "" + itemData.getCreate_user_id();
            boolean isMain = crtId.equals(userId) ? true : false;
            bundle.putBoolean("is_main", isMain);

            bundle.putString("team_img", itemData.getTeam_img());

            bundle.putString("hx_id", itemData.getHx_id());
            // chat_count is the sum of both counts; for example, 5 men and 3 women give 8.
            bundle.putInt("chat_count", itemData.getSex_man() + itemData.getSex_woman());
            bundle.putString("mart_addr", itemData.getTeam_adr());
            bundle.putString("mart_master_name", itemData.getBoss_nick());
            bundle.putString("mart_man_count", itemData.getSex_man() + "");
            bundle.putString("mart_womanman_count", itemData.getSex_woman() + "");
            bundle.putString("team_img", itemData.getTeam_img());

            ActivityUtil.startActivityWithBundle(getActivity(), MartialPubsActivity.class, bundle);

        }


    }

    /**
     * 退出宗派弹框
     *
     * @param team_id
     * @param team_name
     */
    private void displayExitDialog(final int team_id, final String team_name) {

        // A new dialog replaces the field each time, and the request_6 result dismisses whichever dialog
        // is stored last.
        mDialogUtil = new DialogUtil(getActivity());
        // The prompt quotes the team name.
        String info = "你确定要退出\"" + team_name + "\"的宗派";
        mDialogUtil.displayDialog(info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leave request is sent only on confirmation, and the dialog stays open until
                // the request_6 reply dismisses it.
                postServerForLeaveTeam(String.valueOf(team_id));
            }
        });
    }

    /**
     * 请求我的宗派列表
     */
    private void postServerForData() {

        Map<String, String> map = new HashMap<>();
        // The list request sends an empty parameter map, with this fragment receiving the reply.
        AllDao.getInstance().postAsyn(HttpConfig.request_7, UrlHelper.Martial.getMyTeams(), map, this, MartialMyTeamBean.class);
    }

    /**
     * 退出某个队伍
     *
     * @param team_id 要退出的队伍id
     */
    private void postServerForLeaveTeam(String team_id) {
        Map<String, String> map = new HashMap<>();
        // team_id is sent as a string, taken from the int the row captured.
        map.put("team_id", team_id);
        AllDao.getInstance().postAsyn(HttpConfig.request_6, UrlHelper.Martial.leaveTeam(), map, this, DataIsNullBean.class);
    }


    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // request_7 is the request code used by postServerForData; it must stay the same in both places
        // or the list result is dropped.
        if (HttpConfig.request_7 == requestCode) {
            // The cast relies on postServerForData having asked for MartialMyTeamBean under this
            // code.
            MartialMyTeamBean martialMyTeamBean = (MartialMyTeamBean) object;
            List<MartialMyTeamDataBean> dataList = martialMyTeamBean.getData();
            // A null list is logged as size 0.
            mLog.d(IS_SHOW, TAG, "dataList.size = " + (dataList == null ? 0 : dataList.size()));
            if (dataList == null || dataList.size() == 0) {
                myMartialNoDataTv.setVisibility(View.VISIBLE);
                // An empty reply also empties the list, so a team just left is not shown any more.
                adapter.clear();
            } else {
                myMartialNoDataTv.setVisibility(View.GONE);
                // addAll replaces the rows; this list is refreshed on every onResume and after
                // leaving a team.
                adapter.addAll(dataList);
            }
        }

        // request_6 is the request code used by postServerForLeaveTeam.
        if (HttpConfig.request_6 == requestCode) {
            DataIsNullBean dataIsNullBean = (DataIsNullBean) object;
            // The dialog is dismissed before the reply is checked, so it closes on both success
            // and failure.
            if (mDialogUtil != null) mDialogUtil.dismiss();
            // Only an exact "SUCCESS" message counts as success; any other message shows the
            // failure toast.
            if (dataIsNullBean.getMsg().equals("SUCCESS")) {
                ToastUtil.showToast(getActivity(), "退出宗派成功");
                // MartialHelper is told through setJoinMartDelOne, and then the list is requested
                // again.
                MartialHelper.getInstance().setJoinMartDelOne();
                postServerForData();
            } else {
                ToastUtil.showToast(getActivity(), "退出宗派失败");
            }
        }
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {

        // Failed and errored requests are handled by BaseFragment alone.
        super.getFailResult(requestCode, resultCode, object);

    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
    }
}
