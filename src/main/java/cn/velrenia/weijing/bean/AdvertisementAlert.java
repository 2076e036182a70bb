/*
 * Pop-up advertisement response: the BaseBean status fields plus an AdvAlertBean in data.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

// 弹窗广告
public class AdvertisementAlert extends BaseBean{
    private AdvAlertBean data;

    public AdvAlertBean getData() {
        return data;
    }

    public void setData(AdvAlertBean data) {
        this.data = data;
    }
}
