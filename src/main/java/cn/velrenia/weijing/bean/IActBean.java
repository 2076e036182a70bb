/*
 * Wraps a response on top of BaseBean whose data part is a list of IActDataBean items.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

public class IActBean extends BaseBean{
	private List<IActDataBean> data;

	public List<IActDataBean> getData() {
		return data;
	}

	public void setData(List<IActDataBean> data) {
		this.data = data;
	}
}
