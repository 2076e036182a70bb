/*
 * Carries one publication record: author ids and names, location and address, text, image and
 * video detail, counters, flags and timestamps, plus a nested MartialTeamPubsMartialBean with a
 * team's id, name, location, address and image. Every field, counts and times included, is a
 * String, so any arithmetic or ordering needs parsing by the caller. Setters fill the fields and
 * getters read them. toString dumps every field and the nested team bean, while toSimpleString
 * prints only the names and the three detail fields. MartialPubInterface passes this bean to
 * pubCancelTop and pubPlaceTop.
 */
package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;

public class TeamPubsBean implements Serializable {



    /**
     * u_pub_id and user_id are Strings here, unlike the int ids in MartialTeamUsersDataBean, so
     * comparing ids across the two beans needs a conversion.
     */
    String u_pub_id;
    String platform;
    String pub_type;
    String user_id;
    String user_name;
    String name;
    String user_head;
    String location;
    String address;
    String detail_txt;
    String detail_img;
    String detail_video;
    /**
     * The counters report_count, like_count, comment_count and lc_total are Strings and must be
     * parsed before any arithmetic. For example, like_count "3" + comment_count "4" concatenates
     * to "34" instead of summing to 7.
     */
    String report_count;
    String like_count;
    String comment_count;
    String lc_total;
    String publish_time;
    /**
     * ishot, pub_status and rpt_cfm_flg are free strings, and no setter here limits the values
     * they accept.
     */
    String ishot;
    String pub_status;
    String rpt_cfm_flg;
    String create_time;
    String update_time;

    /**
     * top_flag is a plain String. Comparing it with Config.martialPubPlaceTop "T" or
     * martialPubNotTop "F" needs equals, not ==, because equal Strings can be different objects.
     */
    String top_flag;
    String top_time;
    /**
     * This team_id is separate from team_dti's own team_id. No setter copies one into the other,
     * so the two can differ.
     */
    String team_id;
    /**
     * time_des is another independent String. Nothing here derives it from publish_time or the
     * other times.
     */
    String time_des;

    public String getU_pub_id() {
        return u_pub_id;
    }

    public void setU_pub_id(String u_pub_id) {
        this.u_pub_id = u_pub_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPub_type() {
        return pub_type;
    }

    public void setPub_type(String pub_type) {
        this.pub_type = pub_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_txt() {
        return detail_txt;
    }

    public void setDetail_txt(String detail_txt) {
        this.detail_txt = detail_txt;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

    public String getDetail_video() {
        return detail_video;
    }

    public void setDetail_video(String detail_video) {
        this.detail_video = detail_video;
    }

    public String getReport_count() {
        return report_count;
    }

    public void setReport_count(String report_count) {
        this.report_count = report_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getLc_total() {
        return lc_total;
    }

    public void setLc_total(String lc_total) {
        this.lc_total = lc_total;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getPub_status() {
        return pub_status;
    }

    public void setPub_status(String pub_status) {
        this.pub_status = pub_status;
    }

    public String getRpt_cfm_flg() {
        return rpt_cfm_flg;
    }

    public void setRpt_cfm_flg(String rpt_cfm_flg) {
        this.rpt_cfm_flg = rpt_cfm_flg;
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

    public String getTop_flag() {
        return top_flag;
    }

    public void setTop_flag(String top_flag) {
        this.top_flag = top_flag;
    }

    public String getTop_time() {
        return top_time;
    }

    public void setTop_time(String top_time) {
        this.top_time = top_time;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTime_des() {
        return time_des;
    }

    public void setTime_des(String time_des) {
        this.time_des = time_des;
    }

    @Override
    public String toString() {
        // Reads team_dti, which is declared further down; Java allows that forward use inside a
        // method. A null team_dti prints as null, and otherwise its own toString is embedded.
        return "TeamPubsBean{" +
                "u_pub_id=" + u_pub_id +
                ", platform='" + platform + '\'' +
                ", pub_type=" + pub_type +
                ", user_id=" + user_id +
                ", user_name='" + user_name + '\'' +
                ", name='" + name + '\'' +
                ", user_head='" + user_head + '\'' +
                ", location='" + location + '\'' +
                ", address='" + address + '\'' +
                ", detail_txt='" + detail_txt + '\'' +
                ", detail_img='" + detail_img + '\'' +
                ", detail_video='" + detail_video + '\'' +
                ", report_count='" + report_count + '\'' +
                ", like_count='" + like_count + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", lc_total='" + lc_total + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", ishot='" + ishot + '\'' +
                ", pub_status='" + pub_status + '\'' +
                ", rpt_cfm_flg='" + rpt_cfm_flg + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", top_flag='" + top_flag + '\'' +
                ", top_time='" + top_time + '\'' +
                ", team_dti=" + team_dti +
                '}';
    }

    /**
     * Shorter dump limited to user_name, name and the three detail fields. Ids, counters, times,
     * flags and team data are left out.
     */
    public String toSimpleString(){
        return "TeamPubsBean{" +
                ", user_name='" + user_name + '\'' +
                ", name='" + name + '\'' +
                ", detail_txt='" + detail_txt + '\'' +
                ", detail_img='" + detail_img + '\'' +
                ", detail_video='" + detail_video + '\'' +
                '}';
    }


    /**
     * Nested team details. The field is null until setTeam_dti is called, and getTeam_dti returns
     * null before that.
     */
    MartialTeamPubsMartialBean team_dti;

    public MartialTeamPubsMartialBean getTeam_dti() {
        return team_dti;
    }

    public void setTeam_dti(MartialTeamPubsMartialBean team_dti) {
        this.team_dti = team_dti;
    }

    /**
     * Static, so it can be built and serialized without an outer TeamPubsBean. It must stay
     * Serializable: the outer bean holds it in a field, and serializing a non-null
     * non-serializable field throws NotSerializableException.
     */
    public static class MartialTeamPubsMartialBean implements Serializable{
        /**
         * All five team fields are Strings, team_id included.
         */
        String team_id;
        String team_name;
        String team_location;
        String team_adr;
        String team_img;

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

        @Override
        public String toString() {
            return "MartialTeamPubsMartialBean{" +
                    "team_id=" + team_id +
                    ", team_name='" + team_name + '\'' +
                    ", team_location='" + team_location + '\'' +
                    ", team_adr='" + team_adr + '\'' +
                    ", team_img='" + team_img + '\'' +
                    '}';
        }
    }
}
