/*
 * Wraps a response whose data part is a list of ShieldedDataBean entries, added to BaseBean.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

public class ShieldedListBean extends BaseBean {

	private List<ShieldedDataBean> data;

	public List<ShieldedDataBean> getData() {
		return data;
	}

	public void setData(List<ShieldedDataBean> data) {
		this.data = data;
	}

}
