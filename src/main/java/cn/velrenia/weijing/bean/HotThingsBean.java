/*
 * Response bean for the hot-posts list: the BaseBean status fields plus a list of
 * HotThingsDataBean entries in data. Its toString prints only data.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

/**
 *  热门动态列表实体
 */
public class HotThingsBean extends BaseBean{

    private List<HotThingsDataBean> data;

    public List<HotThingsDataBean> getData() {
        return data;
    }

    public void setData(List<HotThingsDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HotThingsBean{" +
                "data=" + data +
                '}';
    }
}
