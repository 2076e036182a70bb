/*
 * Carries one MartialTeamUsersDataBean in data, on top of BaseBean. The field is a single object
 * rather than a list, and it stays null until setData runs.
 */
package cn.velrenia.weijing.bean.martial;

import cn.velrenia.weijing.base.BaseBean;

/**
 * 加入武馆用户列表
 */
public class MartialTeamUsersBean extends BaseBean {
    MartialTeamUsersDataBean data;

    public MartialTeamUsersDataBean getData() {
        return data;
    }

    public void setData(MartialTeamUsersDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MartialTeamUsersBean{" +
                "data=" + data +
                '}';
    }
}
