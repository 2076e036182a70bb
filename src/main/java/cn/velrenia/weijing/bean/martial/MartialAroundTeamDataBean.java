/*
 * A plain mutable holder for one team record. It holds identity, name, location, address and image
 * strings, the creator and timestamps, the hx_id string, the caller's level and join flag, the
 * boss identity and the member counts by sex. Every getter returns the field as stored and every
 * setter overwrites it without checks, so nulls and any int values pass straight through. It
 * implements Serializable, and its fields are all Strings or ints, so Java serialization can write
 * instances whole.
 */
package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;

/**
 * 附近武馆Data
 */
public class MartialAroundTeamDataBean implements Serializable {
    /**
     * Numeric ids here are int, unlike the String ids in MartialIndexDataBean.MartialTeamBean, so
     * code that copies between the two shapes must convert them.
     */
    int team_id;
    String team_name;
    String team_location;
    String team_adr;
    String team_img;
    int create_user_id;
    String create_user_name;
    String create_time;
    String update_time;
    String hx_id;

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    /**
     * Reads user_lvl, which is declared further down. Java lets methods use a field declared after
     * them, so this ordering has no effect.
     */
    public int getUser_lvl() {
        return user_lvl;
    }

    public void setUser_lvl(int user_lvl) {
        this.user_lvl = user_lvl;
    }

    int user_lvl;  //会员等级
    int user_do_type; //加入标识 1 已加入 ; 2 未加入
    /**
     * boss_user_id is a String while create_user_id is an int, so the two cannot be compared
     * directly without a conversion.
     */
    String boss_user_id;
    String boss_user_name;
    String boss_nick;
    /**
     * Unset counts stay at the int default of 0, so a zero cannot be told apart from a value that
     * was never supplied.
     */
    int sex_secrecy;  //不男不女人数
    int sex_man;       //男性人数
    int sex_woman;    //女性人数

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_location() {
        return team_location;
    }

    public void setTeam_location(String team_location) {
        this.team_location = team_location;
    }

    public String getTeam_adr() {
        return team_adr;
    }

    public void setTeam_adr(String team_adr) {
        this.team_adr = team_adr;
    }

    public String getTeam_img() {
        return team_img;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the raw flag. The int default 0, which a never-set field holds, is neither of the
     * two documented values, so a caller comparing against 1 or 2 sees it as neither.
     */
    public int getUser_do_type() {
        return user_do_type;
    }

    public void setUser_do_type(int user_do_type) {
        this.user_do_type = user_do_type;
    }

    public String getBoss_user_id() {
        return boss_user_id;
    }

    public void setBoss_user_id(String boss_user_id) {
        this.boss_user_id = boss_user_id;
    }

    public String getBoss_user_name() {
        return boss_user_name;
    }

    public void setBoss_user_name(String boss_user_name) {
        this.boss_user_name = boss_user_name;
    }

    public String getBoss_nick() {
        return boss_nick;
    }

    public void setBoss_nick(String boss_nick) {
        this.boss_nick = boss_nick;
    }

    public int getSex_secrecy() {
        return sex_secrecy;
    }

    public void setSex_secrecy(int sex_secrecy) {
        this.sex_secrecy = sex_secrecy;
    }

    public int getSex_man() {
        return sex_man;
    }

    public void setSex_man(int sex_man) {
        this.sex_man = sex_man;
    }

    public int getSex_woman() {
        return sex_woman;
    }

    public void setSex_woman(int sex_woman) {
        this.sex_woman = sex_woman;
    }

    /**
     * Prints every field except hx_id and user_lvl. String values are quoted except boss_user_id,
     * and a null String prints as the word null.
     */
    @Override
    public String toString() {
        return "MartialAroundTeamDataBean{" +
                "team_id=" + team_id +
                ", team_name='" + team_name + '\'' +
                ", team_location='" + team_location + '\'' +
                ", team_adr='" + team_adr + '\'' +
                ", team_img='" + team_img + '\'' +
                ", create_user_id=" + create_user_id +
                ", create_user_name='" + create_user_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", user_do_type=" + user_do_type +
                ", boss_user_id=" + boss_user_id +
                ", boss_user_name='" + boss_user_name + '\'' +
                ", boss_nick='" + boss_nick + '\'' +
                ", sex_secrecy=" + sex_secrecy +
                ", sex_man=" + sex_man +
                ", sex_woman=" + sex_woman +
                '}';
    }
}
