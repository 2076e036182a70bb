/*
 * Base presenter holding the view given at construction; both failure paths forward to the
 * matching view callback and then stop its progress bar, and onDestroy drops the view reference.
 */
package cn.velrenia.weijing.mvp.base;

import android.os.Bundle;

/**
 * presenter层
 */

public abstract class BasePresenter implements IBasePresenter {

    protected IBaseView baseView;

    public BasePresenter(IBaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
    }

    @Override
    public void getDataSuccess(Object object) {
    }

    @Override
    public void getDataFail(String msg) {
        baseView.dataFailResult(msg);
        baseView.stopProgressBar();
    }

    @Override
    public void getDataFail() {
        baseView.dataFailResult();
        baseView.stopProgressBar();
    }

    @Override
    public void onDestroy() {
        baseView = null;
    }
}
