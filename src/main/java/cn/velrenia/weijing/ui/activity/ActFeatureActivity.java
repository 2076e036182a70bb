/*
 * Edits up to three feature tags for a new activity: each field is filled from its feature_tagN
 * extra, and confirm returns all three tags, trimmed and with '#' removed, under result code 0.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;

/**
 * 活动特色
 * Up to three feature tags, handed in and returned as feature_tag1..3 (ReleaseActActivity request 10).
 * The tags are later joined with '#', so a '#' typed into one is dropped.
 */
public class ActFeatureActivity extends BaseActivity {

    /**
     * Index i in this array pairs the field with the extra feature_tag(i+1), both when filling and
     * when returning.
     */
    private static final int[] TAG_IDS = {R.id.act_feature_tag1_et, R.id.act_feature_tag2_et, R.id.act_feature_tag3_et};
    private final EditText[] tagEts = new EditText[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_feature);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.act_feature));
        for (int i = 0; i < 3; i++) {
            tagEts[i] = (EditText) findViewById(TAG_IDS[i]);
            String tag = getIntent().getStringExtra("feature_tag" + (i + 1));
            if (tag != null) {
                // Incoming tags are trimmed before being shown; a missing extra leaves the field
                // as the layout has it.
                tagEts[i].setText(tag.trim());
            }
        }
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.confirm);
    }

    @Override
    public void initListener() {
        rightText.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        if (view == rightText) {
            Intent data = new Intent();
            for (int i = 0; i < 3; i++) {
                // Every field is returned, even an empty one, so a cleared field comes back as an
                // empty string; " a#b " comes back as "ab".
                data.putExtra("feature_tag" + (i + 1), tagEts[i].getText().toString().replace("#", "").trim());
            }
            setResult(0, data);
            finish();
        }
    }
}
