/*
 * Adds a list of JoinActUserDataBean as its data field on top of BaseBean; toString prints only
 * that list, using each element's own toString.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

public class JoinActBean extends BaseBean{
	List<JoinActUserDataBean> data;

	public List<JoinActUserDataBean> getData() {
		return data;
	}

	public void setData(List<JoinActUserDataBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "JoinActBean{data=" + data + "}";
	}
	
	
}
