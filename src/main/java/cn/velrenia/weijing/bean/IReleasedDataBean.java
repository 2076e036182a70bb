/*
 * Read-only record of one of the user's own pubs, as the list reply sends it. It has no setters,
 * so its values come only from parsing.
 */
package cn.velrenia.weijing.bean;

/**
 * 我发布的: one of the user's own pubs.
 */
public class IReleasedDataBean {
    private int u_pub_id;
    private int pub_type;
    private String name;
    private String user_head;
    private String detail_txt;
    /**
     * Kept as raw text; per DetailImgDataBean this field carries a JSON array that must be parsed
     * separately to get the images.
     */
    private String detail_img;
    private String location;
    private String create_time;
    /**
     * Counts as sent by the server; nothing here updates them locally.
     */
    private int like_count;
    private int comment_count;

    public int getU_pub_id() {
        return u_pub_id;
    }

    public int getPub_type() {
        return pub_type;
    }

    public String getName() {
        return name;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getDetail_txt() {
        return detail_txt;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public String getLocation() {
        return location;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

}
