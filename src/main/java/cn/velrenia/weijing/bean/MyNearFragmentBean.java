/*
 * Parcelable wrapper for the single int that tells a MyNearFragment instance which list to load.
 * It is written and read as one int.
 */
package cn.velrenia.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Argument of MyNearFragment.newInstance: the list type.
 */
public class MyNearFragmentBean implements Parcelable {
    private int type;

    public MyNearFragmentBean() {
    }

    /**
     * Reads back the one int that writeToParcel writes.
     */
    protected MyNearFragmentBean(Parcel in) {
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; this class gives no list of valid values.
     */
    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<MyNearFragmentBean> CREATOR = new Creator<MyNearFragmentBean>() {
        @Override
        public MyNearFragmentBean createFromParcel(Parcel in) {
            return new MyNearFragmentBean(in);
        }

        @Override
        public MyNearFragmentBean[] newArray(int size) {
            return new MyNearFragmentBean[size];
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
