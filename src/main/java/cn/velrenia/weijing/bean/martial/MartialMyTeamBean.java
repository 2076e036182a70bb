/*
 * Holds the list of MartialMyTeamDataBean rows in data, on top of BaseBean. getData hands back
 * that same list, or null before setData is called.
 */
package cn.velrenia.weijing.bean.martial;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

/**
 * 我的武馆列表BEAN
 */
public class MartialMyTeamBean extends BaseBean {
    List<MartialMyTeamDataBean> data;

    public List<MartialMyTeamDataBean> getData() {
        return data;
    }

    public void setData(List<MartialMyTeamDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MartialMyTeamBean{" +
                "data=" + data +
                '}';
    }
}
