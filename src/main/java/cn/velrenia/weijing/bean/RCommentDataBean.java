/*
 * Extends CommonDataBean with one extra detail_text string and its getter and setter.
 */
package cn.velrenia.weijing.bean;

public class RCommentDataBean extends CommonDataBean {
	private String detail_text;

	public String getDetail_text() {
		return detail_text;
	}

	public void setDetail_text(String detail_text) {
		this.detail_text = detail_text;
	}
}
