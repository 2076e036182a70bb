package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of PubLikeDataBean.
 */
public class PubLikeListBean extends BaseBean {
    private List<PubLikeDataBean> data;

    /**
     * Null, not an empty list, when the reply has no data field.
     */
    public List<PubLikeDataBean> getData() {
        return data;
    }
}
