/*
 * Wraps a single UserInfoDataBean as the data part of a BaseBean response; toString prints only
 * that field.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

public class UserInfoBean extends BaseBean{

	private UserInfoDataBean data;

	public UserInfoDataBean getData() {
		return data;
	}

	public void setData(UserInfoDataBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "UserInfoBean{data=" + data + "}";
	}
	
}
