package cn.velrenia.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the detail screen was opened from in the feed (position in the list and which list), so
 * it can page on through it.
 */
public class TurnPageBean implements Parcelable {
    /**
     * Index within the list named by from.
     */
    private int position;
    private int from;

    public TurnPageBean() {
    }

    /**
     * Reads position then from, the order writeToParcel writes them.
     */
    protected TurnPageBean(Parcel in) {
        position = in.readInt();
        from = in.readInt();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Needed so the bean can be unparcelled from the Intent that opens the detail screen.
     */
    public static final Creator<TurnPageBean> CREATOR = new Creator<TurnPageBean>() {
        @Override
        public TurnPageBean createFromParcel(Parcel in) {
            return new TurnPageBean(in);
        }

        @Override
        public TurnPageBean[] newArray(int size) {
            return new TurnPageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(from);
    }
}
