package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

/**
 * Response of the old carousel request: a list of image URLs.
 */
public class CarouselBean extends BaseBean {
    private String[] data;

    /**
     * Null when the reply has no data field. This returns the array itself, not a copy.
     */
    public String[] getData() {
        return data;
    }
}
