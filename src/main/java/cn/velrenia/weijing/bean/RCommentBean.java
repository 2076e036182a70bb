/*
 * Wraps a single RCommentDataBean as the data part of a BaseBean response.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

public class RCommentBean extends BaseBean {
	private RCommentDataBean data;

	public RCommentDataBean getData() {
		return data;
	}

	public void setData(RCommentDataBean data) {
		this.data = data;
	}
}
