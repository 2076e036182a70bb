/*
 * Wraps a single QiNiuTokenDataBean as the data part of a BaseBean response; toString prints only
 * that field.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

public class QiNiuTokenBean extends BaseBean{

	private QiNiuTokenDataBean data;
	public QiNiuTokenDataBean getData() {
		return data;
	}
	public void setData(QiNiuTokenDataBean data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "QiNiuTokenBean{data=" + data + "}";
	}
	
	
	
}
