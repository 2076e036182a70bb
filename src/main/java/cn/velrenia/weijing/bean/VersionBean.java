/*
 * Wraps a single VersionDataBean as its data field on BaseBean; toString prints only that field,
 * using the field's own toString.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

public class VersionBean extends BaseBean {
	
	VersionDataBean data;

	public VersionDataBean getData() {
		return data;
	}

	public void setData(VersionDataBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "VersionBean{data=" + data + "}";
	}
	
	
}
