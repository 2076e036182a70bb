/*
 * Holds a team's member roster as plain data: a total, three sex counters and a list of
 * TeamUsersInfoBean entries, each with ids, names, a head value, a level and two time strings.
 * Both classes are Serializable, have no-arg constructors and use getter/setter pairs, so they are
 * filled field by field and passed around whole. TeamUsersInfoBean is static, so it needs no outer
 * instance. No method checks or derives anything, and the outer toString embeds each entry's
 * toString through the list.
 */
package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;
import java.util.List;

public class MartialTeamUsersDataBean implements Serializable {
    /**
     * Independent of lists: nothing here keeps total equal to lists.size() or to the sum of the
     * three sex counters, so each is read exactly as it was set.
     */
    int total;
    /**
     * Counters for three sex values, matching Config's sexSecrecy 0, sexMan 1 and sexWoman 2 by
     * name. Every int field starts at 0 until set.
     */
    int sex_secrecy;
    int sex_man;
    int sex_woman;
    /**
     * Null until setLists is called, so callers iterating getLists() must handle null.
     */
    List<TeamUsersInfoBean> lists;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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

    public List<TeamUsersInfoBean> getLists() {
        return lists;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLists().
     */
    public void setLists(List<TeamUsersInfoBean> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        // The concatenation calls lists.toString(), which prints each entry through
        // TeamUsersInfoBean.toString(). A null list prints as null.
        return "MartialTeamUsersDataBean{" +
                "total=" + total +
                ", sex_secrecy=" + sex_secrecy +
                ", sex_man=" + sex_man +
                ", sex_woman=" + sex_woman +
                ", lists=" + lists +
                '}';
    }

    /**
     * Serializable like the outer bean, which holds a list of these.
     */
    public static class TeamUsersInfoBean implements Serializable {
        /**
         * Both ids are ints that default to 0 when unset, so 0 cannot be told apart from a value
         * never set.
         */
        int team_id;
        int user_id;
        String user_name;
        String name;
        String user_head;
        int user_lvl;
        /**
         * Times are kept as raw strings, and nothing here parses or checks their format, so any
         * comparison or formatting is up to the caller.
         */
        String join_time;
        String lvl_udt_time;

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_head() {
            return user_head;
        }

        public void setUser_head(String user_head) {
            this.user_head = user_head;
        }

        public int getUser_lvl() {
            return user_lvl;
        }

        public void setUser_lvl(int user_lvl) {
            this.user_lvl = user_lvl;
        }

        public String getJoin_time() {
            return join_time;
        }

        public void setJoin_time(String join_time) {
            this.join_time = join_time;
        }

        public String getLvl_udt_time() {
            return lvl_udt_time;
        }

        public void setLvl_udt_time(String lvl_udt_time) {
            this.lvl_udt_time = lvl_udt_time;
        }

        @Override
        public String toString() {
            return "TeamUsersInfoBean{" +
                    "team_id=" + team_id +
                    ", user_id=" + user_id +
                    ", user_name='" + user_name + '\'' +
                    ", name='" + name + '\'' +
                    ", user_head='" + user_head + '\'' +
                    ", user_lvl='" + user_lvl + '\'' +
                    ", join_time='" + join_time + '\'' +
                    ", lvl_udt_time='" + lvl_udt_time + '\'' +
                    '}';
        }
    }
}
