/*
 * Shared constants for request methods, HTTP and payment status codes, image scale ratios, photo
 * request codes and database names, plus one mutable static field.
 */
package cn.velrenia.weijing.config;

public class Global {

    public static final String DESCRIPTOR = "com.umeng.share";

    public static final int GET = 1;
    public static final int POST = 2;

    public static final String defaultSharePreferenceName="velrenia_sp";

    public static final int HTTP_TIME_OUT = 1000*20;
    /**
     * HTTP_SUCCESS to HTTP_PROGRESS run from 0x100 to 0x106, that is 256 to 262, and the pay codes
     * continue at 0x107 to 0x109 (263 to 265). HttpConfig's 256, 257 and 258 equal HTTP_SUCCESS,
     * HTTP_FAILD and HTTP_WRONG here.
     */
    public static final int HTTP_SUCCESS = 0x100;
    public static final int HTTP_FAILD = 0x101;
    public static final int HTTP_WRONG = 0x102;
    public static final int HTTP_NONE = 0x103;
    public static final int HTTP_REPEAT = 0x104;
    public static final int HTTP_FINISH = 0x105;
    public static final int HTTP_PROGRESS=0x106;

    public static final int PAY_SUCCESS = 0x107;
    public static final int PAY_FAILD = 0x108;
    public static final int PAYING = 0x109;

    public static final int PullRefreshLayout_PullTheme = 3;

    public static final float IMAGE_SCALE = 2.2f;

    public static final float IMAGE_SCALE_PRODUCT = 1.3f;

    public static final float IMAGE_SCALE_GOODS = 1.8f;

    public static final float IMAGE_SCALE_GOLDEN_RATIO = 1.777f;

    /**
     * The photo codes 1 and 2 have the same values as GET and POST, so they stay distinct only
     * within their own use.
     */
    public static final int PHOTO_REQUEST_CAMERA = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    public static final int PHOTO_REQUEST_CUT = 3;
    public static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int DB_VERSION = 1;

    public static final String XUTILS_DB_NAME = "velrenia_db";

    /**
     * The only non-final field here: a mutable static that starts at 1, so any code that assigns
     * it changes the value every reader sees.
     */
    public static int crrentActivity = 1;
}
