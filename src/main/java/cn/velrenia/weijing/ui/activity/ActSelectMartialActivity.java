/*
 * Lists the teams the user created, fetched from getCreateTeams, and returns the tapped team's id
 * and name together with the state of the top-show checkbox under result code 0. The fetch starts
 * in initData, before initView creates teamAdapter, and getSuccessResult fills that adapter when
 * the reply comes in.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.martial.MartialMyTeamBean;
import cn.velrenia.weijing.bean.martial.MartialMyTeamDataBean;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;

import java.util.HashMap;

/**
 * 选择发布到的宗派
 * Lists the teams the user created (getCreateTeams); a tap returns release_team_id, show_team_name and
 * is_top_show (推荐到宗派首页) to ReleaseActActivity (request 11). The team in current_team_id is marked.
 */
public class ActSelectMartialActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Team whose row is marked as selected; compared with each row's team id when the row is
     * drawn.
     */
    private int currentTeamId;
    private CheckBox topShowCb;
    private QuickAdapter<MartialMyTeamDataBean> teamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_select_martial);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        // Defaults to -2 when the extra is missing, so no row is marked unless a team id equals
        // -2.
        currentTeamId = getIntent().getIntExtra("current_team_id", -2);
        // The request carries no parameters; the reply is parsed as MartialMyTeamBean.
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.Martial.getCreateTeams(), new HashMap<String, String>(), this, MartialMyTeamBean.class);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.act_release_to_team));
        topShowCb = (CheckBox) findViewById(R.id.act_select_martial_top_cb);
        teamAdapter = new QuickAdapter<MartialMyTeamDataBean>(this, R.layout.item_act_select_martial) {
            @Override
            protected void convert(BaseAdapterHelper helper, MartialMyTeamDataBean item) {
                TextView name = (TextView) helper.getView().findViewById(R.id.act_select_martial_name_tv);
                name.setText(item.getTeam_name());
                // The selected state marks the current team's row; how it looks is left to the
                // item layout.
                name.setSelected(item.getTeam_id() == currentTeamId);
            }
        };
        ((ListView) findViewById(R.id.act_select_martial_lv)).setAdapter(teamAdapter);
    }

    @Override
    public void initListener() {
        ((ListView) findViewById(R.id.act_select_martial_lv)).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MartialMyTeamDataBean team = teamAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("release_team_id", team.getTeam_id());
        data.putExtra("show_team_name", team.getTeam_name());
        // The checkbox is read at tap time, so ticking it after the list loads still counts.
        data.putExtra("is_top_show", topShowCb.isChecked());
        setResult(0, data);
        finish();
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // A reply with no data leaves the list as it is.
        if (requestCode == HttpConfig.request_1 && ((MartialMyTeamBean) object).getData() != null) {
            teamAdapter.addAll(((MartialMyTeamBean) object).getData());
        }
    }
}
