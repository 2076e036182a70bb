/*
 * Serializable value object that carries one activity search from the filter screen to the result
 * screen. It holds a title, a keyword and three int filters, and each int filter starts at the
 * sentinel, so a new instance selects nothing.
 */
package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.config.Config;

import java.io.Serializable;

/**
 * 活动搜索条件, handed to ActSearchResultActivity under "SearchConditionKey".
 * Config.errorIdNegativeValue (-9) in gender, km or type means "not chosen", so the result screen
 * keeps its own default.
 */
public class ActSearchConditionBean implements Serializable {
    /**
     * title and key_word start as null. Unlike the int filters, they have no sentinel value.
     */
    private String title;
    // 目标性别
    private int gender = Config.errorIdNegativeValue;
    // 公里数
    private int km = Config.errorIdNegativeValue;
    // 活动类型
    private int type = Config.errorIdNegativeValue;
    // 关键字
    private String key_word;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Any int is accepted, including Config.errorIdNegativeValue, which clears the choice again.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    /**
     * Lists every field, so a logged condition shows exactly what the result screen will receive.
     */
    @Override
    public String toString() {
        return "ActSearchConditionBean{title='" + title + "', gender=" + gender + ", km=" + km
                + ", type=" + type + ", key_word='" + key_word + "'}";
    }
}
