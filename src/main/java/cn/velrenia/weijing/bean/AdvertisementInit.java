/*
 * Launch-page advertisement response: the BaseBean status fields plus an AdvInitBean in data.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

// 启动页广告
public class AdvertisementInit extends BaseBean{
    private AdvInitBean data;

    public AdvInitBean getData() {
        return data;
    }

    public void setData(AdvInitBean data) {
        this.data = data;
    }
}
