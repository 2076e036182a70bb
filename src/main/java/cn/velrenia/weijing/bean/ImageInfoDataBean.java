package cn.velrenia.weijing.bean;

/**
 * An uploaded image as sent in detail_img: the same p_url/p_width/p_height element that
 * DetailImgDataBean reads back.
 */
public class ImageInfoDataBean extends DetailImgDataBean {
}
