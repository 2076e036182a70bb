/*
 * Wraps a single UserMsgStatusDataBean as the data part of a BaseBean response.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

public class UserMsgStatusBean extends BaseBean {
	private UserMsgStatusDataBean data;

	public UserMsgStatusDataBean getData() {
		return data;
	}

	public void setData(UserMsgStatusDataBean data) {
		this.data = data;
	}
}
