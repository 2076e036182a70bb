/*
 * Carries one MartialTeamInfoDataBean in data, on top of BaseBean. getData returns the stored
 * reference, which is null until setData is called, and toString embeds the inner bean's toString.
 */
package cn.velrenia.weijing.bean.martial;

import cn.velrenia.weijing.base.BaseBean;

/**
 * 详细页BEAN
 */
public class MartialTeamInfoBean extends BaseBean {
    MartialTeamInfoDataBean data;

    public MartialTeamInfoDataBean getData() {
        return data;
    }

    public void setData(MartialTeamInfoDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MartialTeamInfoBean{" +
                "data=" + data +
                '}';
    }
}
