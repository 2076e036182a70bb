/*
 * Read-only comment record. It has no setters or constructor, so its fields are only ever filled
 * reflectively, and a key missing from the reply leaves 0 or null.
 */
package cn.velrenia.weijing.bean;

/**
 * 一条评论: author, reply target name (at_name) and comment text.
 */
public class CommentDataBean {
    private int id;
    private int user_id;
    private String name;
    private String user_name;
    /**
     * An int here, while UserInfoDataBean stores sex as a String.
     */
    private int sex;
    private String user_head;
    private String detail_text;
    /**
     * The name of the user being replied to, kept apart from the author's name and user_name.
     */
    private String at_name;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getDetail_text() {
        return detail_text;
    }

    public String getAt_name() {
        return at_name;
    }

    public String getCreate_time() {
        return create_time;
    }
}
