/*
 * Read-only black-list entry, filled only by parsing, with no setters.
 */
package cn.velrenia.weijing.bean;

/**
 * 屏蔽的用户: one entry of the black list.
 */
public class ShieldedDataBean {
    private int black_user_id;
    private String black_name;
    private String black_user_head;

    public int getBlack_user_id() {
        return black_user_id;
    }

    public String getBlack_name() {
        return black_name;
    }

    public String getBlack_user_head() {
        return black_user_head;
    }
}
