/*
 * Image record that is filled by the parser or through its setters and can travel in a Bundle as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the three fields in the same
 * order.
 */
package cn.velrenia.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a pub or activity, an element of the detail_img JSON array.
 */
public class DetailImgDataBean implements Parcelable {
    private String p_url;
    private int p_width;
    private int p_height;

    /**
     * The no-argument constructor is needed by reflective parsing and by the subclass
     * ImageInfoDataBean.
     */
    public DetailImgDataBean() {
    }

    protected DetailImgDataBean(Parcel in) {
        // Reads url, width, height in exactly the order writeToParcel writes them; reordering
        // either side swaps values silently.
        p_url = in.readString();
        p_width = in.readInt();
        p_height = in.readInt();
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    public int getP_width() {
        return p_width;
    }

    public void setP_width(int p_width) {
        this.p_width = p_width;
    }

    public int getP_height() {
        return p_height;
    }

    public void setP_height(int p_height) {
        this.p_height = p_height;
    }

    /**
     * Always builds a DetailImgDataBean from the Parcel.
     */
    public static final Creator<DetailImgDataBean> CREATOR = new Creator<DetailImgDataBean>() {
        @Override
        public DetailImgDataBean createFromParcel(Parcel in) {
            return new DetailImgDataBean(in);
        }

        @Override
        public DetailImgDataBean[] newArray(int size) {
            return new DetailImgDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_url);
        dest.writeInt(p_width);
        dest.writeInt(p_height);
    }

    @Override
    public String toString() {
        return "DetailImgDataBean{p_url='" + p_url + "', p_width=" + p_width + ", p_height=" + p_height + "}";
    }
}
