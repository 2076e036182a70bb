/*
 * Bottom dialog that returns sex 1 or 2 under result code 1, while cancel finishes without setting
 * a result so the caller gets the default cancelled result.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.velrenia.weijing.R;

/**
 * 性别选择：返回 sex 1 男 / 2 女
 */
public class DialogSexSelectActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_sex_select);
        findViewById(R.id.sex_man_tv).setOnClickListener(this);
        findViewById(R.id.sex_woman_tv).setOnClickListener(this);
        findViewById(R.id.cancel_sex_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.cancel_sex_tv) {
            Intent intent = new Intent();
            // Any non-cancel view other than the man option yields 2.
            intent.putExtra("sex", v.getId() == R.id.sex_man_tv ? 1 : 2);
            setResult(1, intent);
        }
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }
}
