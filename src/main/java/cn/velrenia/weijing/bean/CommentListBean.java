package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of CommentDataBean.
 */
public class CommentListBean extends BaseBean {
    private List<CommentDataBean> data;

    /**
     * Null, not an empty list, when the reply carries no data array.
     */
    public List<CommentDataBean> getData() {
        return data;
    }
}
