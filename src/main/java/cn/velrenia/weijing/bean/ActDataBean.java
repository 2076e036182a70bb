/*
 * Serializable record of one activity entry with ids, organiser details, text labels, locations,
 * times, flags and coordinates, most of them held as raw strings. Plain getters and setters expose
 * each field. getActivityPointList is the only method that derives data: it splits activity_point
 * on '#' into a cached list, which toString also prints. The nested UserInfoBean is a separate
 * small user record that no field here refers to.
 */
package cn.velrenia.weijing.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because it implements Serializable, every field type it holds, including the list, must stay
 * serializable for an instance to be written.
 */
public class ActDataBean implements Serializable{
    // 用户活动小队基本信息
    private int u_act_id;
    /**
     * user_id and the other int fields (age, sex, join_num, target, type) read 0 when never set,
     * so 0 cannot be told apart from an absent value.
     */
    private int user_id;
    //参加活动的用户列表
    private String join_user;
    // 报名参加的人数
    private int join_num;
    //活动图片头部
    private String title_img;
    //标题
    private String title;
    //用户头像
    private String user_head;
    //年龄
    private int age;
    //用户名称
    private String user_name;
    //活动目标文字
    private String target_text;
    //活动标签文字
    private String type_text;
    // 活动地址
    private String add_location;
    //活动地址
    private String act_location;
    // 地址描述
    private String act_address;
    // 集合位置
    private String activity_point;
    //创建小队的开始时间
    private String start_time;
    //创建小队的结束时间
    private String end_time;
    //最后加入小队的时间
    private String last_time;
    //创建小队的时间文字列表
    private String week_text;
    // 活动详细文字
    private String detail_text;
    // 创建时间
    private String create_time;
    // 更新时间
    private String update_time;
    // 坐标X
    private String point_x;
    // 坐标Y
    private String point_y;
    // 聊天的id
    private String hx_id;

    // 活动状态
    private String activity_status;

    // 活动目标
    private int target;
    // 活动标签
    private int type;
    // 活动详细图片
    private String detail_img;
    // 性别
    private int sex;
    // 活动确认结束标志
    private String rpt_cfm_flg;
    // 推荐标志
    private String rcm_flag;
    // 推荐时间
    private String rcm_time;
    // 团id
    private String team_id;
    // 活动集合位置集合
    List<String> activityPointList;




    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    /**
     * u_act_id is an int while team_id is a String; they are separate fields, and no code here
     * links them.
     */
    public int getU_act_id() {
        return u_act_id;
    }

    public void setU_act_id(int u_act_id) {
        this.u_act_id = u_act_id;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    /**
     * join_num is independent of join_user; neither setter updates the other, so the count and the
     * user text can disagree.
     */
    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public String getTitle() {
        return title;
    }

    public String getJoin_user() {
        return join_user;
    }

    public void setJoin_user(String join_user) {
        this.join_user = join_user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    /**
     * target and target_text, like type and type_text, are stored separately; setting the number
     * does not change its text, and setting the text does not change the number.
     */
    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getTarget_text() {
        return target_text;
    }

    public void setTarget_text(String target_text) {
        this.target_text = target_text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    /**
     * add_location, act_location and act_address are three independent strings; this class does
     * not derive one from another.
     */
    public String getAdd_location() {
        return add_location;
    }

    public void setAdd_location(String add_location) {
        this.add_location = add_location;
    }

    public String getAct_location() {
        return act_location;
    }

    public void setAct_location(String act_location) {
        this.act_location = act_location;
    }

    public String getAct_address() {
        return act_address;
    }

    public void setAct_address(String act_address) {
        this.act_address = act_address;
    }

    /**
     * Raw '#'-separated string from which getActivityPointList builds its list.
     */
    public String getActivity_point() {
        return activity_point;
    }

    /**
     * Does not clear activityPointList, so a list that was already built keeps the old points.
     */
    public void setActivity_point(String activity_point) {
        this.activity_point = activity_point;
    }

    /**
     * start_time, end_time and last_time are kept as strings; no date parsing happens in this
     * class.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getWeek_text() {
        return week_text;
    }

    public void setWeek_text(String week_text) {
        this.week_text = week_text;
    }

    public String getDetail_text() {
        return detail_text;
    }

    public void setDetail_text(String detail_text) {
        this.detail_text = detail_text;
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
     * point_x and point_y hold coordinates as text, so any numeric use needs parsing first.
     */
    public String getPoint_x() {
        return point_x;
    }

    public void setPoint_x(String point_x) {
        this.point_x = point_x;
    }

    public String getPoint_y() {
        return point_y;
    }

    public void setPoint_y(String point_y) {
        this.point_y = point_y;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

    /**
     * activity_status is held as a String, not a numeric code.
     */
    public String getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    /**
     * rpt_cfm_flg and rcm_flag are string flags stored as received, with no parsing or checking
     * here.
     */
    public String getRpt_cfm_flg() {
        return rpt_cfm_flg;
    }

    public void setRpt_cfm_flg(String rpt_cfm_flg) {
        this.rpt_cfm_flg = rpt_cfm_flg;
    }

    public String getRcm_flag() {
        return rcm_flag;
    }

    public void setRcm_flag(String rcm_flag) {
        this.rcm_flag = rcm_flag;
    }

    /**
     * rcm_time, like create_time and update_time, is a raw string that is not parsed here.
     */
    public String getRcm_time() {
        return rcm_time;
    }

    public void setRcm_time(String rcm_time) {
        this.rcm_time = rcm_time;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    /**
     * Built once on the first call and then returned as the same mutable list, so any change a
     * caller makes to it persists in this bean.
     */
    public List<String> getActivityPointList() {
        if(activityPointList == null){
            activityPointList = new ArrayList<String>();
            String tmpActivityPoint = getActivity_point();
            // Each pass takes the text before the first '#', keeps it if it is non-empty, and
            // drops it along with the '#'. For "A##B#": "A" is added leaving "#B#", the empty
            // piece is skipped leaving "B#", and "B" is added leaving "", which gives [A, B].
            while (tmpActivityPoint.contains("#")){
                int temPosition = tmpActivityPoint.indexOf("#");
                String tmpStr = tmpActivityPoint.substring(0,temPosition);
                // TextUtils.isEmpty treats "" as empty, so leading, doubled or trailing '#' add no
                // blank entries.
                if(!TextUtils.isEmpty(tmpStr)){
                    activityPointList.add(tmpStr);
                }
                tmpActivityPoint = tmpActivityPoint.substring(temPosition+1,tmpActivityPoint.length());
            }
            // Adds the text after the last '#', or the whole string when it contains no '#'; an
            // empty tail is skipped.
            if(!TextUtils.isEmpty(tmpActivityPoint)){
                activityPointList.add(tmpActivityPoint);
            }
        }
        return activityPointList;
    }

    @Override
    public String toString() {
        // activityPointList prints as null until getActivityPointList has been called once.
        return "ActDataBean{" +
                "u_act_id=" + u_act_id +
                ", user_id=" + user_id +
                ", user_name='" + user_name + '\'' +
                ", age=" + age +
                ", user_head='" + user_head + '\'' +
                ", sex=" + sex +
                ", join_user='" + join_user + '\'' +
                ", join_num=" + join_num +
                ", title='" + title + '\'' +
                ", title_img='" + title_img + '\'' +
                ", target=" + target +
                ", target_text='" + target_text + '\'' +
                ", type=" + type +
                ", type_text='" + type_text + '\'' +
                ", add_location='" + add_location + '\'' +
                ", act_location='" + act_location + '\'' +
                ", act_address='" + act_address + '\'' +
                ", activity_point='" + activity_point + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", last_time='" + last_time + '\'' +
                ", week_text='" + week_text + '\'' +
                ", detail_text='" + detail_text + '\'' +
                ", detail_img='" + detail_img + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", point_x='" + point_x + '\'' +
                ", point_y='" + point_y + '\'' +
                ", hx_id='" + hx_id + '\'' +
                ", activity_status='" + activity_status + '\'' +
                ", rpt_cfm_flg='" + rpt_cfm_flg + '\'' +
                ", rcm_flag='" + rcm_flag + '\'' +
                ", rcm_time='" + rcm_time + '\'' +
                ", team_id='" + team_id + '\'' +
                ", activityPointList=" + activityPointList +
                '}';
    }

    /**
     * Static nested user record with its own getters and setters; unlike the outer class, it does
     * not implement Serializable.
     */
    public static class UserInfoBean{
        private int user_id;
        private String user_head;
        private String name;
        private int sex;
        private int age;
        private String phone;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_head() {
            return user_head;
        }

        public void setUser_head(String user_head) {
            this.user_head = user_head;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public String toString() {
            // Prints only name; user_id, user_head, sex, age and phone are left out.
            return "UserInfoBean{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }

}
