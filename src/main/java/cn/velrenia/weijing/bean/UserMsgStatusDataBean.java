package cn.velrenia.weijing.bean;

/**
 * Payload of the unread-message status reply (UserMsgStatusBean): how many system messages, comments and likes are new.
 */
public class UserMsgStatusDataBean {
    /**
     * Counts of new items. A key missing from the reply leaves 0, the same as none.
     */
    private int sys_msg;
    private int comment;
    private int like;

    public int getSys_msg() {
        return sys_msg;
    }

    public int getComment() {
        return comment;
    }

    public int getLike() {
        return like;
    }
}
