/*
 * Wraps a response whose data part is a list of IReleasedDataBean items, adding that one field to
 * BaseBean.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

public class IReleasedBean extends BaseBean{
	private List<IReleasedDataBean> data;

	public List<IReleasedDataBean> getData() {
		return data;
	}

	public void setData(List<IReleasedDataBean> data) {
		this.data = data;
	}
}
