/*
 * Wraps a single PubPageDetailDataBean as the data part of a BaseBean response.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

public class PubPageDetailBean extends BaseBean {
	private PubPageDetailDataBean data;

	public PubPageDetailDataBean getData() {
		return data;
	}

	public void setData(PubPageDetailDataBean data) {
		this.data = data;
	}
}
