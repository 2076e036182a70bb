package cn.velrenia.weijing.bean;

/**
 * 启动页广告 (init): the type says what detail holds (1 a URL string, 4 an activity object, other a pub
 * object with u_pub_id), so detail is kept as whatever Gson made of it.
 */
public class AdvInitDataBean {
    private String title;
    private int init_type;
    private Object detail;
    private String detail_img;

    public String getTitle() {
        return title;
    }

    public int getInit_type() {
        return init_type;
    }

    /**
     * With Gson, a JSON object here arrives as a map and a string as a String, so check init_type
     * before casting.
     */
    public Object getDetail() {
        return detail;
    }

    public String getDetail_img() {
        return detail_img;
    }
}
