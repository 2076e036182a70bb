package cn.velrenia.weijing.bean;

import java.io.Serializable;

/**
 * One system message of SysMsgBean; Serializable like its list wrapper. MyMessageActivity shows its title, time and text.
 */
public class SysMsgDataBean implements Serializable {
    /**
     * Must stay Serializable along with SysMsgBean, so any new field needs a serializable type.
     */
    private String title;
    private String detail;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreate_time() {
        return create_time;
    }
}
