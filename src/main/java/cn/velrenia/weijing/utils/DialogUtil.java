/*
 * Wraps one lazily created MaterialDialog per instance that shows a message with optional confirm
 * and cancel buttons, labeled by strings fixed at construction. Every display overload ends in the
 * four-argument method, which adds a button only when its listener is non-null. The dialog object
 * is reused across calls until a dismissing listener or dismiss() sets it back to null, so the
 * next display builds a fresh one.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;
import android.view.View;

import cn.velrenia.weijing.R;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * @描述：提示框Util  只处理确定取消类.非特殊需求时适用
 */
public class DialogUtil {


    private Context context = null;
    /**
     * Null until the first display, and again after any dismissal done here. Listeners passed in
     * by callers do not clear it; only dismiss() and the built-in dismissing listeners do.
     */
    private MaterialDialog mDialog = null;
    private String confirm = null;
    private String cancel = null;

    public DialogUtil(Context context, String confirmStr, String cancelStr) {
        this.context = context;
        this.confirm = confirmStr;
        this.cancel = cancelStr;
    }

    public DialogUtil(Context context) {
        // Button labels come from the app's confirm and cancel string resources.
        this(context, context.getString(R.string.confirm), context.getString(R.string.cancle));
    }

    /**
     * 显示Dialog
     *
     * @param title           标题 （选填）
     * @param msg             消息  （必填）
     * @param confirmListener 确定点击事件  如果为null 不显示
     * @param cancelListener  取消点击事件  如果为null 不显示
     */
    public void displayDialog(String title, String msg, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        if (mDialog == null)
            mDialog = new MaterialDialog(context);
        if (title != null)
            mDialog.setTitle(title);
        if (msg == null)
            ExceptionUtil.throwRuntimeException("DialogUtil() should not msg == null");
        mDialog.setMessage(msg);

        if (confirmListener != null)
            mDialog.setPositiveButton(confirm, confirmListener);

        if (cancelListener != null)
            mDialog.setNegativeButton(cancel, cancelListener);

        mDialog.show();
    }

    /**
     * 无标题  2个键的提示框
     *
     * @param msg             消息
     * @param confirmListener 确定点击事件  如果为null 不显示
     * @param cancelListener  取消点击事件  如果为null 不显示
     */
    public void displayDialog(String msg, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        displayDialog(null, msg, confirmListener, cancelListener);
    }


    /**
     * 单独一个确定键的提示框
     *
     * @param msg             消息
     * @param confirmListener 确定点击事件
                                */
    public void displayDialog(String msg, View.OnClickListener confirmListener) {
        // Passes a dismissing cancel listener, so this overload shows a cancel button beside the
        // confirm button.
        displayDialog(msg, confirmListener, new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }


    /**
     * 单独一个确定键的提示框
     *
     * @param msg    消息
     */
    public void displayDialog(String msg) {
        // Only the confirm button is added, and tapping it dismisses and drops the dialog.
        displayDialog(null, msg, new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.dismiss();
                mDialog = null;
            }
        }, null);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
