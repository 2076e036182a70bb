/*
 * Read-only pub record from the detail reply. Only the like and comment counts have setters, so
 * they are the only fields code can change after parsing, for example to show a new count without
 * reloading.
 */
package cn.velrenia.weijing.bean;

/**
 * 发布详情: one pub with its author, place, media, counts and the viewer's like/follow state
 * (0/1).
 */
public class PubPageDetailDataBean {
    private int u_pub_id;
    private int user_id;
    private String name;
    private String user_head;
    private int pub_type;
    private String detail_txt;
    /**
     * Kept as raw text; per DetailImgDataBean it carries a JSON array of images that must be
     * parsed separately.
     */
    private String detail_img;
    private String detail_video;
    /**
     * address and location are separate fields; the code does not say how they differ.
     */
    private String address;
    private String location;
    private String create_time;
    /**
     * like and follow describe the viewer (0 or 1), while like_count counts all users.
     */
    private int like;
    private int follow;
    private int like_count;
    private int comment_count;

    public int getU_pub_id() {
        return u_pub_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUser_head() {
        return user_head;
    }

    public int getPub_type() {
        return pub_type;
    }

    public String getDetail_txt() {
        return detail_txt;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public String getDetail_video() {
        return detail_video;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLike() {
        return like;
    }

    public int getFollow() {
        return follow;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Writes only the local copy; nothing here tells the server.
     */
    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }
}
