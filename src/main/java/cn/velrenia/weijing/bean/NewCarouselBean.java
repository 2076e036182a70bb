/*
 * Wraps a response whose data part is a list of NewCarouselDateBean entries, added to BaseBean.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

public class NewCarouselBean extends BaseBean {
	private List<NewCarouselDateBean> data;

	public List<NewCarouselDateBean> getData() {
		return data;
	}

	public void setData(List<NewCarouselDateBean> data) {
		this.data = data;
	}
}
