/*
 * Parcelable settings for a detail fragment. type, title and u_pub_id travel through a Parcel,
 * while page and the HotDetailFragment reference exist only in the live instance.
 */
package cn.velrenia.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.velrenia.weijing.ui.fragment.HotDetailFragment;

public class DetailFragmentBean implements Parcelable{
    private int type;
    private int u_pub_id;
    private int page;
    private String title;
    private HotDetailFragment hotDetailFragment;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public DetailFragmentBean() {
    }

    /**
     * Reads type, title and u_pub_id in the same order writeToParcel writes them; changing one
     * order without the other mixes up the values. page comes back as 0 and hotDetailFragment as
     * null.
     */
    protected DetailFragmentBean(Parcel in) {
        type = in.readInt();
        title = in.readString();
        u_pub_id = in.readInt();
    }

    public int getU_pub_id() {
        return u_pub_id;
    }

    public void setU_pub_id(int u_pub_id) {
        this.u_pub_id = u_pub_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HotDetailFragment getHotDetailFragment() {
        return hotDetailFragment;
    }

    public void setHotDetailFragment(HotDetailFragment hotDetailFragment) {
        this.hotDetailFragment = hotDetailFragment;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<DetailFragmentBean> CREATOR = new Creator<DetailFragmentBean>() {
        @Override
        public DetailFragmentBean createFromParcel(Parcel in) {
            return new DetailFragmentBean(in);
        }

        @Override
        public DetailFragmentBean[] newArray(int size) {
            return new DetailFragmentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeInt(u_pub_id);
    }
}
