/*
 * Response bean for the activity list: the BaseBean status fields plus a list of ActDataBean
 * entries in data. Its toString prints only data.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

//活动列表实体
public class ActBean extends BaseBean{
    private List<ActDataBean> data;

    public List<ActDataBean> getData() {
        return data;
    }

    public void setData(List<ActDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActBean{" +
                "data=" + data +
                '}';
    }
}
