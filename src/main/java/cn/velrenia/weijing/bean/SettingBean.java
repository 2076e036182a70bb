/*
 * Describes a settings screen as two lists: one of on/off rows and one of info rows. Each row is a
 * small nested bean with an int flag, a title, an optional summary and a marker for the last row.
 * The outer class and both nested classes implement Serializable, so the whole structure can be
 * passed as one serialized object, as long as the list instances themselves can be serialized.
 */
package cn.velrenia.weijing.bean;

import java.io.Serializable;
import java.util.List;

public class SettingBean implements Serializable{

	private List<SettingOnOffBean> onOffList;
	
	private List<SettingInfoBean> infoList;

	/**
	 * Leaves both lists null; callers must set them or check for null before iterating.
	 */
	public SettingBean(){
		
	}
	
	/**
	 * Stores the given list references without copying them, so later changes to those lists show
	 * through this bean.
	 */
	public SettingBean(List<SettingOnOffBean> onOffList,
			List<SettingInfoBean> infoList) {
		super();
		this.onOffList = onOffList;
		this.infoList = infoList;
	}

	public List<SettingOnOffBean> getOnOffList() {
		return onOffList;
	}

	public void setOnOffList(List<SettingOnOffBean> onOffList) {
		this.onOffList = onOffList;
	}

	public List<SettingInfoBean> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<SettingInfoBean> infoList) {
		this.infoList = infoList;
	}
	

	@Override
	public String toString() {
		return "SettingBean{onOffList=" + onOffList + ", infoList=" + infoList
				+ "}";
	}

	/**
	 * A single toggle row. Its only constructor takes all five values, so the true and false field
	 * initializers below are always overwritten and never act as defaults.
	 */
	public static class SettingOnOffBean implements Serializable{

		private int flag;
		
		private String title;
		
		private String summary;
		
		private boolean isOn = true;
		
		private boolean isLast = false;

		public SettingOnOffBean(int flag, String title, String summary,
				boolean isOn, boolean isLast) {
			super();
			this.flag = flag;
			this.title = title;
			this.summary = summary;
			this.isOn = isOn;
			this.isLast = isLast;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public boolean isLast() {
			return isLast;
		}

		public void setIsLast(boolean isLast) {
			this.isLast = isLast;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public boolean isOn() {
			return isOn;
		}

		public void setIsOn(boolean isOn) {
			this.isOn = isOn;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}



		@Override
		public String toString() {
			return "SettingOnOffBean{flag=" + flag + ", title='" + title
					+ "', summary='" + summary + "', isOn=" + isOn + ", isLast="
					+ isLast + "}";
		}

		
	}
	
	/**
	 * A single info row whose constructors chain: (flag, title) passes a null summary, and (flag,
	 * title, summary) passes isShowArrow true and isLast false. For example, new
	 * SettingInfoBean(3, "About") gives flag 3, title "About", a null summary, a shown arrow and
	 * not last.
	 */
	public static class SettingInfoBean implements Serializable{
		private int flag;
		
		private String title;
		
		private String summary;
		
		private boolean isShowArrow = true;
		
		private boolean isLast = false;

		public SettingInfoBean(int flag, String title) {
			this(flag, title, null);
		}
		
		public SettingInfoBean(int flag, String title, String summary) {
			this(flag, title, summary, true, false);
		}

		public SettingInfoBean(int flag, String title, String summary,
				boolean isShowArrow, boolean isLast) {
			super();
			this.flag = flag;
			this.title = title;
			this.summary = summary;
			this.isShowArrow = isShowArrow;
			this.isLast = isLast;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public boolean isShowArrow() {
			return isShowArrow;
		}

		public void setIsShowArrow(boolean isShowArrow) {
			this.isShowArrow = isShowArrow;
		}

		public boolean isLast() {
			return isLast;
		}

		public void setIsLast(boolean isLast) {
			this.isLast = isLast;
		}

		@Override
		public String toString() {
			return "SettingInfoBean{flag=" + flag + ", title='" + title
					+ "', summary='" + summary + "', isShowArrow=" + isShowArrow
					+ ", isLast=" + isLast + "}";
		}
		
		
	}
}
