/*
 * Shows a bottom panel offering to block or report a user and returns the confirmed choice to its
 * caller. clickItem records the tapped row in currentClick and opens a NoticeDialog whose button
 * presses come back to btnClick. btnClick maps currentClick to a "type" extra when confirm is
 * pressed. A touch-down not taken by any view, the back key or the cancel row closes the activity
 * through close, using the bottom_in/bottom_out transition.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.fragment.NoticeDialog;

public class DialogReportShieldActivity extends Activity implements NoticeDialog.BtnOnClickListener {
    /**
     * Holds the id of the last shield or report row tapped, read by btnClick; it is 0 before any
     * tap.
     */
    int currentClick;

    @BindView(R.id.shield_ll)
    LinearLayout shield_ll;
    @BindView(R.id.report_ll)
    LinearLayout report_ll;
    @BindView(R.id.cancel_ll)
    LinearLayout cancel_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_report_shield);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches left unconsumed by the views, so a tap
        // outside the rows ends here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 发现只要碰一下屏幕，就结束对话框，动画为往下缩回去

                close();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    private void close() {
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }


    @OnClick({R.id.shield_ll, R.id.report_ll, R.id.cancel_ll})
    public void clickItem(View v) {
        switch (v.getId()) {
            // Both the shield and report rows ask for confirmation with their own message before
            // btnClick acts on them.
            case R.id.shield_ll:
                showNotice("确定要屏蔽该用户");
                currentClick = v.getId();
                break;
            case R.id.report_ll:
                showNotice("确定要举报该用户");
                currentClick = v.getId();
                break;
            case R.id.cancel_ll:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }


    public void showNotice(String content) {
        NoticeDialog notic = new NoticeDialog();
        notic.setContent(content);
        notic.setBtnOnClickListener(this);
        notic.show(getFragmentManager(), "notic");

    }

    @Override
    public void btnClick(View view) {
        // Only confirm sets a result, with code 0 and type 1 for shield_ll or type 2 for
        // report_ll; any other id leaves the intent without a type.
        if (R.id.exit_dialog_confirm_btn == view.getId()) {
            Intent data = new Intent();
            switch (currentClick) {
                case R.id.shield_ll:
                    data.putExtra("type", 1);
                    break;
                case R.id.report_ll:
                    data.putExtra("type", 2);
                default:
                    break;

            }
            setResult(0, data);
        }
        // Every notice button closes this activity, whether or not a result was set.
        finish();
    }
}
