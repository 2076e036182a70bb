package cn.velrenia.weijing.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.velrenia.weijing.R;

/**
 * 加载进度框.
 */
public class LoadingDialogFragment extends DialogFragment {
    public static final String TAG = "Loading";
    /**
     * Timeout in milliseconds, 120000 ms being two minutes.
     */
    public static long LOADING_TIME = 120000;//120秒
    public static boolean isTiming = true;
    String message;
    View contentView;
    TextView loading_tv;
    boolean cancelable = false;
    /**
     * Static and created on first class load, so it binds to the looper of whichever thread
     * touches the class first.
     */
    static Handler handler = new Handler();
    private static LoadingDialogFragment loadingDialog;
    /**
     * Shared by every show, since it only calls the static hideLoading on the single instance.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    public void cancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Returns the one shared fragment, creating it on first use with double-checked locking; every
     * call overwrites its message, even the empty string passed by hideLoading.
     */
    private static LoadingDialogFragment newInstance(String message) {
        if (loadingDialog == null) {
            synchronized (LoadingDialogFragment.class) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogFragment();
                }
            }
        }
        loadingDialog.message = message;
        return loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared instance is the one the screen now holds: a dialog restored with a recreated
        // screen takes the place of the one destroyed with the old screen.
        loadingDialog = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returns the container instead of an inflated view, so the dialog shows only the view
        // built in onCreateDialog.
        return container;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window size and cancel rules are applied on every resume, because the dialog window
        // exists only after onCreateDialog has run.
        setParam();
        if (loading_tv != null) {
            loading_tv.setText(message);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Appends to the stored message rather than replacing it, so repeated calls do not pile up
     * text; "Loading" plus "50%" gives "Loading50%".
     */
    public void refreshMessage(String appendStr) {
        if (loading_tv != null) {
            loading_tv.setText(message + appendStr);
        }
    }

    public static LoadingDialogFragment getInstance() {
        if (loadingDialog == null) {
            newInstance("");
        }
        return loadingDialog;
    }

    private void setParam() {
        // A hide that comes before the show has run (a quick save in ImagePreviewActivity) leaves no dialog.
        if (getDialog() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //去除dialog白底
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dialog width is 60% of the screen, so a 1080-pixel-wide display gives a 648-pixel
        // dialog.
        int width = (int) (dm.widthPixels * 0.6);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming BACK while not cancelable keeps the key from closing the dialog; all
                // other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !cancelable;
                }
                return false;
            }

        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_loading_dialog, null);
        loading_tv = (TextView) contentView.findViewById(R.id.loading_tv);
        builder.setView(contentView);
        return builder.create();
    }

    public static void showLoading(FragmentManager fm, String message) {
        // A dialog already added (still shown, or restored with a recreated screen) is not added
        // again, which would throw.
        if (!newInstance(message).isAdded())
            loadingDialog.show(fm, TAG);
    }


    public static void hideLoading() {
        // Goes through newInstance, so it never returns null; a dialog never shown, or removed
        // with its screen, has no manager to dismiss from.
        LoadingDialogFragment ldf = newInstance("");
        if (ldf.getFragmentManager() != null)
            ldf.dismiss();
    }

}
