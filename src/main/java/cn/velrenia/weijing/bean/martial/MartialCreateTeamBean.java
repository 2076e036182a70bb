/*
 * Holds a single MartialCreateTeamDataBean in data. Unlike the other wrappers in this package it
 * does not extend BaseBean. getData is null until setData runs.
 */
package cn.velrenia.weijing.bean.martial;

/**
 * 创建武馆BEAN
 */
public class MartialCreateTeamBean {
    MartialCreateTeamDataBean data;

    public MartialCreateTeamDataBean getData() {
        return data;
    }

    public void setData(MartialCreateTeamDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MartialCreateTeamBean{" +
                "data=" + data +
                '}';
    }
}
