/*
 * Shows a bottom panel of delete choices and reports the confirmed one back to its caller.
 * clickItem records the tapped row in currentClick, and for the delete-item row it opens a
 * NoticeDialog with this activity as its button listener. btnClick then turns currentClick into a
 * "type" extra. A touch-down that reaches the activity, the back key or the cancel row closes it
 * through close.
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

public class DialogDeleteItemActivity extends Activity implements NoticeDialog.BtnOnClickListener{
    /**
     * Holds the id of the last row tapped; it stays 0 until a row is tapped, and btnClick maps it
     * to the result type.
     */
    int currentClick;
    @BindView(R.id.delete_item_ll)
    LinearLayout deleteItemLl;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.cancel_ll)
    LinearLayout cancelLl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_delete_item);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches that no view consumed, so taps outside the
        // rows end up here.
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


    private void close(){
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }


    @OnClick({R.id.delete_item_ll, R.id.delete_ll, R.id.cancel_ll})
    public void clickItem(View v) {
        switch (v.getId()) {
            // delete_item_ll asks for confirmation, while delete_ll only records its id.
            case R.id.delete_item_ll:
                showNotice("确定删除");
                currentClick = v.getId();
                break;
            case R.id.delete_ll:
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
        // Only the confirm button sets a result, with code 0 and type 1 for delete_item_ll or type
        // 2 for delete_ll; any other id leaves the intent without a type.
        if (R.id.exit_dialog_confirm_btn == view.getId()) {
            Intent data=new Intent();
                switch (currentClick) {
                    case R.id.delete_item_ll:
                        data.putExtra("type",1);
                        break;
                    case R.id.delete_ll:
                        data.putExtra("type",2);
                    default:
                        break;

                }
            setResult(0,data);
        }
        // Every notice button finishes this activity, whether or not a result was set.
        finish();
    }
}
