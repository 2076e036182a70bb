/*
 * Parcelable wrapper for the single int that tells a MyActFragment instance which list to load. It
 * is written and read as one int.
 */
package cn.velrenia.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Argument of MyActFragment.newInstance: the list type (1 创建, 2 参与).
 */
public class MyActFragmentBean implements Parcelable {
    private int type;

    public MyActFragmentBean() {
    }

    /**
     * Reads back the one int that writeToParcel writes.
     */
    protected MyActFragmentBean(Parcel in) {
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    /**
     * The setter accepts any int; only 1 and 2 carry a meaning here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<MyActFragmentBean> CREATOR = new Creator<MyActFragmentBean>() {
        @Override
        public MyActFragmentBean createFromParcel(Parcel in) {
            return new MyActFragmentBean(in);
        }

        @Override
        public MyActFragmentBean[] newArray(int size) {
            return new MyActFragmentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only type is written, so the Parcel constructor reads a single int.
        dest.writeInt(type);
    }
}
