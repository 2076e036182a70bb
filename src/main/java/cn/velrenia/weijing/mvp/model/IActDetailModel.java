/*
 * Declares the model side of the activity detail screen: two server actions on the loaded
 * activity, and builders for the Bundles or Intent extras that the screen hands to the screens it
 * opens.
 */
package cn.velrenia.weijing.mvp.model;

import android.content.Intent;
import android.os.Bundle;

import cn.velrenia.weijing.mvp.base.IBaseModel;

public interface IActDetailModel extends IBaseModel{
	
	/**
	 * 把活动发起者拉入黑名单
	 * */
	void postServerForAddBlackUser();

	/**
	 * 下线这个活动
	 * */
	void postServerForDelete();

	/**
	 * 获取活动详情页面的通用参数*/
	Bundle getGeneralBundle();
	
	/**
	 * 获取联系活动发起者用的Bundle
	 * */
	Bundle getConnectionHeBundle();
	
	/**
	 * 获取分享用的数据
	 * */
	Bundle getShareBundle();
	
	/**
	 * 获取更多报名者的数据
	 * */
	Bundle getMoreApplyBundle();
	
	/**
	 * 获取地址的bundle
	 * */
	Bundle getAddressMapBundle();
	
	Intent getShowImageIntent(Intent intent);
}
