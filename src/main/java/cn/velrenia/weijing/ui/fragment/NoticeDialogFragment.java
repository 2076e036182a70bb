/*
 * Shows a confirm dialog with cancel and confirm buttons from fragment_exit_dialog. A click on
 * either button passes the clicked view to the registered BtnOnClickListener, if there is one, and
 * then dismisses the dialog.
 */
package cn.velrenia.weijing.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.velrenia.weijing.R;

/**
 * NoticeDialog的support-library版（用getSupportFragmentManager()显示）：
 * 提示标题、内容、确定和取消按钮，点任一按钮先回调再关闭
 */
public class NoticeDialogFragment extends DialogFragment implements View.OnClickListener {

    public BtnOnClickListener btnOnClickListener;

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On each resume the width is set to 70% of the screen width, truncated to whole pixels,
        // so a 1080 px wide screen gives 756 px. The height wraps the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NoticeDialog);
        // The no-title feature must be requested before setContentView, because Android rejects it
        // afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_exit_dialog, null);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.exit_dialog_cancel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.exit_dialog_confirm_btn).setOnClickListener(this);
        return dialog;
    }

    public void setBtnOnClickListener(BtnOnClickListener clickListener) {
        btnOnClickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional; without one, a click only closes the dialog.
        if (btnOnClickListener != null) {
            btnOnClickListener.btnClick(view);
        }
        dismiss();
    }

    public interface BtnOnClickListener {
        void btnClick(View view);
    }
}
