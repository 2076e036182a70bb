package cn.velrenia.weijing.mvp.base;

import android.os.Bundle;

/**
 * presenter层
 */

public interface IBasePresenter {

    /**
     * 获取传入presenter的数据
     * @param savedInstanceState
     */
    void getBundleData(Bundle savedInstanceState);

    /**
     * 获取数据成功
     */
    void getDataSuccess(Object object);

    /**
     * 获取数据失败
     */
    void getDataFail(String msg);

    /**
     * 获取网络数据失败
     */
    void getDataFail();

    /**
     * 销毁view
     */
    void onDestroy();
}
