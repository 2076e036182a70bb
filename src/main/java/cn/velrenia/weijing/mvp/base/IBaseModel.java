package cn.velrenia.weijing.mvp.base;

import android.os.Bundle;

import cn.velrenia.weijing.callback.IResultCallBack;

/**
 * model层
 */

public interface IBaseModel extends IResultCallBack {
    /**
     * 上传数据给服务器
     *
     * @param beanCodes 数据变量code
     */
    void postServerForData(String... beanCodes);

    /**
     * 上传数据给服务器
     * @param requestCode
     * @param beanCodes
     */
    void postServerForData(int requestCode,String... beanCodes);

    /**
     * 获取传给model的数据
     * @param savedInstanceState
     */
    void initBundleData(Bundle savedInstanceState);
}
