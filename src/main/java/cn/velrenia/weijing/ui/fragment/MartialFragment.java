/*
 * Builds the martial-team home tab. On creation it requests the team index from the server once,
 * then fills a grid of teams and a list of team posts from that single response. Setup runs as
 * initData, initView, initListener; initView creates both adapters and sends the request, and the
 * reply arrives in getSuccessResult under request code request_2. Tapping a team opens
 * MartialPubsActivity with a bundle built by openTeam, tapping a post opens HotBaseDetailActivity
 * with its u_pub_id, and the more label opens MoreMartialActivity.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.base.BaseGridView;
import cn.velrenia.weijing.bean.martial.MartialIndexBean;
import cn.velrenia.weijing.bean.martial.MartialIndexDataBean;
import cn.velrenia.weijing.bean.martial.TeamPubsBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.activity.MartialPubsActivity;
import cn.velrenia.weijing.ui.activity.MoreMartialActivity;
import cn.velrenia.weijing.ui.adapter.MartialPubAdapter;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;

/**
 * 江湖派：宗派首页（热门宗派与宗派动态），更多宗派进入 MoreMartialActivity
 */
public class MartialFragment extends BaseFragment {

    private static final String TAG = "ui.MartialFragment";

    private TextView martialMoreTv;
    private BaseGridView martialTeamGv;
    private ListView martialPubLv;
    private QuickAdapter<MartialIndexDataBean.MartialTeamBean> teamAdapter;
    private MartialPubAdapter pubAdapter;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_martial);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        mShow = LogTool.getShowType(getActivity());
    }

    @Override
    public void initView() {
        martialMoreTv = (TextView) findViewById(R.id.martialMoreTv);
        martialTeamGv = (BaseGridView) findViewById(R.id.martialTeamGv);
        martialPubLv = (ListView) findViewById(R.id.martialPubLv);
        // Each grid cell shows the team image through QiNiuHelper with size argument 52, the team
        // name, and the member count with a 人 suffix.
        teamAdapter = new QuickAdapter<MartialIndexDataBean.MartialTeamBean>(getActivity(), R.layout.item_martial_team) {
            @Override
            protected void convert(BaseAdapterHelper helper, MartialIndexDataBean.MartialTeamBean item) {
                View view = helper.getView();
                imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getTeam_img(), 52),
                        (ImageView) view.findViewById(R.id.martTeamImg), ImageLoaderUtil.getImageOptionSmallImg());
                ((TextView) view.findViewById(R.id.martTeamNameTv)).setText(item.getTeam_name());
                ((TextView) view.findViewById(R.id.martTeamAddrTv)).setText(item.getTeam_user_cnt() + "人");
            }
        };
        martialTeamGv.setAdapter(teamAdapter);
        pubAdapter = new MartialPubAdapter(getActivity());
        martialPubLv.setAdapter(pubAdapter);
        // The request is sent before initListener runs. Its result only touches the two adapters,
        // which already exist at this point.
        postServerForData();
    }

    @Override
    public void initListener() {
        martialMoreTv.setOnClickListener(this);
        martialTeamGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTeam(teamAdapter.getItem(position));
            }
        });
        martialPubLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HotBaseDetailActivity.class);
                // The post list's item is cast to TeamPubsBean, so pubAdapter must hold only that
                // type.
                intent.putExtra("u_pub_id", ((TeamPubsBean) pubAdapter.getItem(position)).getU_pub_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onNoFastClick(View view) {
        if (view.getId() == R.id.martialMoreTv) {
            ActivityUtil.startActivity(getActivity(), MoreMartialActivity.class);
        }
    }

    /**
     * 宗派首页
     */
    private void postServerForData() {
        // Posts an empty parameter map. Request code request_2 routes the reply to
        // getSuccessResult below.
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.Martial.getTeamIndex(), new HashMap<String, String>(), this, MartialIndexBean.class);
    }

    /**
     * 进入宗派主页，参数同 MyMartialFragment
     */
    private void openTeam(MartialIndexDataBean.MartialTeamBean team) {
        // Member counts arrive as strings. Null or empty becomes 0, and text that is not an
        // integer makes parseInt throw NumberFormatException. For example, sex_man "12" and
        // sex_woman "" give man 12, woman 0 and chat_count 12.
        int man = TextUtils.isEmpty(team.getSex_man()) ? 0 : Integer.parseInt(team.getSex_man());
        int woman = TextUtils.isEmpty(team.getSex_woman()) ? 0 : Integer.parseInt(team.getSex_woman());
        Bundle bundle = new Bundle();
        bundle.putString("team_id", team.getTeam_id());
        bundle.putString("team_name", team.getTeam_name());
        // martial_user_do_type follows the same empty-to-0 rule.
        bundle.putInt("martial_user_do_type", TextUtils.isEmpty(team.getUser_do_type()) ? 0 : Integer.parseInt(team.getUser_do_type()));
        // is_main is true only when the creator id, converted to a string, equals the logged-in
        // user's id string.
        bundle.putBoolean("is_main", String.valueOf(team.getCreate_user_id()).equals(UserInfoHelper.getInstance().getUserInfo().getId()));
        bundle.putString("team_img", team.getTeam_img());
        bundle.putString("hx_id", team.getHx_id());
        // chat_count is the sum of both counts, while each count is also sent separately as a
        // string.
        bundle.putInt("chat_count", man + woman);
        bundle.putString("mart_addr", team.getTeam_adr());
        bundle.putString("mart_master_name", team.getBoss_nick());
        bundle.putString("mart_man_count", String.valueOf(man));
        // These key names, including mart_womanman_count, are the same ones NearMartialFragment
        // sends to MartialPubsActivity.
        bundle.putString("mart_womanman_count", String.valueOf(woman));
        ActivityUtil.startActivityWithBundle(getActivity(), MartialPubsActivity.class, bundle);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // Only request_2 is handled. A null data object or a null list leaves the matching adapter
        // unchanged.
        if (HttpConfig.request_2 == requestCode) {
            MartialIndexDataBean data = ((MartialIndexBean) object).getData();
            if (data != null && data.getTeams() != null) teamAdapter.addAll(data.getTeams());
            if (data != null && data.getTeam_pubs() != null) pubAdapter.addAll(data.getTeam_pubs());
        }
    }
}
