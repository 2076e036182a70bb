/*
 * Parcelable wrapper for the single int that tells a MySectarianFragment instance which list to
 * load. It is written to and read back from the Parcel as one int.
 */
package cn.velrenia.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Argument of MySectarianFragment.newInstance: the list type.
 */
public class MySectarianFragmentBean implements Parcelable {
    private int type;

    public MySectarianFragmentBean() {
    }

    protected MySectarianFragmentBean(Parcel in) {
        // Reads back the one int that writeToParcel writes.
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Any int is accepted; this class gives no list of valid values.
        this.type = type;
    }

    public static final Creator<MySectarianFragmentBean> CREATOR = new Creator<MySectarianFragmentBean>() {
        @Override
        public MySectarianFragmentBean createFromParcel(Parcel in) {
            return new MySectarianFragmentBean(in);
        }

        @Override
        public MySectarianFragmentBean[] newArray(int size) {
            return new MySectarianFragmentBean[size];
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
