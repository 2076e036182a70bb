package cn.velrenia.weijing.utils;

/**
 * Image URLs on the media domain.
 */
public class ImageUtils {

    /**
     * The url asking the media domain for the image scaled to width x height.
     */
    public static String getScaleUrl(String url, int width, int height) {
        // Null, empty and URLs that already carry a query come back unchanged, so no second "?" is
        // ever added.
        if (url == null || url.length() == 0 || url.contains("?")) {
            return url;
        }
        // Example: "a.jpg", 200, 100 gives "a.jpg?imageView2/1/w/200/h/100".
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }
}
