/*
 * Comment list response: the BaseBean status fields plus a list of CommentUserDataBean entries in
 * data.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

import java.util.List;

public class CommentUserBean extends BaseBean{
    private List<CommentUserDataBean> data;

    public List<CommentUserDataBean> getData() {
        return data;
    }

    public void setData(List<CommentUserDataBean> data) {
        this.data = data;
    }
}
