/*
 * One comment entry: everything PubLikeDataBean holds, plus the replied-to user's id and the
 * comment text. A pub_user_id that was never set reads 0.
 */
package cn.velrenia.weijing.bean;

public class CommentUserDataBean extends PubLikeDataBean {
    // 回复用户的id
    private int pub_user_id;
    // 评论的文字内容
    private String comment_text;

    public int getPub_user_id() {
        return pub_user_id;
    }

    public void setPub_user_id(int pub_user_id) {
        this.pub_user_id = pub_user_id;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }
}
