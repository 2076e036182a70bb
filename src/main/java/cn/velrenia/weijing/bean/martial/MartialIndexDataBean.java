/*
 * Groups two lists: teams, each a MartialTeamBean, and team_pubs, each a TeamPubsBean. The outer
 * class only stores and returns the list references without copying them, so changes a caller
 * makes to a returned list are seen through this bean too. MartialTeamBean is a static nested,
 * mostly-String variant of the team record with an extra member count. Both classes implement
 * Serializable.
 */
package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;
import java.util.List;

/**
 * 武馆首页数据DATABEAN
 */
public class MartialIndexDataBean implements Serializable {
    /**
     * Either list stays null if it is never set, so callers should check for null before
     * iterating.
     */
    List<MartialTeamBean> teams;
    List<TeamPubsBean> team_pubs;

    public List<MartialTeamBean> getTeams() {
        return teams;
    }

    public void setTeams(List<MartialTeamBean> teams) {
        this.teams = teams;
    }

    /**
     * Returns the list object held in team_pubs, not a copy. MartialTeamPubBean fills its data
     * list with the same TeamPubsBean type.
     */
    public List<TeamPubsBean> getTeam_pubs() {
        return team_pubs;
    }

    public void setTeam_pubs(List<TeamPubsBean> team_pubs) {
        this.team_pubs = team_pubs;
    }

    /**
     * Declared static, so an instance holds no reference to an enclosing MartialIndexDataBean. It
     * can be created and serialized on its own, as in new MartialIndexDataBean.MartialTeamBean().
     */
    public static class MartialTeamBean implements Serializable {
        /**
         * Every value except user_lvl is a String here, including team_id and the counts. Code
         * moving data into MartialAroundTeamDataBean, whose ids and counts are int, must parse
         * them.
         */
        String team_id;
        String team_name;
        String team_location;
        String team_adr;
        String team_img;
        String hx_id;
        String create_user_id;
        String create_user_name;
        String create_time;
        String update_time;
        /**
         * user_do_type is a String here, while MartialAroundTeamDataBean and MartialMyTeamDataBean
         * use int for the same flag.
         */
        String user_do_type;
        String boss_user_id;
        String boss_user_name;
        String boss_nick;
        String sex_secrecy;
        String sex_man;
        String sex_woman;
        /**
         * team_user_cnt exists only in this variant among the team records in this package. As a
         * String it may be null or non-numeric, so parse it with care before doing arithmetic.
         */
        String team_user_cnt;

        /**
         * user_lvl is the only int in this class and is declared below these accessors. When unset
         * it reads 0 rather than null.
         */
        public int getUser_lvl() {
            return user_lvl;
        }

        public void setUser_lvl(int user_lvl) {
            this.user_lvl = user_lvl;
        }

        int user_lvl;

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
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

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getCreate_user_id() {
            return create_user_id;
        }

        public void setCreate_user_id(String create_user_id) {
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

        public String getUser_do_type() {
            return user_do_type;
        }

        public void setUser_do_type(String user_do_type) {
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

        public String getSex_secrecy() {
            return sex_secrecy;
        }

        public void setSex_secrecy(String sex_secrecy) {
            this.sex_secrecy = sex_secrecy;
        }

        public String getSex_man() {
            return sex_man;
        }

        public void setSex_man(String sex_man) {
            this.sex_man = sex_man;
        }

        public String getSex_woman() {
            return sex_woman;
        }

        public void setSex_woman(String sex_woman) {
            this.sex_woman = sex_woman;
        }

        public String getTeam_user_cnt() {
            return team_user_cnt;
        }

        public void setTeam_user_cnt(String team_user_cnt) {
            this.team_user_cnt = team_user_cnt;
        }

        /**
         * Prints all String fields, with team_user_cnt last. user_lvl is not included, and ids and
         * counts appear unquoted even though they are Strings.
         */
        @Override
        public String toString() {
            return "MartialTeamBean{" +
                    "team_id=" + team_id +
                    ", team_name='" + team_name + '\'' +
                    ", team_location='" + team_location + '\'' +
                    ", team_adr='" + team_adr + '\'' +
                    ", team_img='" + team_img + '\'' +
                    ", hx_id='" + hx_id + '\'' +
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
                    ", team_user_cnt=" + team_user_cnt +
                    '}';
        }
    }

    /**
     * Delegates to each list's own toString, so the result shows every MartialTeamBean and
     * TeamPubsBean in list order. A null list prints as null.
     */
    @Override
    public String toString() {
        return "MartialIndexDataBean{" +
                "teams=" + teams +
                ", team_pubs=" + team_pubs +
                '}';
    }
}
