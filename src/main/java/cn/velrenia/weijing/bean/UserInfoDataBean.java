/*
 * User record that does two jobs: it is parsed from the server reply and stored as a row of the
 * xUtils table user_info. Every column name equals its field name, so the same keys serve both the
 * JSON and the database. id, user_name and the two team counts have no setters and change only
 * through parsing or loading the row.
 */
package cn.velrenia.weijing.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 登录用户的信息, as the server sends it and as UserInfoHelper keeps it in the local database
 * (one row, keyed by the user id).
 */
@Table(name = "user_info")
public class UserInfoDataBean implements Serializable {
    /**
     * autoGen = false means the database never makes up the key. id must already be set, as a
     * String, before the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    // 登录名
    @Column(name = "user_name")
    private String user_name;
    // 昵称
    @Column(name = "name")
    private String name;
    // "1" 男, "2" 女
    @Column(name = "sex")
    private String sex;
    /**
     * The date is kept as text in whatever format the server sends; nothing here parses it.
     */
    @Column(name = "birthday")
    private String birthday;
    /**
     * city_code and city_name are set separately, so code that changes one must also set the other
     * to keep them matching.
     */
    @Column(name = "city_code")
    private String city_code;
    @Column(name = "city_name")
    private String city_name;
    @Column(name = "phone")
    private String phone;
    @Column(name = "user_head")
    private String user_head;
    // 创建的宗派数
    @Column(name = "create_team_cnt")
    private int create_team_cnt;
    // 加入的宗派数
    @Column(name = "join_team_cnt")
    private int join_team_cnt;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public int getCreate_team_cnt() {
        return create_team_cnt;
    }

    public int getJoin_team_cnt() {
        return join_team_cnt;
    }

    @Override
    public String toString() {
        // Leaves out birthday, city and head URL but includes the phone number.
        return "UserInfoDataBean{id='" + id + "', user_name='" + user_name + "', name='" + name
                + "', sex='" + sex + "', phone='" + phone + "', create_team_cnt=" + create_team_cnt
                + ", join_team_cnt=" + join_team_cnt + "}";
    }
}
