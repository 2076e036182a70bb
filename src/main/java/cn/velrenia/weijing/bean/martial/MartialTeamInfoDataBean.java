/*
 * Read-only team record filled by parsing, with no setters. The three counts are plain ints, and a
 * key missing from the reply leaves 0.
 */
package cn.velrenia.weijing.bean.martial;

/**
 * 宗派详情: name, address, image and the member/post/activity counts of a team.
 */
public class MartialTeamInfoDataBean {
    private String team_name;
    private String team_adr;
    private String team_img;
    /**
     * Counts of members, posts and activities as the server reports them; nothing here changes
     * them.
     */
    private int team_user_cnt;
    private int team_pub_cnt;
    private int team_act_cnt;

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_adr() {
        return team_adr;
    }

    public String getTeam_img() {
        return team_img;
    }

    public int getTeam_user_cnt() {
        return team_user_cnt;
    }

    public int getTeam_pub_cnt() {
        return team_pub_cnt;
    }

    public int getTeam_act_cnt() {
        return team_act_cnt;
    }

    /**
     * Prints all six fields; string fields that are absent show as 'null'.
     */
    @Override
    public String toString() {
        return "MartialTeamInfoDataBean{team_name='" + team_name + "', team_adr='" + team_adr
                + "', team_img='" + team_img + "', team_user_cnt=" + team_user_cnt
                + ", team_pub_cnt=" + team_pub_cnt + ", team_act_cnt=" + team_act_cnt + "}";
    }
}
