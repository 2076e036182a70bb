/*
 * A single no-argument hook, noDataImageClick, that implementers fill in to react to that click.
 */
package cn.velrenia.weijing.callback;

public interface NoDataCallBack {

	void noDataImageClick();
}
