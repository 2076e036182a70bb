/*
 * Holds a list of SysMsgDataBean items as data; it is Serializable and, unlike the BaseBean
 * wrappers here, extends nothing.
 */
package cn.velrenia.weijing.bean;

import java.io.Serializable;
import java.util.List;

public class SysMsgBean implements Serializable{

	private List<SysMsgDataBean> data;

	public List<SysMsgDataBean> getData() {
		return data;
	}

	public void setData(List<SysMsgDataBean> data) {
		this.data = data;
	}
	
}
