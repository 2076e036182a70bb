/*
 * Contract for showing messages to a user as toasts or dialogs, each with a plain form and a form
 * that also takes a leading boolean; DebugShow and NullShow implement it.
 */
package cn.velrenia.weijing.utils.log.debug;

/**
 * 显示: Toast, Dialog
 */
public interface ShowInterface {

	//===============================  Toast   ==================================

	void showToast(String msg);
	
	/**
	 * 参数: 持续时间 <br/>
	 * 使用Toast.LENGTH_LONG/Toast.LENGTH_SHORT
	 */
	void showToast(String mgs, int time);
	
	void showToast(boolean flag, String msg);
	
	void showToast(boolean flag, String msg, int time);
	
	//===============================  Dialog   ==================================

	void showDialog(String msg);
	
	void showDialog(boolean flag, String msg);
	
	/**
	 * 添加title
	 */
	void showDialog(String title, String msg);
	
	/**
	 * Same title and message order as showDialog(String, String), with the flag first.
	 */
	void showDialog(boolean flag, String title, String msg);
	
}
