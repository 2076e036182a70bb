/*
 * Shows a team's management screen. onCreate binds the views, reads team_id and team_name from the
 * launching intent's extras, then asks the server for the team's info. The reply arrives in
 * getSuccessResult under request code request_2 and fills the name label and three count labels.
 * Each of the five rows starts a further screen with a bundle carrying the same team_id and
 * team_name. Both the request and the row clicks read the two ids that initData stores, so
 * initData must run before either of them.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.martial.MartialTeamInfoBean;
import cn.velrenia.weijing.bean.martial.MartialTeamInfoDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ExceptionUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.Map;

public class MartialManagerActivity extends BaseActivity {

    private static final String TAG="ui.MartialManagerActivity";
    /**
     * It is passed to mShow.showToast on each row click.
     */
    private final static boolean IS_SHOW = true;
    private static final boolean DEBUG = true;


    @BindView(R.id.martialManagerNameTv)
    TextView martialManagerNameTv;

    @BindView(R.id.martialManagerMemberTv)
    TextView martialManagerMemberTv;

    @BindView(R.id.martialManagerInfoTv)
    TextView martialManagerInfoTv;

    @BindView(R.id.martialManagerActTv)
    TextView martialManagerActTv;


    @BindView(R.id.martialManagerMsgMangTv)
    TextView martialManagerMsgMangTv;

    private String team_id;
    private String team_name;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_martial_manager);
        // Binding must come before initData, because the reply to the request it sends writes to
        // the bound TextViews.
        ButterKnife.bind(this);

        // initData stores the ids and sends the request. initView then sets the title, which does
        // not wait for the reply.
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        // team_name falls back to "" when its key is absent, while a missing team_id is left null.
        Bundle bundle=getIntent().getExtras();
        if(null!=bundle){
            team_id=bundle.getString("team_id");
            team_name = bundle.getString("team_name", "");
        }else{
            // An intent without extras is reported to ExceptionUtil under TAG.
            ExceptionUtil.throwRuntimeException(TAG,"bundle = null");
        }

        // This activity is passed as the callback, so the result comes back later through
        // getSuccessResult, getFailResult or getErrorResult.
        postServerForData();
    }

    @Override
    public void initView() {
        setTitle("宗派管理");
    }

    @Override
    public void initListener() {

    }

    /**
     * Request code request_2 routes the reply to getSuccessResult; it must stay in step with the check
     * there.
     */
    private void postServerForData(){
        // team_id is the only parameter, and it is null if the extras lacked it.
        final Map<String,String> map=new HashMap<>();
        map.put("team_id",team_id);
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.Martial.getTeamInfo(),map,this,MartialTeamInfoBean.class);
    }



    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
    }



    @OnClick({R.id.martialManagerNameRL,R.id.martialManagerMemberRL,R.id.martialManagerInfoRL
    ,R.id.martialManagerActRL,R.id.martialManagerMsgMangRL})
    void itemOnClick(View view){
        // A new bundle is built on each click from the ids read in initData, and every target
        // screen receives the same two keys.
        Bundle bundle=new Bundle();
        bundle.putString("team_id",team_id);
        bundle.putString("team_name", team_name);
        // Each case matches the id of the clicked row. The default case covers any other view
        // passed in and does nothing.
        switch (view.getId()){
            case R.id.martialManagerNameRL:
                mShow.showToast(IS_SHOW, "宗派名称");
                ActivityUtil.startActivityWithBundle(MartialManagerActivity.this,
                        MartialModifyActivity.class,bundle);
                break;
            case R.id.martialManagerMemberRL:
                mShow.showToast(IS_SHOW, "宗派成员");
                ActivityUtil.startActivityWithBundle(MartialManagerActivity.this,
                        MartialMemberActivity.class,bundle);
                break;
            case R.id.martialManagerInfoRL:
                mShow.showToast(IS_SHOW, "宗派信息");
                ActivityUtil.startActivityWithBundle(MartialManagerActivity.this,
                        MartialInfoPubsActivity.class,bundle);
                break;
            case R.id.martialManagerActRL:
                mShow.showToast(IS_SHOW, "宗派征集令");
                ActivityUtil.startActivityWithBundle(MartialManagerActivity.this,
                        MartialActActivity.class,bundle);
                break;
            case R.id.martialManagerMsgMangRL:
                mShow.showToast(IS_SHOW, "宗派消息管理");
                ActivityUtil.startActivityWithBundle(MartialManagerActivity.this,
                        MyMartialMsgActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // super runs first, so BaseActivity handles the reply before this screen does.
        super.getSuccessResult(requestCode, object);

        MartialTeamInfoBean infoBean;
        // Only a request_2 reply is cast here, and any other code is left to the base class.
        if(HttpConfig.request_2==requestCode){
            infoBean=(MartialTeamInfoBean) object;
            refreshUIByData(infoBean.getData());
        }

    }

    @Override
    public void getFailResult(int requestCode, int errorCode, Object object) {
        super.getFailResult(requestCode, errorCode, object);
    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
    }

    /**
     * The counts are shown with unit suffixes. For example, 12 members becomes "12人" and 3
     * activities becomes "3条". The team name is set as it is.
     */
    private void refreshUIByData(MartialTeamInfoDataBean bean){
        martialManagerNameTv.setText(bean.getTeam_name());
        martialManagerMemberTv.setText(bean.getTeam_user_cnt()+"人");
        martialManagerInfoTv.setText(bean.getTeam_pub_cnt()+"条");
        martialManagerActTv.setText(bean.getTeam_act_cnt()+"条");
    }
}
