package cn.velrenia.weijing.mvp.base;

/**
 * view层
 */

public interface IBaseView<T> {
    /**
     * 数据成功返回结果
     */
    void dataSuccResult(Object objects);

    /**
     * 数据失败返回结果
     *
     * @param msg 错误信息msg
     */
    void dataFailResult(String msg);

    /**
     * 数据失败返回结果,网络连接问题
     */
    void dataFailResult();

    /**
     * 显示Toast提示信息
     *
     * @param string 提示内容
     */
    void showToast(String string);

    /**
     * 显示Toast提示信息
     *
     * @param strId String.xml文件内容id
     */
    void showToast(int strId);

    /**
     * 正在加载数据
     */
    void startProgressBar();

    /**
     * 停止数据加载
     */
    void stopProgressBar();
}
