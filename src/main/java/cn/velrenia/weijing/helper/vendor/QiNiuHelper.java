package cn.velrenia.weijing.helper.vendor;

import android.text.TextUtils;

import cn.velrenia.weijing.helper.UrlHelper;

/**
 * 七牛云存储：图片地址（上传的 key 转为媒体地址，并按尺寸取缩略图）。
 * Sized URLs add QiNiu's imageView2 query to the stored address; the media server answers with the stored file.
 */
public class QiNiuHelper {

    /* 只给一个边长时的默认尺寸 */
    private static final int defaultSize = 819;

    /**
     * 上传后的 key 转为完整的媒体地址
     */
    public static String getPicUrl(String key) {
        return UrlHelper.Vendor.qiNiuDomainUrl() + "/" + key;
    }

    public static String getDefaultSizeImageUrl(String url) {
        return getDefaultSizeImageUrl(url, defaultSize);
    }

    /**
     * 等比缩放，长边不超过 size
     */
    public static String getDefaultSizeImageUrl(String url, int size) {
        return sized(url, "imageView2/2/w/" + size + "/h/" + size);
    }

    /**
     * 裁剪为 w x h 的缩略图
     */
    public static String getSizeImageUrl(String url, int w, int h) {
        return sized(url, "imageView2/1/w/" + w + "/h/" + h);
    }

    private static String sized(String url, String op) {
        // Only remote addresses take the query; empty or local (drawable://, file) ones stay as they are.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + op;
    }
}
