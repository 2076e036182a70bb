package cn.velrenia.weijing.bean;

/**
 * Payload of the QiNiu upload token reply (QiNiuTokenBean): the upload token and its expiry in
 * Unix seconds, read by QiNiuHelper.
 */
public class QiNiuTokenDataBean {
    private String token;
    /**
     * Expiry in Unix seconds, kept as a string. Parse it before comparing with
     * System.currentTimeMillis() / 1000.
     */
    private String time_stamp;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    @Override
    public String toString() {
        return "QiNiuTokenDataBean{token=" + token + ", time_stamp=" + time_stamp + "}";
    }
}
