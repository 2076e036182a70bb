/*
 * Wraps a list of MartialAroundTeamDataBean entries in the data field, on top of BaseBean. getData
 * returns the held list itself, or null until setData is called.
 */
package cn.velrenia.weijing.bean.martial;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

/**
 * 附近武馆Bean
 */
public class MartialAroundTeamBean extends BaseBean {
    List<MartialAroundTeamDataBean> data;

    public List<MartialAroundTeamDataBean> getData() {
        return data;
    }

    public void setData(List<MartialAroundTeamDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MartialAroundTeamBean{" +
                "data=" + data +
                '}';
    }
}
