/*
 * Lets the user pick the team to publish to from the teams extra, and returns its id as
 * release_team_id and its name as show_team_name. ids and names are parallel lists, and row 0 is
 * always the no-team choice with id -2. On open, the row for the current_team_id extra is checked.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.martial.MartialMyTeamDataBean;

/**
 * 选择发布到的宗派（teams）；第一项为不选宗派（release_team_id "-2"）
 * 返回 release_team_id、show_team_name
 */
public class SelectMartialActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView martialLv;
    /**
     * Ids are held as strings, so the intent's int id is converted and then matched with indexOf.
     */
    List<String> ids = new ArrayList<>();
    List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_martial);
        martialLv = (ListView) findViewById(R.id.select_martial_lv);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        ids.add("-2");
        names.add(getString(R.string.no_select_martial));
        ArrayList<MartialMyTeamDataBean> teams = getIntent().getParcelableArrayListExtra("teams");
        if (teams != null) {
            for (MartialMyTeamDataBean team : teams) {
                ids.add(String.valueOf(team.getTeam_id()));
                names.add(team.getTeam_name());
            }
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.select_martial_title));
        martialLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // A missing extra gives -2, which matches row 0; an id not in the list gives -1 and also
        // falls back to row 0. For example, teams 7 and 9 with current id 9 give ids -2, 7, 9, so
        // row 2 is checked.
        int current = ids.indexOf(String.valueOf(getIntent().getIntExtra("current_team_id", -2)));
        martialLv.setItemChecked(current < 0 ? 0 : current, true);
    }

    @Override
    public void initListener() {
        martialLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("release_team_id", ids.get(position));
        data.putExtra("show_team_name", names.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
