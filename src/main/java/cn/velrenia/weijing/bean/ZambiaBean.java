/*
 * Wraps a single CommonDataBean as the data part of a BaseBean response.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

public class ZambiaBean extends BaseBean{
	private CommonDataBean data;

	public CommonDataBean getData() {
		return data;
	}
	public void setData(CommonDataBean data) {
		this.data = data;
	}
}
