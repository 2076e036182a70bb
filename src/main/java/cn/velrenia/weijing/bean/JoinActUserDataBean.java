/*
 * Participant record that can be put in a Bundle. The Parcel constructor and writeToParcel must
 * agree on the order id, head, name.
 */
package cn.velrenia.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who joined an activity; Parcelable so the list can be handed on in a Bundle.
 */
public class JoinActUserDataBean implements Parcelable {
    private int user_id;
    private String user_head;
    private String name;

    /**
     * The no-argument constructor lets the parser build instances that are filled field by field.
     */
    public JoinActUserDataBean() {
    }

    protected JoinActUserDataBean(Parcel in) {
        // Same order as writeToParcel: user_id, then user_head, then name. A mismatch would put
        // the head URL in the name.
        user_id = in.readInt();
        user_head = in.readString();
        name = in.readString();
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_head() {
        return user_head;
    }

    /** nickname, shown by ActDetailJoinActActivity */
    public String getName() {
        return name;
    }

    /**
     * Creates a fresh instance from each Parcel.
     */
    public static final Creator<JoinActUserDataBean> CREATOR = new Creator<JoinActUserDataBean>() {
        @Override
        public JoinActUserDataBean createFromParcel(Parcel in) {
            return new JoinActUserDataBean(in);
        }

        @Override
        public JoinActUserDataBean[] newArray(int size) {
            return new JoinActUserDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(user_id);
        dest.writeString(user_head);
        dest.writeString(name);
    }

    /**
     * Leaves out the nickname; only the id and head URL are printed.
     */
    @Override
    public String toString() {
        return "JoinActUserDataBean{user_id=" + user_id + ", user_head='" + user_head + "'}";
    }
}
