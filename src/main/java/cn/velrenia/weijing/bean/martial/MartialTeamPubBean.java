/*
 * Wraps a list of TeamPubsBean in data, on top of BaseBean; this is the same element type
 * MartialIndexDataBean keeps in team_pubs. getData returns that list itself.
 */
package cn.velrenia.weijing.bean.martial;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

public class MartialTeamPubBean extends BaseBean {
    List<TeamPubsBean> data;

    public List<TeamPubsBean> getData() {
        return data;
    }

    public void setData(List<TeamPubsBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MartialTeamPubBean{" +
                "data=" + data +
                '}';
    }
}
