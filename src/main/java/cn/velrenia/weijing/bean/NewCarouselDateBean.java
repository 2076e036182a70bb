/*
 * Holds one carousel entry as mutable fields with getter and setter pairs: ids, title, type, image
 * and target urls, start and end times, a sort value, a message, a status, and fields recording
 * who created and updated it. It has no logic and no toString.
 */
package cn.velrenia.weijing.bean;

public class NewCarouselDateBean {
	private int ad_idx_id;
	private String ad_idx_title;
	private int ad_idx_type;
	private String ad_idx_img_url;
	private String ad_idx_tgt_url;
	/**
	 * Start, end, create and update times are kept as raw strings, unlike the long timestamps in
	 * HotThingsDataBean, so comparing dates requires parsing them first.
	 */
	private String ad_idx_start_time;
	private String ad_idx_end_time;
	/**
	 * ad_idx_sort is a plain int; this class never orders entries, so any sorting by it happens in
	 * the caller.
	 */
	private int ad_idx_sort;
	private String ad_idx_msg;
	private int ad_idx_status;
	private String create_time;
	private int create_user_id;
	private String update_time;
	/**
	 * detail is typed as Object, so it holds whatever the setter receives, and callers must cast
	 * or inspect it before use.
	 */
	private Object detail;
	
	public Object getDetail() {
		return detail;
	}
	public void setDetail(Object detail) {
		this.detail = detail;
	}

	/**
	 * This is declared after the detail accessors but is still an ordinary instance field, with
	 * its own getter and setter below.
	 */
	private int update_user_id;
	
	public int getAd_idx_id() {
		return ad_idx_id;
	}
	public void setAd_idx_id(int ad_idx_id) {
		this.ad_idx_id = ad_idx_id;
	}
	public String getAd_idx_title() {
		return ad_idx_title;
	}
	public void setAd_idx_title(String ad_idx_title) {
		this.ad_idx_title = ad_idx_title;
	}
	public int getAd_idx_type() {
		return ad_idx_type;
	}
	public void setAd_idx_type(int ad_idx_type) {
		this.ad_idx_type = ad_idx_type;
	}
	public String getAd_idx_img_url() {
		return ad_idx_img_url;
	}
	public void setAd_idx_img_url(String ad_idx_img_url) {
		this.ad_idx_img_url = ad_idx_img_url;
	}
	public String getAd_idx_tgt_url() {
		return ad_idx_tgt_url;
	}
	public void setAd_idx_tgt_url(String ad_idx_tgt_url) {
		this.ad_idx_tgt_url = ad_idx_tgt_url;
	}
	public String getAd_idx_start_time() {
		return ad_idx_start_time;
	}
	public void setAd_idx_start_time(String ad_idx_start_time) {
		this.ad_idx_start_time = ad_idx_start_time;
	}
	public String getAd_idx_end_time() {
		return ad_idx_end_time;
	}
	public void setAd_idx_end_time(String ad_idx_end_time) {
		this.ad_idx_end_time = ad_idx_end_time;
	}
	public int getAd_idx_sort() {
		return ad_idx_sort;
	}
	public void setAd_idx_sort(int ad_idx_sort) {
		this.ad_idx_sort = ad_idx_sort;
	}
	public String getAd_idx_msg() {
		return ad_idx_msg;
	}
	public void setAd_idx_msg(String ad_idx_msg) {
		this.ad_idx_msg = ad_idx_msg;
	}
	public int getAd_idx_status() {
		return ad_idx_status;
	}
	public void setAd_idx_status(int ad_idx_status) {
		this.ad_idx_status = ad_idx_status;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public int getCreate_user_id() {
		return create_user_id;
	}
	public void setCreate_user_id(int create_user_id) {
		this.create_user_id = create_user_id;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public int getUpdate_user_id() {
		return update_user_id;
	}
	public void setUpdate_user_id(int update_user_id) {
		this.update_user_id = update_user_id;
	}
	
	
}
