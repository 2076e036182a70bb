/*
 * Holds the state of one activity detail screen and talks to the server for it. initBundleData
 * must run first: it reads the activity from the launch Bundle, works out whether the current user
 * sponsored it, starts the applicant-list request and pushes the first data to the presenter.
 * Server replies come back through getSuccessResult, which tests the type code against the same
 * HttpConfig constants the requests were sent with. The applicant list is kept for later, while
 * blacklist and offline replies only raise the activity-list refresh flag. The Bundle getters read
 * the stored activity, so they need a non-null Bundle to have been loaded first.
 */
package cn.velrenia.weijing.mvp.model.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.JoinActBean;
import cn.velrenia.weijing.bean.JoinActUserDataBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.MartialHelper;
import cn.velrenia.weijing.helper.NearPubHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.mvp.base.BaseModel;
import cn.velrenia.weijing.mvp.model.IActDetailModel;
import cn.velrenia.weijing.mvp.presenter.IActDetailPresenter;
import cn.velrenia.weijing.config.HttpConfig;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActDetailModelImpl extends BaseModel implements IActDetailModel {
	
	/**
	 * Activity read from the launch Bundle. It stays null until initBundleData gets a non-null
	 * Bundle, and both post methods and every Bundle getter dereference it.
	 */
	private ActDataBean mActData = null;
	
	/**
	 * 介绍之外的详情图片
	 * */
	private List<DetailImgDataBean> mDetailImgList = null;

	/**
	 * Applicants from the request_1 reply. It is null until that reply arrives, so
	 * getMoreApplyBundle passes null before then.
	 */
	private ArrayList<JoinActUserDataBean> joinUserList;
	
	/**
	 * 这个标识位会指示是不是自己的活动*/
	private boolean isSponsorMine = false;

	private IActDetailPresenter presenter;

	public ActDetailModelImpl(IActDetailPresenter iActDetailPresenter) {
		super(iActDetailPresenter);
		presenter = iActDetailPresenter;
	}

	@Override
	public void initBundleData(Bundle bundle) {
		if (bundle != null) {
			mActData = (ActDataBean) bundle.getSerializable("ActDataBeanKey");
			// 如果这个字符串不为空的情况，才去解析成List
			String detailImageJson = mActData.getDetail_img();
			if (!TextUtils.isEmpty(detailImageJson)) {
				// The list stays null when the JSON is empty, which is why the image callback
				// below checks for null.
				mDetailImgList = NearPubHelper.getImgsByString(mActData.getDetail_img());
			}

			// 检查这是否我自己发布的活动
			UserInfoDataBean mUserInfoDataBean = UserInfoHelper.getInstance().getUserInfo();
			// Ids are compared as ints, so the stored user info id must be a numeric string or
			// parseInt throws NumberFormatException.
			if (mActData.getUser_id() == Integer.parseInt(mUserInfoDataBean.getId())) {
				isSponsorMine = true;
			}
			Logger.d("mDetailImgList = " + mDetailImgList + "\tisSponsorMine = " + isSponsorMine);


			// This only starts the applicant request; its reply is handled in getSuccessResult,
			// not in the presenter calls below, which draw the screen from the Bundle data alone.
			postServerForData(HttpConfig.request_1, String.valueOf(mActData.getU_act_id()));
			presenter.initUiByData(mActData);
			presenter.initViewAboutSponsorMine(isSponsorMine);
			// Images are pushed only when the list is non-null and non-empty, so the view gets no
			// image call at all for an activity without detail images.
			if(mDetailImgList!=null && mDetailImgList.size()>0){
				presenter.initIntroduceImageByData(mDetailImgList);
			}
		}
	}

	@Override
	public void postServerForData(String... strings) {

	}

	@Override
	public void postServerForData(int typeValue, String... strings) {

		Map<String, String> params = new HashMap<>();
		// strings[0] must hold the activity id; an empty varargs array throws
		// ArrayIndexOutOfBoundsException.
		params.put("activity_id", String.valueOf(strings[0]));

		// The reply is parsed as JoinActBean, and typeValue is the code getSuccessResult tests;
		// initBundleData passes request_1.
		AllDao.getInstance().postAsyn(typeValue, UrlHelper.joinActList(), params, this, JoinActBean.class);
	}


	@Override
	public void postServerForAddBlackUser() {
		Map<String, String> params = new HashMap<>();
		// The sponsor to blacklist comes from the stored activity, so initBundleData must have
		// loaded it.
		params.put("black_user_id", String.valueOf(mActData.getUser_id()));
		AllDao.getInstance().postAsyn(HttpConfig.request_3, UrlHelper.addBlack(), params, this, DataIsNullBean.class);
	}


	@Override
	public void postServerForDelete() {
		Map<String, String> params = new HashMap<>();
		params.put("u_act_id", String.valueOf(mActData.getU_act_id()));

		AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.Activity.offline(), params, this, DataIsNullBean.class);
	}

	@Override
	public void getSuccessResult(int type, Object result) {

		//活动申请者查询
		if (type == HttpConfig.request_1) {
			// 把列表保存起来
			joinUserList = (ArrayList<JoinActUserDataBean>) ((JoinActBean) result).getData();
			// Only the applicant reply reaches the presenter; the blacklist and offline replies
			// just set the refresh flag.
			presenter.getDataSuccess(joinUserList);
		}
		// 拉入黑名单
		if (type == HttpConfig.request_3) {
			DataIsNullBean mDataIsNullBean = (DataIsNullBean) result;
			// The flag is raised only when msg equals exactly "SUCCESS", which is a case-sensitive
			// match, so the activity list can reload after the sponsor is blacklisted; any other
			// message changes nothing.
			if (mDataIsNullBean.getMsg().equals("SUCCESS")) {
				MartialHelper.getInstance().setShouldRefreshActList(true);
			}
		}
		// 下线这个活动
		if(type == HttpConfig.request_5) {
			DataIsNullBean mDataIsNullBean = (DataIsNullBean) result;
			// Same rule as the blacklist reply, applied to taking the activity offline.
			if (mDataIsNullBean.getMsg().equals("SUCCESS")) {
				MartialHelper.getInstance().setShouldRefreshActList(true);
			}
		}
	}

	@Override
	public Bundle getGeneralBundle() {
		Bundle bundle = new Bundle();
		// The numeric id becomes text by joining it with an empty string, so id 15 is stored as
		// "15".
		bundle.putString("activity_id", mActData.getU_act_id() + "");
		return bundle;
	}

	@Override
	public Bundle getConnectionHeBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("userId", mActData.getUser_id() + "");
		bundle.putString("userColl", mActData.getTitle());
		bundle.putString("show_name", mActData.getUser_name());
		bundle.putString("avatar", mActData.getUser_head());
		// chatType is fixed at 1, and the activity title travels as userColl alongside the
		// sponsor's id, name and avatar.
		bundle.putInt("chatType", 1);
		return bundle;
	}

	@Override
	public Bundle getShareBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("share_content", mActData.getTitle());
		bundle.putString("share_u_pub_id", mActData.getU_act_id() + "");
		bundle.putString("share_img_url", mActData.getTitle_img());
		bundle.putInt("share_type", 2);
		return bundle;
	}

	@Override
	public Bundle getMoreApplyBundle() {
		Bundle bund = new Bundle();
		bund.putParcelableArrayList("JoinActivityUserListKey", joinUserList);
		// is_self carries the sponsor flag worked out in initBundleData.
		bund.putBoolean("is_self", isSponsorMine);
		bund.putInt("act_user_id", mActData.getUser_id());
		bund.putString("hx_id", mActData.getHx_id());
		bund.putString("user_coll", mActData.getTitle());
		return bund;
	}

	@Override
	public Bundle getAddressMapBundle() {
		Bundle bund = new Bundle();
		bund.putString("latLngWellKey", mActData.getAct_location());
		return bund;
	}

	@Override
	public Intent getShowImageIntent(Intent intent){
		// mDetailImgList is null for an activity without detail images, so the extra is null then;
		// the same Intent that was passed in is returned.
		intent.putParcelableArrayListExtra("imgs", (ArrayList<DetailImgDataBean>) mDetailImgList);
		return intent;
	}
}
