/*
 * Holds the display data for one published item: text, avatar url, name, distance, media urls,
 * type and a time string, with getter and setter pairs and no logic. Values come either from the
 * four-argument constructor or, field by field, through setters after the no-argument constructor.
 */
package cn.velrenia.weijing.bean;

public class PubThingDataBean {
	private int u_pub_id;
	private String contentString;
	private String userHeadImageUrl;
	private String name;
	/**
	 * distance is stored as text, so it is shown exactly as given and is not computed here.
	 */
	private String distance;
	private String detailImageUrl;
	private String detailVideoUrl;
	private int pub_type;
	private String timeDesString;
	
	



	public int getU_pub_id() {
		return u_pub_id;
	}

	public void setU_pub_id(int u_pub_id) {
		this.u_pub_id = u_pub_id;
	}

	public String getContentString() {
		return contentString;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	public String getUserHeadImageUrl() {
		return userHeadImageUrl;
	}

	public void setUserHeadImageUrl(String userHeadImageUrl) {
		this.userHeadImageUrl = userHeadImageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getPub_type() {
		return pub_type;
	}

	public void setPub_type(int pub_type) {
		this.pub_type = pub_type;
	}

	public String getDetailImageUrl() {
		return detailImageUrl;
	}

	public void setDetailImageUrl(String detailImageUrl) {
		this.detailImageUrl = detailImageUrl;
	}

	public String getDetailVideoUrl() {
		return detailVideoUrl;
	}

	public void setDetailVideoUrl(String detailVideoUrl) {
		this.detailVideoUrl = detailVideoUrl;
	}

	public String getTimeDesString() {
		return timeDesString;
	}

	public void setTimeDesString(String timeDesString) {
		this.timeDesString = timeDesString;
	}

	
	/**
	 * Sets only the text, avatar url, name and distance; u_pub_id and pub_type stay 0, and the
	 * media and time strings stay null until their setters are called.
	 */
	public PubThingDataBean(String contentString, String userHeadImageUrl,
			String name, String distance) {
		super();
		this.contentString = contentString;
		this.userHeadImageUrl = userHeadImageUrl;
		this.name = name;
		this.distance = distance;
	}
	
	/**
	 * Leaves every field at its default: 0 for the ints and null for the strings.
	 */
	public PubThingDataBean(){
	}

	@Override
	public String toString() {
		return "PubThingDataBean{pub_type=" + pub_type + ", u_pub_id="
				+ u_pub_id + ", contentString='" + contentString
				+ "', userHeadImageUrl='" + userHeadImageUrl + "', name='" + name
				+ "', distance='" + distance + "', detailImageUrl='"
				+ detailImageUrl + "', detailVideoUrl='" + detailVideoUrl
				+ "', timeDesString='" + timeDesString + "'}";
	}
	
	
	
}
