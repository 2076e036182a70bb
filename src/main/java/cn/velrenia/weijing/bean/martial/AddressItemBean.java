package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;

/**
 * A place picked from the address search: its name and its location string.
 */
public class AddressItemBean implements Serializable {
    private String title;
    /**
     * The location string as the search returned it. It is not split into coordinates here.
     */
    private String location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
