/*
 * Callback that hands a single String result to its implementer through onCallBack.
 */
package cn.velrenia.weijing.callback;

public interface ICallBack {

	void onCallBack(String result);
}
