/*
 * Lets the user pick what kind of post to publish. Photo, text and video go to
 * ReleasePhotoActivity with the type, target and team extras, while the call-for-entries button
 * opens ReleaseActActivity with the team only. The team name, team id and target are read from the
 * intent once and passed on. Every choice, cancel included, finishes this screen so it is not left
 * under the next one.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.config.Consts;

/**
 * 发布选择：图片、文字、视频或征集令；从宗派页进入时带上宗派（current_team_name、current_team_id、release_to）
 */
public class ReleaseActivity extends BaseMainActivity {

    String currentTeamName;
    /**
     * -2 means no team, the same id that SelectMartialActivity uses for its no-team row; it is
     * also the default when the extra is missing.
     */
    int currentTeamId = -2;
    /**
     * The target defaults to 1 when the extra is absent.
     */
    int releaseTo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        currentTeamName = data.getStringExtra("current_team_name");
        currentTeamId = data.getIntExtra("current_team_id", -2);
        releaseTo = data.getIntExtra(Consts.RELEASE_TO_PARAM, 1);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.release_photo_btn).setOnClickListener(this);
        findViewById(R.id.release_text_btn).setOnClickListener(this);
        findViewById(R.id.release_video_btn).setOnClickListener(this);
        findViewById(R.id.release_act_btn).setOnClickListener(this);
        findViewById(R.id.release_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.release_photo_btn:
                release(Consts.RELEASE_TYPE_PHOTO);
                break;
            case R.id.release_text_btn:
                release(Consts.RELEASE_TYPE_TXT);
                break;
            case R.id.release_video_btn:
                release(Consts.RELEASE_TYPE_VIDEO);
                break;
            case R.id.release_act_btn:
                // This path passes only the team, with no target or release type.
                Intent act = new Intent(this, ReleaseActActivity.class);
                act.putExtra("current_team_name", currentTeamName);
                act.putExtra("current_team_id", currentTeamId);
                startActivity(act);
                finish();
                break;
            case R.id.release_cancel_btn:
                finish();
                break;
        }
    }

    private void release(int releaseType) {
        // Photo, text and video share one screen, which reads RELEASE_TYPE_PARAM to know the kind
        // of post.
        Intent intent = new Intent(this, ReleasePhotoActivity.class);
        intent.putExtra(Consts.RELEASE_TYPE_PARAM, releaseType);
        intent.putExtra(Consts.RELEASE_TO_PARAM, releaseTo);
        intent.putExtra("current_team_name", currentTeamName);
        intent.putExtra("current_team_id", currentTeamId);
        startActivity(intent);
        finish();
    }
}
