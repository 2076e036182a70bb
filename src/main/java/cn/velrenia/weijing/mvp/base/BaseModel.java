/*
 * Base model that turns request failures into presenter calls: a null failure object or any error
 * yields the no-message getDataFail, otherwise the object is cast to BaseBean and its message is
 * passed on.
 */
package cn.velrenia.weijing.mvp.base;

import cn.velrenia.weijing.base.BaseBean;

/**
 * model层
 */

public abstract class BaseModel implements IBaseModel {

    private IBasePresenter basePresenter = null;

    public BaseModel(IBasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void getFailResult(int whichRequest, int responseCode, Object obj) {
        if (obj == null) {
            basePresenter.getDataFail();
        } else {
            basePresenter.getDataFail(((BaseBean) obj).getMsg());
        }
    }

    @Override
    public void getErrorResult(int whichRequest, Object obj) {
        basePresenter.getDataFail();
    }
}
