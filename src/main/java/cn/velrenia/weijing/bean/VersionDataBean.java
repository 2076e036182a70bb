/*
 * Holds version names, download urls and version descriptions for two platforms, with public
 * getter and setter pairs.
 */
package cn.velrenia.weijing.bean;

public class VersionDataBean {
	/**
	 * The fields have package access, so other classes in this package can read or write them
	 * without the accessors.
	 */
	String vsn_ios;
	String vsn_android;
	String url_ios;
	String url_android;
	String vsn_des_ios;
	String vsn_des_android;
	public String getVsn_ios() {
		return vsn_ios;
	}
	public void setVsn_ios(String vsn_ios) {
		this.vsn_ios = vsn_ios;
	}
	public String getVsn_android() {
		return vsn_android;
	}
	public void setVsn_android(String vsn_android) {
		this.vsn_android = vsn_android;
	}
	public String getUrl_ios() {
		return url_ios;
	}
	public void setUrl_ios(String url_ios) {
		this.url_ios = url_ios;
	}
	public String getUrl_android() {
		return url_android;
	}
	public void setUrl_android(String url_android) {
		this.url_android = url_android;
	}
	public String getVsn_des_ios() {
		return vsn_des_ios;
	}
	public void setVsn_des_ios(String vsn_des_ios) {
		this.vsn_des_ios = vsn_des_ios;
	}
	public String getVsn_des_android() {
		return vsn_des_android;
	}
	public void setVsn_des_android(String vsn_des_android) {
		this.vsn_des_android = vsn_des_android;
	}
	/**
	 * Prints only the Android fields; the iOS version, url and description never appear in this
	 * output.
	 */
	@Override
	public String toString() {
		return "VersionDataBean{vsn_android='" + vsn_android + "', url_android='" + url_android
				+ "', vsn_des_android='" + vsn_des_android + "'}";
	}
	
	
}
