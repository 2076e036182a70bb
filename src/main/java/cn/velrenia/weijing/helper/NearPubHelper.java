/*
 * Holds the distance and keyword for the nearby-topics page in a single in-memory instance, with
 * distance starting at defaultKmValue and the keyword empty. It also parses an imgs JSON array
 * into DetailImgDataBean objects.
 */
package cn.velrenia.weijing.helper;

import cn.velrenia.weijing.bean.DetailImgDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边话题页面用到的数据
 */
public class NearPubHelper {

    private static NearPubHelper ourInstance = new NearPubHelper();

    public static NearPubHelper getInstance() {
        return ourInstance;
    }

    private NearPubHelper() {

    }

    public static final String defaultKmValue = "100";
    /**
     * km is kept as a string and stays "100" unless setKm changes it.
     */
    private String km = defaultKmValue;

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }
    private String key_word = "";
    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    /**
     * 获得 imgs 标签的信息。简单json转bean
     * @param json
     * @return
     */

    public static List<DetailImgDataBean> getImgsByString(String json) {
        // Stays null when the array is empty or the text fails to parse, so callers get null
        // rather than an empty list.
        List<DetailImgDataBean> list = null;
        try {
            JSONArray array = new JSONArray(json);
            if (array != null && array.length() > 0) {
                list = new ArrayList<DetailImgDataBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    DetailImgDataBean ddb = new DetailImgDataBean();
                    // Missing fields fall back to optInt's 0 and optString's empty string. For
                    // [{"p_width":10,"p_height":20,"p_url":"u"}] the result is one bean with 10,
                    // 20 and "u".
                    ddb.setP_width(obj.optInt("p_width"));
                    ddb.setP_height(obj.optInt("p_height"));
                    ddb.setP_url(obj.optString("p_url"));
                    list.add(ddb);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
