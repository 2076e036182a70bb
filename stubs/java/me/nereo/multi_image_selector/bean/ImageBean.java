package me.nereo.multi_image_selector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for MultiImageSelector's image bean (not served by Maven Central): one picked image,
 * its local path in p_url, its size in pixels, and a type the caller may use (99 = its add tile).
 */
public class ImageBean implements Parcelable {
    public String p_url;
    public int p_width;
    public int p_height;
    public int type;

    public ImageBean() {
    }

    protected ImageBean(Parcel in) {
        p_url = in.readString();
        p_width = in.readInt();
        p_height = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_url);
        dest.writeInt(p_width);
        dest.writeInt(p_height);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
