/*
 * Holds one published item as a bag of mutable fields: ids, author details, location, text and
 * media, counters and timestamps, each with a plain getter and setter and no checks or derived
 * state. The static getImgsByString does not use the instance fields; it turns a JSON array string
 * into a list of DetailImgDataBean objects. toString prints every field except time_des, so that
 * value never shows up in logs.
 */
package cn.velrenia.weijing.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotThingsDataBean {
	private int u_pub_id;
	private String platform;
	private int  pub_type;
	private String user_id;
	private String user_name;
	private String name;
	private String user_head;
	private String location;
	private String address;
	private String detail_txt;
	private String detail_img;
	private String detail_video;
	/**
	 * The four counters are stored as strings, not numbers, so callers must parse them before
	 * doing arithmetic or comparisons.
	 */
	private String report_count;
	private String like_count;
	private String comment_count;
	private String lc_total;
	private int hot_type;
	/**
	 * The four timestamps are longs and stay 0 until set; this class fixes no unit or epoch for
	 * them.
	 */
	private long hotted_time;
	private long publish_time;
	private long create_time;
	private long update_time;
	/**
	 * time_des is a separate display string that nothing here derives from the long timestamps, so
	 * it stays null until setTime_des is called.
	 */
	private String time_des;
	

	public String getTime_des() {
		return time_des;
	}

	public void setTime_des(String time_des) {
		this.time_des = time_des;
	}

	public int getU_pub_id() {
		return u_pub_id;
	}

	public void setU_pub_id(int u_pub_id) {
		this.u_pub_id = u_pub_id;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public int getPub_type() {
		return pub_type;
	}

	public void setPub_type(int pub_type) {
		this.pub_type = pub_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_head() {
		return user_head;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetail_txt() {
		return detail_txt;
	}

	public void setDetail_txt(String detail_txt) {
		this.detail_txt = detail_txt;
	}

	public String getDetail_img() {
		return detail_img;
	}

	public void setDetail_img(String detail_img) {
		this.detail_img = detail_img;
	}

	public String getDetail_video() {
		return detail_video;
	}

	public void setDetail_video(String detail_video) {
		this.detail_video = detail_video;
	}

	public String getReport_count() {
		return report_count;
	}

	public void setReport_count(String report_count) {
		this.report_count = report_count;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getLc_total() {
		return lc_total;
	}

	public void setLc_total(String lc_total) {
		this.lc_total = lc_total;
	}

	public int getHot_type() {
		return hot_type;
	}

	public void setHot_type(int hot_type) {
		this.hot_type = hot_type;
	}

	public long getHotted_time() {
		return hotted_time;
	}

	public void setHotted_time(long hotted_time) {
		this.hotted_time = hotted_time;
	}

	public long getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(long publish_time) {
		this.publish_time = publish_time;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}
	
	/**
	 * Parses a JSON array of objects with p_width, p_height and p_url keys into image beans, one
	 * per element, in array order. For example, a one-element array with p_width 640, p_height 480
	 * and p_url "a.jpg" gives a single bean holding 640, 480 and "a.jpg".
	 */
	public static List<DetailImgDataBean> getImgsByString(String imgStringJson){
		JSONArray array;
		// This stays null unless the array parses and has at least one element, so "[]" returns
		// null rather than an empty list and callers must check for null.
		List<DetailImgDataBean> imgsList = null;
		try {
			array = new JSONArray(imgStringJson);
			if (array != null && array.length() > 0) {
				imgsList = new ArrayList<DetailImgDataBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					DetailImgDataBean ddb = new DetailImgDataBean();
					// optInt and optString do not throw on a missing key: a missing width or
					// height becomes 0 and a missing url becomes an empty string.
					ddb.setP_width(obj.optInt("p_width"));
					ddb.setP_height(obj.optInt("p_height"));
					ddb.setP_url(obj.optString("p_url"));
					imgsList.add(ddb);
				}
			}
		} catch (JSONException e) {
			// A malformed string only prints the stack trace, and the method then returns null,
			// the same as when there are no images.
			e.printStackTrace();
		}
		
		return imgsList;
	}

	@Override
	public String toString() {
		return "HotThingsDataBean{u_pub_id=" + u_pub_id + ", platform='"
				+ platform + "', pub_type=" + pub_type + ", user_id='" + user_id
				+ "', user_name='" + user_name + "', name='" + name
				+ "', user_head='" + user_head + "', location='" + location
				+ "', address='" + address + "', detail_txt='" + detail_txt
				+ "', detail_img='" + detail_img + "', detail_video='"
				+ detail_video + "', report_count='" + report_count
				+ "', like_count='" + like_count + "', comment_count='"
				+ comment_count + "', lc_total='" + lc_total + "', hot_type="
				+ hot_type + ", hotted_time=" + hotted_time
				+ ", publish_time=" + publish_time + ", create_time="
				+ create_time + ", update_time=" + update_time + "}";
	}
	
}
