/*
 * Report form for an activity: one radio button per reason from act_report_reasons with the first
 * preselected, an optional description, and a submit button that posts activity_id, report_type
 * and report_text to reportAct. On a successful response a toast is shown and the screen closes.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报活动
 * Gets activity_id; a reason (report_type 1.. in the order of act_report_reasons) and an optional
 * description go to reportAct.
 */
public class ActReportActivity extends BaseActivity {

    private String activityId;
    private RadioGroup reasonRg;
    private EditText reportEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_report);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        activityId = getIntent().getStringExtra("activity_id");
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.report));
        reasonRg = (RadioGroup) findViewById(R.id.act_report_reason_rg);
        reportEt = (EditText) findViewById(R.id.act_report_et);
        String[] reasons = getResources().getStringArray(R.array.act_report_reasons);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton rb = new RadioButton(this);
            // Button ids are 1..n in the order of the reason array, so the checked id is the
            // report_type itself; the second reason has id 2.
            rb.setId(i + 1);
            rb.setText(reasons[i]);
            reasonRg.addView(rb);
        }
        // Preselecting id 1 means a reason is checked from the start, so submit always finds a
        // checked button to read.
        reasonRg.check(1);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.submit);
    }

    @Override
    public void initListener() {
        rightText.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        if (view == rightText) {
            int type = reasonRg.getCheckedRadioButtonId();
            // The chosen reason's label is read back from its button by the same id.
            String text = ((RadioButton) reasonRg.findViewById(type)).getText().toString();
            String detail = reportEt.getText().toString().trim();
            Map<String, String> map = new HashMap<>();
            map.put("activity_id", activityId);
            map.put("report_type", String.valueOf(type));
            // Reason R with description D is sent as "R：D"; an empty description after trimming
            // sends R alone.
            map.put("report_text", detail.isEmpty() ? text : text + "：" + detail);
            // The reply is parsed as DataIsNullBean and arrives in getSuccessResult under
            // request_1.
            AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.reportAct(), map, this, DataIsNullBean.class);
        }
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        if (requestCode == HttpConfig.request_1) {
            // Only a success closes the form; otherwise it stays open with the input kept.
            ToastUtil.showToast(this, R.string.report_success);
            finish();
        }
    }
}
