/*
 * Holds an optional Context and builds short toasts and one-button alert dialogs from it, each
 * gated by ctxFlag. The flag starts from DebugState.SHOW_DIALOG and becomes true whenever the
 * constructor gets a non-null Context.
 */
package cn.velrenia.weijing.utils.log.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 开发者调试信息输出
 */
public class DebugShow implements ShowInterface {

	/**
	 * With SHOW_DIALOG false and a null Context this stays false, so the display helpers show
	 * nothing rather than hand a null Context to Toast or AlertDialog.
	 */
	private boolean ctxFlag = DebugState.SHOW_DIALOG;
	private Context context;

	public DebugShow(Context ctx) {
		if (ctx != null) {
			context = ctx;
			ctxFlag = true;
		}
	}

	@Override
	public void showToast(String msg){
	}
	
	@Override
	public void showToast(String mgs, int time){			
	}
	
	@Override
	public void showToast(boolean flg, String msg) {
	}

	@Override
	public void showToast(boolean flag, String msg, int time) {
	}

	@Override
	public void showDialog(String msg) {
	}


	@Override
	public void showDialog(boolean flag, String msg) {
	}

	@Override
	public void showDialog(String title, String msg) {
	}

	@Override
	public void showDialog(boolean flag, String title, String msg) {
	}

//=============================   内部调用方法 ================
	private void toastDisplay(String msg) {
		if (ctxFlag) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void toastDisplay(String msg, int time) {
		if (ctxFlag) {
			Toast.makeText(context, msg, time).show();
		}
	}

	/**
	 * Message-only dialog whose single "确定" button just dismisses it; the Context must be able to
	 * host a dialog.
	 */
	private void dialogDisplay(String msg) {
		if (ctxFlag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}
	}

	/**
	 * Same as the one-argument form, with a title set before the message.
	 */
	private void dialogDisplay(String title, String msg) {
		if (ctxFlag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					context).setTitle(title).setMessage(msg);

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}
	}

}
