/*
 * Wraps one MartialIndexDataBean, which carries both the team list and the team_pubs list, in data
 * on top of BaseBean. getData is null until it is set.
 */
package cn.velrenia.weijing.bean.martial;

import cn.velrenia.weijing.base.BaseBean;

/**
 * 武馆首页数据BEAN
 */
public class MartialIndexBean extends BaseBean {
    MartialIndexDataBean data;

    public MartialIndexDataBean getData() {
        return data;
    }

    public void setData(MartialIndexDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MartialIndexBean{" +
                "data=" + data +
                '}';
    }
}
