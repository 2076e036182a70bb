/*
 * Upload result callback: uploadSuccess gets a query type and an image URL string, and uploadFail
 * gets a failure type and a position.
 */
package cn.velrenia.weijing.callback;

public interface QiNiuCallBack {

    void uploadSuccess(int queryType, String imgUrl);
    void uploadFail(int failType,int position);

}
