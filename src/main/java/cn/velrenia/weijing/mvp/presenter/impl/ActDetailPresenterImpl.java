/*
 * Connects the activity detail view to its model. It builds an ActDetailModelImpl bound to itself
 * and passes the launch Bundle in through getBundleData. It relays the model's init and success
 * callbacks to the view, and forwards each Bundle or Intent request from the view to the model. It
 * holds no data of its own.
 */
package cn.velrenia.weijing.mvp.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.mvp.base.BasePresenter;
import cn.velrenia.weijing.mvp.model.IActDetailModel;
import cn.velrenia.weijing.mvp.model.impl.ActDetailModelImpl;
import cn.velrenia.weijing.mvp.presenter.IActDetailPresenter;
import cn.velrenia.weijing.mvp.ui.interfa.IActDetailView;

import java.util.List;

public class ActDetailPresenterImpl extends BasePresenter implements IActDetailPresenter {



    private IActDetailModel detailModel;
    private IActDetailView detailView;

    public ActDetailPresenterImpl(IActDetailView detailView) {
        super(detailView);
        this.detailView = detailView;
        // The model is built with this presenter so its callbacks come back here. detailView is
        // already set by this point, and it must be, because initBundleData calls back into the
        // view during getBundleData.
        detailModel = new ActDetailModelImpl(this);

    }

    @Override
    public void getBundleData(Bundle bundle) {
        // Loading starts here: before this returns, the model reads the Bundle and calls
        // initUiByData, initViewAboutSponsorMine and, when there are images,
        // initIntroduceImageByData.
        detailModel.initBundleData(bundle);
    }

    @Override
    public void initIntroduceImageByData(List<DetailImgDataBean> mList) {
        detailView.initIntroduceImageByData(mList);
    }

    @Override
    public void initViewAboutSponsorMine(boolean isSponsorMine) {
        detailView.initViewAboutSponsorMine(isSponsorMine);
    }

    @Override
    public void initUiByData(ActDataBean mActData) {
        detailView.initUiByData(mActData);
    }

    @Override
    public void getDataSuccess(Object object) {
        detailView.dataSuccResult(object);
    }

    @Override
    public Bundle getGeneralBundle() {
        return detailModel.getGeneralBundle();
    }

    @Override
    public Bundle getConnectionHeBundle() {
        return detailModel.getConnectionHeBundle();
    }

    @Override
    public Bundle getShareBundle() {
        return detailModel.getShareBundle();
    }

    @Override
    public Bundle getMoreApplyBundle() {
        return detailModel.getMoreApplyBundle();
    }

    @Override
    public Bundle getAddressMapBundle() {
        return detailModel.getAddressMapBundle();
    }

    @Override
    public Intent getShowImageIntent(Intent intent) {
        return detailModel.getShowImageIntent(intent);
    }


}
