/*
 * Callback that reports a payment status as one int, named reqId, through onPayStatus.
 */
package cn.velrenia.weijing.callback;

public interface IPayCallBack {
	void onPayStatus(int reqId);

}
