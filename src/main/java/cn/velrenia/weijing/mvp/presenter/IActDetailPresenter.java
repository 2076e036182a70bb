/*
 * Links the activity detail model and view. The init methods carry model data to the view, and the
 * Bundle and Intent getters let the view fetch the model's launch data.
 */
package cn.velrenia.weijing.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.mvp.base.IBasePresenter;

import java.util.List;

public interface IActDetailPresenter extends IBasePresenter {

	void initIntroduceImageByData(List<DetailImgDataBean> mList);

	void initViewAboutSponsorMine(boolean isSponsorMine);

	void initUiByData(ActDataBean mActData);
	Bundle getGeneralBundle();

	Bundle getConnectionHeBundle();

	Bundle getShareBundle();

	Bundle getMoreApplyBundle();

	Bundle getAddressMapBundle();

	Intent getShowImageIntent(Intent intent);
}
