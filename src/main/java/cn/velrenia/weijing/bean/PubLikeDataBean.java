/*
 * Read-only record filled only by parsing, with no setters; sex is an int, as in CommentDataBean.
 */
package cn.velrenia.weijing.bean;

/**
 * 点赞的用户: who liked a pub and when.
 */
public class PubLikeDataBean {
    private String name;
    private int sex;
    private String user_head;
    private String create_time;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getCreate_time() {
        return create_time;
    }
}
