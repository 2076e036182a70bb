/*
 * A mutable team record that Android can pass either as a Parcelable, through writeToParcel and
 * CREATOR, or as a Serializable. writeToParcel writes all 23 fields in a fixed sequence, and the
 * Parcel constructor restores them from it. Apart from that parcel pair, the getters and setters
 * only store and return values, with no validation.
 */
package cn.velrenia.weijing.bean.martial;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 我的武馆列表DATABEAN
 */
public class MartialMyTeamDataBean implements Serializable, Parcelable {
    /**
     * The field declaration order differs from the parcel order, since hx_id, team_adr and
     * user_do_type sit elsewhere in this list. When adding a field, follow writeToParcel rather
     * than this list.
     */
    int team_id;
    String team_name;
    String team_location;
    String team_img;
    int create_user_id;
    String create_user_name;
    String create_time;
    String update_time;
    int user_lvl;  //会员等级
    /**
     * lvl_udt_time and join_time are plain Strings. No format is parsed or enforced here, so any
     * text, or null, is stored as given.
     */
    String lvl_udt_time;
    String join_time;
    String boss_user_id;
    String boss_user_name;
    String boss_nick;
    int sex_secrecy;  //不男不女人数
    int sex_man;       //男性人数
    int sex_woman;    //女性人数
    /**
     * The three flags are free-form Strings with no checks, and nothing in this class interprets
     * them.
     */
    String is_rcm_flag;
    String pub_flag;
    String act_flag;
    String hx_id;//环信群组ID
    String team_adr;

    /**
     * This must be declared explicitly because declaring the Parcel constructor removes Java's
     * implicit default constructor. Without it, new MartialMyTeamDataBean() would not compile.
     */
    public MartialMyTeamDataBean() {

    }

    /**
     * team_adr and hx_id travel both in the parcel and through Java serialization, but they are
     * absent from the toString output.
     */
    public String getTeam_adr() {
        return team_adr;
    }

    public void setTeam_adr(String team_adr) {
        this.team_adr = team_adr;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    /**
     * Declared after the accessors, but read and written last in the parcel. As an int it defaults
     * to 0 when unset, which matches neither documented value.
     */
    int user_do_type; //加入标识 1 已加入 ; 2 未加入

    /**
     * Reads must follow exactly the order of writeToParcel: int, four strings, int, and so on up
     * to user_do_type last. Adding a field on one side only shifts every later value.
     */
    protected MartialMyTeamDataBean(Parcel in) {
        // readInt and readString consume the parcel sequentially, so each call takes the next
        // slot. A String written as null comes back as null.
        team_id = in.readInt();
        team_name = in.readString();
        team_location = in.readString();
        team_img = in.readString();
        create_user_id = in.readInt();
        create_user_name = in.readString();
        create_time = in.readString();
        update_time = in.readString();
        user_lvl = in.readInt();
        lvl_udt_time = in.readString();
        join_time = in.readString();
        boss_user_id = in.readString();
        boss_user_name = in.readString();
        boss_nick = in.readString();
        sex_secrecy = in.readInt();
        sex_man = in.readInt();
        sex_woman = in.readInt();
        // hx_id is read here, right after the sex counts, matching its position in writeToParcel
        // rather than its declaration order.
        hx_id = in.readString();
        is_rcm_flag = in.readString();
        pub_flag = in.readString();
        act_flag = in.readString();
        team_adr = in.readString();
        // This is the last read. The parcel position after it is where any data following this
        // object begins, so an extra or missing read would shift that data.
        user_do_type = in.readInt();
    }

    /**
     * Android looks up this public static final CREATOR field by name when unparcelling.
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the given
     * size whose slots are all null, so a size of 3 gives three nulls.
     */
    public static final Creator<MartialMyTeamDataBean> CREATOR = new Creator<MartialMyTeamDataBean>() {
        @Override
        public MartialMyTeamDataBean createFromParcel(Parcel in) {
            return new MartialMyTeamDataBean(in);
        }

        @Override
        public MartialMyTeamDataBean[] newArray(int size) {
            return new MartialMyTeamDataBean[size];
        }
    };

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

    public int getUser_lvl() {
        return user_lvl;
    }

    public void setUser_lvl(int user_lvl) {
        this.user_lvl = user_lvl;
    }

    public String getLvl_udt_time() {
        return lvl_udt_time;
    }

    public void setLvl_udt_time(String lvl_udt_time) {
        this.lvl_udt_time = lvl_udt_time;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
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

    public String getIs_rcm_flag() {
        return is_rcm_flag;
    }

    public void setIs_rcm_flag(String is_rcm_flag) {
        this.is_rcm_flag = is_rcm_flag;
    }

    public String getPub_flag() {
        return pub_flag;
    }

    public void setPub_flag(String pub_flag) {
        this.pub_flag = pub_flag;
    }

    public String getAct_flag() {
        return act_flag;
    }

    public void setAct_flag(String act_flag) {
        this.act_flag = act_flag;
    }

    public int getUser_do_type() {
        return user_do_type;
    }

    public void setUser_do_type(int user_do_type) {
        this.user_do_type = user_do_type;
    }

    /**
     * Covers every field except hx_id and team_adr. boss_user_id is quoted here, unlike in
     * MartialAroundTeamDataBean.
     */
    @Override
    public String toString() {
        return "MartialMyTeamDataBean{" +
                "team_id=" + team_id +
                ", team_name='" + team_name + '\'' +
                ", team_location='" + team_location + '\'' +
                ", team_img='" + team_img + '\'' +
                ", create_user_id=" + create_user_id +
                ", create_user_name='" + create_user_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", user_lvl=" + user_lvl +
                ", lvl_udt_time='" + lvl_udt_time + '\'' +
                ", join_time='" + join_time + '\'' +
                ", boss_user_id='" + boss_user_id + '\'' +
                ", boss_user_name='" + boss_user_name + '\'' +
                ", boss_nick='" + boss_nick + '\'' +
                ", sex_secrecy=" + sex_secrecy +
                ", sex_man=" + sex_man +
                ", sex_woman=" + sex_woman +
                ", is_rcm_flag='" + is_rcm_flag + '\'' +
                ", pub_flag='" + pub_flag + '\'' +
                ", act_flag='" + act_flag + '\'' +
                ", user_do_type=" + user_do_type +
                '}';
    }

    /**
     * Returns 0 because the parcel carries only ints and Strings and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR bit does not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, and every field is written unconditionally: ints through writeInt and
     * Strings through writeString, which accepts null. The layout is 23 values, with int team_id
     * first and int user_do_type last. The ints sit at positions 1, 5, 9, 15 to 17 and 23, and
     * Strings fill the rest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(team_id);
        dest.writeString(team_name);
        dest.writeString(team_location);
        dest.writeString(team_img);
        dest.writeInt(create_user_id);
        dest.writeString(create_user_name);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeInt(user_lvl);
        dest.writeString(lvl_udt_time);
        dest.writeString(join_time);
        dest.writeString(boss_user_id);
        dest.writeString(boss_user_name);
        dest.writeString(boss_nick);
        dest.writeInt(sex_secrecy);
        dest.writeInt(sex_man);
        dest.writeInt(sex_woman);
        // hx_id follows the sex counts, then the flags, team_adr and user_do_type; the reader keeps this order.
        dest.writeString(hx_id);
        dest.writeString(is_rcm_flag);
        dest.writeString(pub_flag);
        dest.writeString(act_flag);
        dest.writeString(team_adr);
        dest.writeInt(user_do_type);
    }
}
