/*
 * Three outcome methods, for success, failure and error, each receiving an int code and an Object
 * result.
 */
package cn.velrenia.weijing.callback;

public interface IResultCallBack {
	void getSuccessResult(int rspCode,Object result);
	void getFailResult(int rspCode,int httpResult,Object result);
	void getErrorResult(int rspCode,Object result);
}
