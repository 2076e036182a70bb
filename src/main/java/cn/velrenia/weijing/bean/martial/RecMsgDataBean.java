package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;

/**
 * One team message of RecMsgBean (getMyMsg / getSendMsg); MyMartialMsgActivity shows the sender's
 * name, the time and the text.
 */
public class RecMsgDataBean implements Serializable {
    /**
     * The same bean serves both received and sent lists, so name is whatever the reply puts there.
     */
    private String name;
    private String msg;
    private String create_time;

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreate_time() {
        return create_time;
    }
}
