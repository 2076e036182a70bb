/*
 * Shows a notice with a title, content and confirm and cancel buttons. Their texts and the cancel
 * button's visibility are set through setters before the dialog is shown. onCreateDialog inflates
 * the layout and finds the four views. onResume then sizes the window and copies in any non-empty
 * text, keeping the layout's own text otherwise. Either button reports to the optional
 * BtnOnClickListener and then closes the dialog.
 */
package cn.velrenia.weijing.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.velrenia.weijing.R;

public class NoticeDialog extends DialogFragment implements View.OnClickListener{

    String title ;

    String content ;

    /**
     * Passed straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE; the default
     * of 0 equals View.VISIBLE.
     */
    int exitVisviable;

    String confirmText ;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExitBtnVisviable(int exitBtnVisviable) {
        this.exitVisviable = exitBtnVisviable;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    View contentView ;

    public BtnOnClickListener btnOnClickListener ;

    TextView exit_dialog_cancel_btn;

    TextView exit_dialog_confirm_btn;

    TextView notice_title_tv;

    TextView notice_content_tv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return container;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 70% of the screen, truncated: a display 1080 pixels wide gives 756, and the
        // height wraps the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Texts are applied here rather than in the setters, because the views exist only after
        // onCreateDialog has run.
        if(notice_title_tv != null && !TextUtils.isEmpty(title)){
           notice_title_tv.setText(title);
        }
        if(notice_content_tv != null && !TextUtils.isEmpty(content)){
            notice_content_tv.setText(content);
        }
        if(exit_dialog_confirm_btn != null && !TextUtils.isEmpty(confirmText)){
            exit_dialog_confirm_btn.setText(confirmText);
        }

        if(exit_dialog_cancel_btn != null) {
            exit_dialog_cancel_btn.setVisibility(exitVisviable);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NoticeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_exit_dialog, null);

        dialog.setContentView(contentView);

        exit_dialog_cancel_btn = (TextView) contentView.findViewById(R.id.exit_dialog_cancel_btn);
        exit_dialog_confirm_btn = (TextView) contentView.findViewById(R.id.exit_dialog_confirm_btn);
        notice_title_tv = (TextView) contentView.findViewById(R.id.notice_title_tv);
        notice_content_tv = (TextView) contentView.findViewById(R.id.notice_content_tv);

        exit_dialog_cancel_btn.setOnClickListener(this);
        exit_dialog_confirm_btn.setOnClickListener(this);
        return dialog;
    }


    public void setBtnOnClickListener(BtnOnClickListener clickListener){
        btnOnClickListener = clickListener ;
    }

    /**
     * One listener receives both buttons, so the caller tells them apart by the view's id; the
     * dialog is dismissed whether or not a listener is set.
     */
    @Override
    public void onClick(View view) {
        if(btnOnClickListener != null){
            btnOnClickListener.btnClick(view);
        }
        dismiss();
    }

    public interface BtnOnClickListener{
        public void btnClick(View view);
    }

}
