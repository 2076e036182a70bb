/*
 * A bottom popup that reuses the four-row select layout but leaves only its third button and the
 * cancel button visible. setContent puts text on the third button. A tap on it calls the
 * registered listener's thirdPopupItemOnClick and then closes the window, while cancel only closes
 * it. One instance is kept in a static field and reused while callers pass the same Context. Call
 * setContent and setDialogClickInterface on the instance getInstance returns before showing it.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.velrenia.weijing.R;

/**
 * FourRowSelectPopWindow的单项版：一个操作按钮（如“下载图片”）加取消，
 * 点操作按钮回调thirdPopupItemOnClick后关闭
 */
public class DownLoadPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * The shared window. getInstance replaces it whenever the Context differs, and the old window
     * is dropped without being dismissed.
     */
    private static DownLoadPopWindow INSTANCE = null;

    /**
     * getInstance compares this by reference to decide whether to rebuild the window.
     */
    private final Context context;
    private Button actionBtn;
    private DialogItemClickInterface mDialogItemClickInterface;

    private DownLoadPopWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.four_row_select_pop_window, null);
        // Hides the first and second rows, their separators and the single-button row, so only the
        // third row and cancel remain.
        view.findViewById(R.id.fourPopFirstBtn).setVisibility(View.GONE);
        view.findViewById(R.id.fourPopFirstLine).setVisibility(View.GONE);
        view.findViewById(R.id.fourPopSecondBtn).setVisibility(View.GONE);
        view.findViewById(R.id.fourPopSecondLine).setVisibility(View.GONE);
        view.findViewById(R.id.forPopOnlyOneBtn).setVisibility(View.GONE);
        actionBtn = (Button) view.findViewById(R.id.fourPopThirdBtn);
        actionBtn.setOnClickListener(this);
        view.findViewById(R.id.fourPopCancelBtn).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.pay_anim_style);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    /**
     * 每个页面一个实例：换了页面（Context）时重建
     */
    public static DownLoadPopWindow getInstance(Context context) {
        // The check is by reference, so two different activities never share a window.
        if (INSTANCE == null || INSTANCE.context != context) {
            INSTANCE = new DownLoadPopWindow(context);
        }
        return INSTANCE;
    }

    public void setContent(String str) {
        actionBtn.setText(str);
    }

    public void setDialogClickInterface(DialogItemClickInterface dialogItemClickInterface) {
        this.mDialogItemClickInterface = dialogItemClickInterface;
    }

    @Override
    public void onClick(View view) {
        // Both buttons route here. The callback runs only for the action button and only when a
        // listener is set, but any click dismisses.
        if (view == actionBtn && mDialogItemClickInterface != null) {
            mDialogItemClickInterface.thirdPopupItemOnClick();
        }
        dismiss();
    }

    public interface DialogItemClickInterface {
        void thirdPopupItemOnClick();
    }
}
