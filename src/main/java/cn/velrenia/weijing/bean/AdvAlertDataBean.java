package cn.velrenia.weijing.bean;

/**
 * 弹窗广告 (big_alert): the type says what detail holds (1 a URL string, 4 an activity object, other a pub
 * object with u_pub_id), so detail is kept as whatever Gson made of it.
 */
public class AdvAlertDataBean {
    private String title;
    private int alert_type;
    private Object detail;
    private String detail_img;

    public String getTitle() {
        return title;
    }

    public int getAlert_type() {
        return alert_type;
    }

    /**
     * With Gson, a JSON object here arrives as a map and a string as a String, so check alert_type
     * before casting.
     */
    public Object getDetail() {
        return detail;
    }

    public String getDetail_img() {
        return detail_img;
    }
}
