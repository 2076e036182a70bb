/*
 * Common contract of the log back ends: five levels, each with a plain form and a form that also
 * takes a caller's boolean, plus close() for releasing resources.
 */
package cn.velrenia.weijing.utils.log.debug;

/**
 * 输出的接口类
 */
public interface LogInterface {

	void v(String TAG, String msg);

	void v(boolean flg, String TAG, String msg);

	void d(String TAG, String msg);

	void d(boolean flg, String TAG, String msg);

	void i(String TAG, String msg);

	void i(boolean flg, String TAG, String msg);

	void w(String TAG, String msg);

	void w(boolean flg, String TAG, String msg);

	void e(String TAG, String msg);

	void e(boolean flg, String TAG, String msg);

	void close();
}
